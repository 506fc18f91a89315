/*
 * Holds one sport item entry with id, name and icon strings. Fastjson binds each field to a fixed
 * JSON key.
 */
package com.melralin.main.model.course;

import com.alibaba.fastjson.annotation.JSONField;

public class SeasonConfigureModel {
    @JSONField(name = "SportItemId")
    private String sportItemId;
    @JSONField(name = "SportItemName")
    private String sportItemName;
    /**
     * The key SportItemIcoMid feeds the field sportItemIcon, so getSportItemIcon returns the value
     * that CourseSportItemModel stores as SportItemIcoMid.
     */
    @JSONField(name = "SportItemIcoMid")
    private String sportItemIcon;

    public String getSportItemId() {
        return sportItemId;
    }

    public void setSportItemId(String sportItemId) {
        this.sportItemId = sportItemId;
    }

    public String getSportItemName() {
        return sportItemName;
    }

    public void setSportItemName(String sportItemName) {
        this.sportItemName = sportItemName;
    }

    public String getSportItemIcon() {
        return sportItemIcon;
    }

    public void setSportItemIcon(String sportItemIcon) {
        this.sportItemIcon = sportItemIcon;
    }
}
