package com.melralin.main.model;

/**
 * A city district held by SelectableCityModel and FilterModel; nothing in the app reads its members.
 */
public class CityInfoModel {
}
