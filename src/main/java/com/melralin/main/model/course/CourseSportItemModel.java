/*
 * Describes one sport item as four strings: an id, a name, a picture and an icon value.
 */
package com.melralin.main.model.course;

import java.io.Serializable;

/**
 * Implements Serializable and has only String fields, so an instance can be written whole with
 * Java serialization. Adding a field of a non-serializable type would make that fail.
 */
public class CourseSportItemModel implements Serializable {
    private String SportItemID;
    private String SportItemName;
    private String SportItemPic;
    private String SportItemIcoMid;

    public String getSportItemID() {
        return SportItemID;
    }

    public void setSportItemID(String sportItemID) {
        SportItemID = sportItemID;
    }

    public String getSportItemName() {
        return SportItemName;
    }

    public void setSportItemName(String sportItemName) {
        SportItemName = sportItemName;
    }

    public String getSportItemPic() {
        return SportItemPic;
    }

    public void setSportItemPic(String sportItemPic) {
        SportItemPic = sportItemPic;
    }

    public String getSportItemIcoMid() {
        return SportItemIcoMid;
    }

    public void setSportItemIcoMid(String sportItemIcoMid) {
        SportItemIcoMid = sportItemIcoMid;
    }
}
