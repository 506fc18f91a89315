/*
 * Holds three picture strings for one stadium picture, stored as given. These objects make up the
 * StadiumPics list of CourseVenuesInfoModel.
 */
package com.melralin.main.model.course;

public class StadiumPicModel {
    private String Fullpic;
    private String Halfpic;
    private String Smallpic;

    public String getFullpic() {
        return Fullpic;
    }

    public void setFullpic(String fullpic) {
        Fullpic = fullpic;
    }

    public String getHalfpic() {
        return Halfpic;
    }

    public void setHalfpic(String halfpic) {
        Halfpic = halfpic;
    }

    public String getSmallpic() {
        return Smallpic;
    }

    public void setSmallpic(String smallpic) {
        Smallpic = smallpic;
    }
}
