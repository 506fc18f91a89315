/*
 * Holds one keyword. Because it starts as "", getHotName returns "" rather than null until
 * something else is set.
 */
package com.melralin.main.model;

/**
 * One hot search keyword.
 */
public class HotSearchItemModel {
	private String hotName = "";

	public String getHotName() {
		return hotName;
	}

	public void setHotName(String hotName) {
		this.hotName = hotName;
	}
}
