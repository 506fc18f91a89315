/*
 * Combines the ticket list and the course gift list in one response bean. These are the same item
 * types that InvalidTicketModel and InvalidStudentCardModel each carry on their own.
 */
package com.melralin.main.model.ticketcenter;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class TicketCenterModel extends ResultModel {

    /**
     * Both lists stay null until their setters run, so readers must expect null as well as an
     * empty list.
     */
    private List<TicketListItem> ticketlist;
    private List<CourseGiftTicket> coursegiftlist;

    public List<TicketListItem> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(List<TicketListItem> ticketlist) {
        this.ticketlist = ticketlist;
    }

    public List<CourseGiftTicket> getCoursegiftlist() {
        return coursegiftlist;
    }

    public void setCoursegiftlist(List<CourseGiftTicket> coursegiftlist) {
        this.coursegiftlist = coursegiftlist;
    }

}
