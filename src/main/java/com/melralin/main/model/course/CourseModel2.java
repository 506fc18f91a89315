package com.melralin.main.model.course;

/**
 * A course filter choice held by FilterModel; nothing in the app reads its members.
 */
public class CourseModel2 {
}
