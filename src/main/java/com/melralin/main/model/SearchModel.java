/*
 * Each instance is one search-history row that LitePal stores through DataSupport, and both fields
 * are kept as its columns.
 */
package com.melralin.main.model;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史，LitePal表；type 1：场馆，2：课程
 */
public class SearchModel extends DataSupport {
	private String searchContent;
	private int type;

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public void setType(int type) {
		this.type = type;
	}
}
