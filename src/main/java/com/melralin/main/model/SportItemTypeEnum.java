/*
 * Sport types, each paired with the lowercase string value it maps to.
 */
package com.melralin.main.model;

/**
 * 描述:运动类型
 */
public enum SportItemTypeEnum {

	Swim("swim"),

	Exercise("gym");

	private final String value;

	SportItemTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
