/*
 * Distance, the only constant, gives "distance" from getValue().
 */
package com.melralin.main.model;

/**
 * 排序规则，value 为接口传的值
 */
public enum SortRuleEnum {
	Distance("distance");

	private final String value;

	SortRuleEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
