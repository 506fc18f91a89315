/*
 * Describes one ticket list entry, holding every value as a String: id, status, store name, sport
 * item icon and color, validation code, validity time and a product class type. The accessors only
 * store and return values, with no parsing.
 */
package com.melralin.main.model.ticketcenter;

public class TicketListItem {

    /**
     * ticketid is a String here, while CourseGiftTicket and StudentCardInfoModel keep it as an
     * int.
     */
    private String ticketid;
    private String status;

    private String stadiumname;
    private String sportitemico;
    private String sportitembgcolor;
    private String validatecode;

    public String getValidatecode() {
        return validatecode;
    }

    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    /**
     * validtime and productclasstype are declared after the accessors above, which is fine because
     * every method of the class can use a field wherever that field is declared.
     */
    private String validtime;
    /**
     * productclasstype is text, and no set of values is defined for it here.
     */
    private String productclasstype;

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStadiumname() {
        return stadiumname;
    }

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }

    public String getSportitemico() {
        return sportitemico;
    }

    public void setSportitemico(String sportitemico) {
        this.sportitemico = sportitemico;
    }

    public String getSportitembgcolor() {
        return sportitembgcolor;
    }

    public void setSportitembgcolor(String sportitembgcolor) {
        this.sportitembgcolor = sportitembgcolor;
    }

    public String getProductclasstype() {
        return productclasstype;
    }

    public void setProductclasstype(String productclasstype) {
        this.productclasstype = productclasstype;
    }

}
