/*
 * Holds one picture record of a venue, with an id, three image addresses, a type code and a sort
 * number, and can travel either as an Android Parcelable or through Java serialization.
 * writeToParcel writes the six strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must stay in step. The public
 * no-arg constructor keeps the "" defaults.
 */
package com.melralin.main.model.venues;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VenuesItemPictureModel implements Parcelable, Serializable {
    /**
     * 图片ID
     */
    private String pictureid = "";
    /**
     * 原图地址
     */
    private String fullpicaddress = "";
    /**
     * 半尺寸图地址
     */
    private String halfpicaddress = "";
    /**
     * 缩略图地址
     */
    private String smallpicaddress = "";
    /**
     * 1:封面 2:详情
     */
    private String picturetype = "";
    /**
     * 排序号
     */
    private String picturesortnum = "";


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads, say
     * fullpicaddress and halfpicaddress, would silently give each field the other's value. A null
     * written by writeToParcel reads back as null, replacing the "" default.
     */
    protected VenuesItemPictureModel(Parcel in) {
        pictureid = in.readString();
        fullpicaddress = in.readString();
        halfpicaddress = in.readString();
        smallpicaddress = in.readString();
        picturetype = in.readString();
        picturesortnum = in.readString();
    }

    public VenuesItemPictureModel(){

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array whose
     * slots are all null.
     */
    public static final Creator<VenuesItemPictureModel> CREATOR = new Creator<VenuesItemPictureModel>() {
        @Override
        public VenuesItemPictureModel createFromParcel(Parcel in) {
            return new VenuesItemPictureModel(in);
        }

        @Override
        public VenuesItemPictureModel[] newArray(int size) {
            return new VenuesItemPictureModel[size];
        }
    };

    public String getPictureid() {
        return pictureid;
    }

    public void setPictureid(String pictureid) {
        this.pictureid = pictureid;
    }

    public String getFullpicaddress() {
        return fullpicaddress;
    }

    public void setFullpicaddress(String fullpicaddress) {
        this.fullpicaddress = fullpicaddress;
    }

    public String getHalfpicaddress() {
        return halfpicaddress;
    }

    public void setHalfpicaddress(String halfpicaddress) {
        this.halfpicaddress = halfpicaddress;
    }

    public String getSmallpicaddress() {
        return smallpicaddress;
    }

    public void setSmallpicaddress(String smallpicaddress) {
        this.smallpicaddress = smallpicaddress;
    }

    public String getPicturetype() {
        return picturetype;
    }

    public void setPicturetype(String picturetype) {
        this.picturetype = picturetype;
    }

    /**
     * The sort number is text, so sorting by it as a string would put "10" before "2"; parse it
     * first to get numeric order.
     */
    public String getPicturesortnum() {
        return picturesortnum;
    }

    public void setPicturesortnum(String picturesortnum) {
        this.picturesortnum = picturesortnum;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pictureid);
        dest.writeString(fullpicaddress);
        dest.writeString(halfpicaddress);
        dest.writeString(smallpicaddress);
        dest.writeString(picturetype);
        dest.writeString(picturesortnum);
    }
}
