/*
 * Stand-in for LitePal's DataSupport (not served here), written for this app's callers, over
 * Android's SQLite: a model class's table is named after the class and has an "id" key plus one
 * column per String or int field (the only field types the app's models have; a String may be
 * null), made when the class is first used; the row's id is kept inside the object, as the models
 * have no id field.
 * save() inserts the object (or updates its row once saved); updateAll() writes the fields that
 * differ from a new instance's values, plus those named to setToDefault, to every row matching the
 * conditions. Conditions are an SQL where clause followed by the values for its ? marks.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {

    private long baseObjId;
    private final List<String> fieldsToSetToDefault = new ArrayList<>();

    public synchronized boolean save() {
        SQLiteDatabase db = openTable(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            put(values, field, get(field, this));
        }
        String table = getClass().getSimpleName();
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public synchronized int updateAll(String... conditions) {
        SQLiteDatabase db = openTable(getClass());
        Object empty = newInstance(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            Object value = get(field, this);
            Object defaultValue = get(field, empty);
            if (fieldsToSetToDefault.contains(field.getName())) {
                put(values, field, defaultValue);
            } else if (value == null ? defaultValue != null : !value.equals(defaultValue)) {
                put(values, field, value);
            }
        }
        fieldsToSetToDefault.clear();
        if (values.size() == 0) {
            return 0;
        }
        return db.update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return openTable(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        SQLiteDatabase db = openTable(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, "id", limit);
        try {
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(field, model, read(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteDatabase openTable(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        // The table is made on first use from the class's own fields with CREATE TABLE IF NOT
        // EXISTS, so a table made earlier keeps its old columns; LitePal itself builds its tables
        // from the classes listed in litepal.xml and changes them when the version there rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** Fields of the model and its superclasses below DataSupport that have a column. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only String and int fields get a column in this stub, and any other field is
                // skipped when saving and reading; LitePal also stores types such as long,
                // boolean, float, double and Date.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (field.getType() != String.class && field.getType() != int.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void put(ContentValues values, Field field, Object value) {
        String key = field.getName();
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else {
            values.put(key, (String) value);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        return type == String.class ? cursor.getString(index) : (Object) cursor.getInt(index);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("LitePal: " + modelClass.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
