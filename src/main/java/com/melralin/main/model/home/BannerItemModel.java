package com.melralin.main.model.home;

/**
 * One home banner: the image address, and the link it opens with the link's type.
 */
public class BannerItemModel {
    private String imgUrl = "";
    private String linkUrl = "";
    private String linkType = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
