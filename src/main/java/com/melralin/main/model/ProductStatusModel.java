/*
 * Holds a product's name, the isspicadd and isscode strings, and its validation status as text.
 * Unlike the other models here, it extends nothing.
 */
package com.melralin.main.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductStatusModel {
    /**
     * All fields default to "", so getters return "" rather than null until set.
     */
    private String isspicadd = "";
    private String isscode = "";
    @JSONField(name = "valistatus")
    private String valistatusName = "";
    private String productname = "";
    @JSONField(name = "valistatusnum")
    private String status = "";

    public String getIsspicadd() {
        return isspicadd;
    }

    public void setIsspicadd(String isspicadd) {
        this.isspicadd = isspicadd;
    }

    public String getIsscode() {
        return isscode;
    }

    public void setIsscode(String isscode) {
        this.isscode = isscode;
    }

    public String getValistatusName() {
        return valistatusName;
    }

    public void setValistatusName(String valistatusName) {
        this.valistatusName = valistatusName;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
