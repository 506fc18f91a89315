package com.melralin.main.model.course.student;

/**
 * One sport level a student can hold: its id and name.
 */
public class SportDegreeModel {
    private String degreeId;
    private String degreeName;

    public String getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(String degreeId) {
        this.degreeId = degreeId;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }
}
