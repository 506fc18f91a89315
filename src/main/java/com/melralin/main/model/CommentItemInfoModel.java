package com.melralin.main.model;

/**
 * One comment on a venue: who wrote it, the text, the grade (a number as text) and the time
 * ("yyyy-MM-dd HH:mm").
 */
public class CommentItemInfoModel {
	private String username = "";
	private String avatar = "";
	private String content = "";
	private String grade = "";
	private String addtime = "";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
