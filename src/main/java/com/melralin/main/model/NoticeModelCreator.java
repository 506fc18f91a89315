/*
 * Rebuilds a NoticeModel from a Parcel through its Parcel constructor. Also makes arrays of the
 * requested size whose slots start null.
 */
package com.melralin.main.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeModelCreator implements Parcelable.Creator<NoticeModel> {
    @Override
    public NoticeModel createFromParcel(Parcel source) {
        return new NoticeModel(source);
    }

    @Override
    public NoticeModel[] newArray(int size) {
        return new NoticeModel[size];
    }
}
