/*
 * Holds one setting for a student form column: the column name and whether filling that column in
 * is required, read from JSON by fastjson.
 */
package com.melralin.main.model.course.student;

import com.alibaba.fastjson.annotation.JSONField;

public class StudentColumnSetting {
    private String ColumnName;

    /**
     * The annotation binds this field to the JSON key ColumnRequired, so the accessor names
     * isRequired and setRequired do not decide the key.
     */
    @JSONField(name = "ColumnRequired")
    private boolean isRequired;

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }
}
