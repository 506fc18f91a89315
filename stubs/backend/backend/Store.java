/*
 * Backend stand-in for the app's server: its live data. Each seed file (one per area, a JSON object
 * under stubs/backend-data/backend/) holds named tables (JSON arrays of objects);
 * load() reads them all afresh. Requests change the tables in place, and tests read them through
 * Backend.store().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Store {

    /** Seed files read by load(), one per area; a new area adds its name here. */
    private static final String[] SEED = {"venues", "courses", "users", "app", "home", "training", "coupons"};

    private JSONObject data = new JSONObject();
    private int nextId;

    synchronized void load() {
        JSONObject fresh = new JSONObject();
        for (String name : SEED) {
            try (InputStream in = Store.class.getResourceAsStream("/backend/" + name + ".json")) {
                if (in == null) throw new IllegalStateException("missing seed file backend/" + name + ".json");
                // No table name repeats across the files; only their "_about" notes do, and those are never read.
                fresh.putAll(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        data = fresh;
        nextId = 10000;
    }

    /** The live table of that name; every table used is in a seed file, if only empty. */
    public synchronized List<JSONObject> table(String name) {
        // Every row the seed parser or insert puts in a table is a JSONObject.
        @SuppressWarnings("unchecked")
        List<JSONObject> rows = (List<JSONObject>) (List<?>) data.getJSONArray(name);
        return rows;
    }

    /** The first row of the table whose key equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(key))) return row;
        }
        return null;
    }

    /** All rows of the table whose key equals value (compared as text). */
    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(key))) rows.add(row);
        }
        return rows;
    }

    /** Appends a row to the table and returns it. */
    public JSONObject insert(String table, JSONObject row) {
        table(table).add(row);
        return row;
    }

    public JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public JSONObject userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    /** The SMS code last sent to the mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        List<JSONObject> sent = where("smscodes", "mobile", mobile);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getString("code");
    }

    /** A fresh id, unique since the last load. */
    public synchronized String nextId() {
        return String.valueOf(++nextId);
    }
}
