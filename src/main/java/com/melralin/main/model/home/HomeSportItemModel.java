/*
 * Describes one sport item by its key, name, picture, id and background color. It implements
 * Serializable so instances can be passed where Java serialization is required.
 */
package com.melralin.main.model.home;

import java.io.Serializable;

public class HomeSportItemModel implements Serializable{

    /**
     * The key, name and picture fields start as empty strings, so their getters return "" rather
     * than null until set.
     */
    private String sportitemkey = "";
    private String sportitemname = "";
    private String sportitempic = "";
    /**
     * sportItemid and sportitembgcolor have no default and return null until set.
     */
    private String sportItemid;
    private String sportitembgcolor;

    public String getSportitemkey() {
        return sportitemkey;
    }

    public void setSportitemkey(String sportitemkey) {
        this.sportitemkey = sportitemkey;
    }

    public String getSportitemname() {
        return sportitemname;
    }

    public void setSportitemname(String sportitemname) {
        this.sportitemname = sportitemname;
    }

    public String getSportitempic() {
        return sportitempic;
    }

    public void setSportitempic(String sportitempic) {
        this.sportitempic = sportitempic;
    }

    public String getSportItemid() {
        return sportItemid;
    }

    public void setSportItemid(String sportItemid) {
        this.sportItemid = sportItemid;
    }

    public String getSportitembgcolor() {
        return sportitembgcolor;
    }

    public void setSportitembgcolor(String sportitembgcolor) {
        this.sportitembgcolor = sportitembgcolor;
    }
}
