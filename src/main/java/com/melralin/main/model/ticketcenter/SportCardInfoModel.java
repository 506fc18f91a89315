/*
 * Carries one sports consumption card's details on top of whatever ResultModel holds. Every field
 * is stored exactly as set: thirteen strings and one list of strings, with no parsing, checks or
 * conversion in any getter or setter. No field has an initializer, so each getter returns null
 * until its setter runs.
 */
package com.melralin.main.model.ticketcenter;

import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 体育消费卡: the card's venue, validation code, validity and the sites it can be used at.
 */
public class SportCardInfoModel extends ResultModel {
    /**
     * status and contractstatus are separate strings, and nothing links them, so setting one never
     * changes the other.
     */
    private String status;
    private String stadiumname;
    private String validatecode;
    private String validatecodeaddress;
    private String sportitemico;
    /**
     * Both times stay raw strings; nothing here parses or compares them, so any format check
     * belongs to the caller.
     */
    private String datetime;
    private String validtime;
    private String type;
    private String number;
    private String name;
    private String address;
    private String maincontractid;
    private String contractstatus;
    /**
     * Null until setSitelist runs, so callers must check it before iterating.
     */
    private List<String> sitelist;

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

    public String getValidatecode() {
        return validatecode;
    }

    public void setValidatecode(String validatecode) {
        this.validatecode = validatecode;
    }

    public String getValidatecodeaddress() {
        return validatecodeaddress;
    }

    public void setValidatecodeaddress(String validatecodeaddress) {
        this.validatecodeaddress = validatecodeaddress;
    }

    public String getSportitemico() {
        return sportitemico;
    }

    public void setSportitemico(String sportitemico) {
        this.sportitemico = sportitemico;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMaincontractid() {
        return maincontractid;
    }

    public void setMaincontractid(String maincontractid) {
        this.maincontractid = maincontractid;
    }

    public String getContractstatus() {
        return contractstatus;
    }

    public void setContractstatus(String contractstatus) {
        this.contractstatus = contractstatus;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this model.
     */
    public List<String> getSitelist() {
        return sitelist;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through getSitelist.
     */
    public void setSitelist(List<String> sitelist) {
        this.sitelist = sitelist;
    }
}
