package com.melralin.main.model.venues;

/**
 * A notice icon shown on a venue row: the icon address and its title.
 */
public class StadiumNoticeModel {
    private String imageUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
