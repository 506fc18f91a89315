package com.melralin.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One venue notice (title and text), passed between screens as a Parcelable. The Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
public class NoticeModel implements Parcelable {
	private String noticeTitle = "";
	private String noticeContent = "";

	public static final Creator<NoticeModel> CREATOR = new NoticeModelCreator();

	public NoticeModel() {
	}

	NoticeModel(Parcel in) {
		noticeTitle = in.readString();
		noticeContent = in.readString();
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(noticeTitle);
		dest.writeString(noticeContent);
	}
}
