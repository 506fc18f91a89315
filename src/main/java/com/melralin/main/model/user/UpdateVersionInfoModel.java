/*
 * Holds the latest app version, its download URL and its description, returned together with the
 * ResultModel fields; all three default to empty strings.
 */
package com.melralin.main.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

/**
 * 本类作用：APP更新版本信息
 */
public class UpdateVersionInfoModel extends ResultModel {
    private String latestver = ""; //最新版本
    private String downloadurl = "";//下载地址
    /**
     * The JSON key verdescription fills this field, while the other two fields use their own names
     * as keys.
     */
    @JSONField(name="verdescription")
    private String updateConetnt = "";//最新版本内容

    public String getLatestver() {
        return latestver;
    }

    public void setLatestver(String latestver) {
        this.latestver = latestver;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getUpdateConetnt() {
        return updateConetnt;
    }

    public void setUpdateConetnt(String updateConetnt) {
        this.updateConetnt = updateConetnt;
    }
}
