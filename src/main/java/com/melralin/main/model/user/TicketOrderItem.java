/*
 * Holds one row of the user's venue-ticket order list: order number, status code, ticket name,
 * order time, validity deadline and the server's current time.
 */
package com.melralin.main.model.user;

/**
 * 本类作用：用户预定信息
 */
public class TicketOrderItem {
    private String OrderId;//场馆门票订单编号
    /**
     * An absent value leaves 0, which is outside the listed codes 1 to 5.
     */
    private int OrderStatus;//订单状态 1：未付款  2：已付款未生效 3：已生效 4：过期失效 5：已核销
    private String TicketName;//场馆门票名称
    private String OrderTime;//订单时间
    /**
     * Validity and ServerTime are both plain strings. Nothing here parses them, so any expiry
     * check must parse both in the same format.
     */
    private String Validity;//门票截止时间  2016-12-31 12:00:00
    private String ServerTime;//服务器端当前时间


    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }
}
