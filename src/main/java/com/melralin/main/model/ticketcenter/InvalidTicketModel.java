/*
 * Wraps a list of TicketListItem entries in a response bean, storing the list reference as given,
 * null until set.
 */
package com.melralin.main.model.ticketcenter;

import com.melralin.main.model.ResultModel;

import java.util.List;

public class InvalidTicketModel extends ResultModel {
    private List<TicketListItem> ticketlist;

    public List<TicketListItem> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(List<TicketListItem> ticketlist) {
        this.ticketlist = ticketlist;
    }
}
