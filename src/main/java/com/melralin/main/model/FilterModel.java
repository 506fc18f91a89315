/*
 * Plain holder for the current filter choices: a city, a sort rule, venue features and four course
 * criteria. Nothing here is annotated or validated. Setters store the given references directly,
 * so later changes to a passed list show through the getters.
 */
package com.melralin.main.model;

import com.melralin.main.model.course.CourseModel2;
import com.melralin.main.model.venues.VenuesFeatureInfoModel;

import java.util.List;

public class FilterModel {
    private CityInfoModel cityInfoModel;
    /**
     * Only the sort rule has a default, "". Every other field is null until set.
     */
    private String sortRule = "";
    /**
     * Null until set, so callers must handle a missing feature list.
     */
    private List<VenuesFeatureInfoModel> venuesFeatureInfoModelList;

    private CourseModel2 classSpecial;
    private CourseModel2 classAge;
    /**
     * Course type allows several CourseModel2 choices, while special, age and cycle each hold one.
     */
    private List<CourseModel2> classType;
    private CourseModel2 classCycle;

    public CityInfoModel getCityInfoModel() {
        return cityInfoModel;
    }

    public void setCityInfoModel(CityInfoModel cityInfoModel) {
        this.cityInfoModel = cityInfoModel;
    }

    public String getSortRule() {
        return sortRule;
    }

    public void setSortRule(String sortRule) {
        this.sortRule = sortRule;
    }

    public List<VenuesFeatureInfoModel> getVenuesFeatureInfoModelList() {
        return venuesFeatureInfoModelList;
    }

    public void setVenuesFeatureInfoModelList(List<VenuesFeatureInfoModel> venuesFeatureInfoModelList) {
        this.venuesFeatureInfoModelList = venuesFeatureInfoModelList;
    }


    public CourseModel2 getClassSpecial() {
        return classSpecial;
    }

    public void setClassSpecial(CourseModel2 classSpecial) {
        this.classSpecial = classSpecial;
    }

    public CourseModel2 getClassAge() {
        return classAge;
    }

    public void setClassAge(CourseModel2 classAge) {
        this.classAge = classAge;
    }

    public List<CourseModel2> getClassType() {
        return classType;
    }

    public void setClassType(List<CourseModel2> classType) {
        this.classType = classType;
    }

    public CourseModel2 getClassCycle() {
        return classCycle;
    }

    public void setClassCycle(CourseModel2 classCycle) {
        this.classCycle = classCycle;
    }
}
