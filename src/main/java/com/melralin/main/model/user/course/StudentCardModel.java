/*
 * Holds the ResultModel fields plus an untyped Data list, so callers must cast or convert each
 * element themselves.
 */
package com.melralin.main.model.user.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 本类作用：学校学生证信息
 */
public class StudentCardModel extends ResultModel {

    private List<Object> Data;

    public List<Object> getData() {
        return Data;
    }

    public void setData(List<Object> data) {
        Data = data;
    }
}
