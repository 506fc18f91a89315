/*
 * Maps one venue feature entry from the keys extendcname, extendename, extendid and
 * extendDataPicAdd onto friendlier names. It is the element type of VenuesStyleModel's list.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;

public class VenuesFeatureInfoModel {
    @JSONField(name = "extendcname")
    private String name = "";
    @JSONField(name = "extendename")
    private String englishName = "";
    @JSONField(name = "extendid")
    private String extendId = "";
    /**
     * This key is camel-cased, unlike the lower-case keys above. image has no default, so it is
     * null when the key is missing.
     */
    @JSONField(name = "extendDataPicAdd")
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
