/*
 * Carries a list of TicketOrderItem booking rows alongside the ResultModel result fields; the list
 * is null until set.
 */
package com.melralin.main.model.user;

import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 本类作用：用户购票预定信息
 */
public class TicketBookedOrderModel extends ResultModel {

    private List<TicketOrderItem> list;

    public List<TicketOrderItem> getList() {
        return list;
    }

    public void setList(List<TicketOrderItem> list) {
        this.list = list;
    }
}
