package com.melralin.main.model;

/**
 * A sport a venue offers: its key, name and icon address.
 */
public class SportItemModel {
	private String itemKey = "";
	private String itemName = "";
	private String itemPic = "";

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPic() {
		return itemPic;
	}

	public void setItemPic(String itemPic) {
		this.itemPic = itemPic;
	}
}
