/*
 * Models the schedule response for one selected date of a venue: ResultModel's common fields, a
 * list of time slot strings, a list of sub-ground names and a nested list of
 * VenuesDateLimitListModel entries. It also holds text fields such as the product time id,
 * introduction, selected date, venue name, server date and sale cycle. fastjson fills it through
 * PascalCase @JSONField keys, and the class itself holds only getters and setters.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class VenuesDateLimitModel extends ResultModel {
    /**
     * 预定时间段
     */
    @JSONField(name = "TimeSlot")
    private List<String> timeList;

    @JSONField(name = "DetailGroundNames")
    private List<String> groundList;
    /**
     * 每一个时间段对应的场地状态信息
     */
    @JSONField(name = "BookingGroundArray")
    private List<List<VenuesDateLimitListModel>> venuesInfoList;
    /**
     * 约球主产品时段ID
     */
    @JSONField(name = "TimeID")
    private String productTimeId = "";
    /**
     * 约球主商品说明
     */
    @JSONField(name = "MainProductIntroduce")
    private String venuesIntroduce = "";
    /**
     * 当前选择日期
     */
    @JSONField(name = "SelectDate")
    private String selectDate = "";
    /**
     *场馆名称
     */
    @JSONField(name = "StadiumName")
    private String venuesName = "";
    /**
     *后台服务时间
     */
    @JSONField(name = "ServerDate")
    private String serverDate = "";
    /**
     *预定的约球周期
     */
    @JSONField(name = "SaleCycle")
    private String saleCycle = "";


    /**
     * The three lists start null, unlike the string fields, which start as "". A response missing
     * TimeSlot, DetailGroundNames or BookingGroundArray therefore gives null rather than an empty
     * list.
     */
    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public List<String> getGroundList() {
        return groundList;
    }

    public void setGroundList(List<String> groundList) {
        this.groundList = groundList;
    }

    /**
     * Two levels deep: get(i) is an inner list and get(i).get(j) one entry. Nothing here checks
     * its sizes against timeList or groundList. If the server sends 3 slots and 2 ground names, a
     * matching grid is 3 inner lists of 2 entries, but a shorter list is passed through as is, so
     * index with bounds checks.
     */
    public List<List<VenuesDateLimitListModel>> getVenuesInfoList() {
        return venuesInfoList;
    }

    public void setVenuesInfoList(List<List<VenuesDateLimitListModel>> venuesInfoList) {
        this.venuesInfoList = venuesInfoList;
    }

    public String getProductTimeId() {
        return productTimeId;
    }

    public void setProductTimeId(String productTimeId) {
        this.productTimeId = productTimeId;
    }

    public String getVenuesIntroduce() {
        return venuesIntroduce;
    }

    public void setVenuesIntroduce(String venuesIntroduce) {
        this.venuesIntroduce = venuesIntroduce;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    /**
     * serverDate and selectDate are kept as unparsed strings, and comparing them requires parsing
     * both in the same format.
     */
    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public String getSaleCycle() {
        return saleCycle;
    }

    public void setSaleCycle(String saleCycle) {
        this.saleCycle = saleCycle;
    }
}
