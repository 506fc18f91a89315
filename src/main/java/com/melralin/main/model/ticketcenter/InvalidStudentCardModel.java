/*
 * Wraps a list of CourseGiftTicket entries in a response bean, and the list is null until set.
 */
package com.melralin.main.model.ticketcenter;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class InvalidStudentCardModel extends ResultModel {
    private List<CourseGiftTicket> coursegiftlist;

    public List<CourseGiftTicket> getCoursegiftlist() {
        return coursegiftlist;
    }

    public void setCoursegiftlist(List<CourseGiftTicket> coursegiftlist) {
        this.coursegiftlist = coursegiftlist;
    }

}
