/*
 * Response model whose comment entries arrive under the JSON key list and are exposed as
 * commentList; if the key is absent, the list stays null.
 */
package com.melralin.main.model;

import java.util.List;

public class CommentModel extends ResultModel {
	@com.alibaba.fastjson.annotation.JSONField(name = "list")
	private List<CommentItemInfoModel> commentList;

	public List<CommentItemInfoModel> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<CommentItemInfoModel> commentList) {
		this.commentList = commentList;
	}
}
