/*
 * Models the venue detail response: ResultModel's common fields, a VenuesDetailModel read from the
 * JSON key stadiumdetail, a signupcount string and a ticketlist array parsed into
 * VenuesDetailPriceModel entries.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesDetailResultModel extends ResultModel {
    @JSONField(name = "stadiumdetail")
    private VenuesDetailModel venuesDetailModel;

    /**
     * signupcount and ticketlist have no annotation and bind by their own names. They start null,
     * so an absent key gives null rather than "" or an empty list.
     */
    private String signupcount;

    public String getSignupcount() {
        return signupcount;
    }

    public void setSignupcount(String signupcount) {
        this.signupcount = signupcount;
    }

    public VenuesDetailModel getVenuesDetailModel() {
        return venuesDetailModel;
    }

    public void setVenuesDetailModel(VenuesDetailModel venuesDetailModel) {
        this.venuesDetailModel = venuesDetailModel;
    }


    private List<VenuesDetailPriceModel> ticketlist;

    public List<VenuesDetailPriceModel> getTicketlist() {
        return ticketlist;
    }

    public void setTicketlist(List<VenuesDetailPriceModel> ticketlist) {
        this.ticketlist = ticketlist;
    }
}
