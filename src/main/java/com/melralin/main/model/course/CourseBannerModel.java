package com.melralin.main.model.course;

/**
 * One course-page banner: the image path, and the link it opens with the link's type.
 */
public class CourseBannerModel {
    private String imagePath = "";
    private String linkUrl = "";
    private String linkType = "";

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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
