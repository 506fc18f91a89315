/*
 * Carries the reply to an order-creation request on top of ResultModel's common fields: an order
 * id, a paid flag, a contract id, a venue name, an amount and a creation time, read from JSON by
 * fastjson. The class holds no logic beyond getters and setters.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

public class CreateVenuesOderResultModel extends ResultModel {

    private String orderId;

    /**
     * The annotation names IsPaid as the JSON key for this flag. The accessors isHasPay and
     * setHasPay follow the boolean bean form of a property called hasPay.
     */
    @JSONField(name = "IsPaid")
    private boolean isHasPay;

    private String UserContractId;
    private String StadiumName;
    /**
     * Defaults to 0, and the paid flag to false, when the reply omits them, so a missing amount
     * reads the same as zero. The string fields stay null in that case.
     */
    private float PayAccount;
    private String ContractCreateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isHasPay() {
        return isHasPay;
    }

    public void setHasPay(boolean hasPay) {
        isHasPay = hasPay;
    }

    public String getUserContractId() {
        return UserContractId;
    }

    public void setUserContractId(String userContractId) {
        UserContractId = userContractId;
    }

    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public float getPayAccount() {
        return PayAccount;
    }

    public void setPayAccount(float payAccount) {
        PayAccount = payAccount;
    }

    public String getContractCreateTime() {
        return ContractCreateTime;
    }

    public void setContractCreateTime(String contractCreateTime) {
        ContractCreateTime = contractCreateTime;
    }


}
