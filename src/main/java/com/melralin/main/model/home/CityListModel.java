/*
 * Holds an open city's name and code; it is Serializable so a list of cities can travel in an
 * Intent, as LocationActivityTest passes them under "cityList".
 */
package com.melralin.main.model.home;

import java.io.Serializable;

/**
 * An open city: its name and code.
 */
public class CityListModel implements Serializable {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
