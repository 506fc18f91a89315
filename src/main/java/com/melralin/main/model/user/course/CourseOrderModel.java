/*
 * Carries a list of CourseContractItem orders under the data property beside the ResultModel
 * fields; the list is null until set.
 */
package com.melralin.main.model.user.course;

import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 本类作用：用户与课程订单信息
 */
public class CourseOrderModel extends ResultModel {

    private List<CourseContractItem> data;

    public List<CourseContractItem> getData() {
        return data;
    }

    public void setData(List<CourseContractItem> data) {
        this.data = data;
    }

}
