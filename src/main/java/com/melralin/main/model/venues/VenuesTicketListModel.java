/*
 * Extends ResultModel with the ticketlist array, each element parsed as a VenuesDetailPriceModel.
 * The list stays null when the response has no ticketlist key.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesTicketListModel extends ResultModel {
    @JSONField(name = "ticketlist")
    private List<VenuesDetailPriceModel> ticketList;

    public List<VenuesDetailPriceModel> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<VenuesDetailPriceModel> ticketList) {
        this.ticketList = ticketList;
    }
}
