/*
 * A Parcelable record of one group: ten String fields and an int FOLLOWFLAG with plain accessors,
 * plus writeToParcel and CREATOR that turn it into a Parcel and back. Both sides must handle the
 * fields in exactly the same sequence, because a Parcel stores values by position and keeps no
 * names.
 */
package com.jalnenor.bean.Attention;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @category 关注行团，数据实体
 * 
 */
public class Date implements Parcelable {
	/**
	 * Fields are package-private, so CREATOR and any other class in this package can set them
	 * directly without going through the setters.
	 */
	String ID;// 行团id
	String TITLE;// 行团名称
	String AVATAR;// 行团图标
	String BACKGROUND;// 行团背景
	String PHONE;// 行团联系电话
	String CONTENT;// 行团内容
	String SCHOOL_ID;// 学校id
	String SCHOOL_NAME;// 学校名称
	String CITY_ID;// 城市id
	String FOLLOWNUM;// 关注人数
	int FOLLOWFLAG; // 是否关注该行团

	public int getFOLLOWFLAG() {
		return FOLLOWFLAG;
	}

	public void setFOLLOWFLAG(int fOLLOWFLAG) {
		FOLLOWFLAG = fOLLOWFLAG;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getAVATAR() {
		return AVATAR;
	}

	public void setAVATAR(String aVATAR) {
		AVATAR = aVATAR;
	}

	public String getBACKGROUND() {
		return BACKGROUND;
	}

	public void setBACKGROUND(String bACKGROUND) {
		BACKGROUND = bACKGROUND;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getSCHOOL_ID() {
		return SCHOOL_ID;
	}

	public void setSCHOOL_ID(String sCHOOL_ID) {
		SCHOOL_ID = sCHOOL_ID;
	}

	public String getSCHOOL_NAME() {
		return SCHOOL_NAME;
	}

	public void setSCHOOL_NAME(String sCHOOL_NAME) {
		SCHOOL_NAME = sCHOOL_NAME;
	}

	public String getCITY_ID() {
		return CITY_ID;
	}

	public void setCITY_ID(String cITY_ID) {
		CITY_ID = cITY_ID;
	}

	public String getFOLLOWNUM() {
		return FOLLOWNUM;
	}

	public void setFOLLOWNUM(String fOLLOWNUM) {
		FOLLOWNUM = fOLLOWNUM;
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the flattened form holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes ID through FOLLOWNUM as Strings, then FOLLOWFLAG as an int; adding or moving a
		// field here without the same change in createFromParcel makes every later read land on
		// the wrong value.
		dest.writeString(ID);
		dest.writeString(TITLE);
		dest.writeString(AVATAR);
		dest.writeString(BACKGROUND);
		dest.writeString(PHONE);
		dest.writeString(CONTENT);
		dest.writeString(SCHOOL_ID);
		dest.writeString(SCHOOL_NAME);
		dest.writeString(CITY_ID);
		dest.writeString(FOLLOWNUM);
		dest.writeInt(FOLLOWFLAG);
	}

	public static final Creator<Date> CREATOR = new Creator<Date>() {

		@Override
		public Date createFromParcel(Parcel source) {
			// Reads back in the order writeToParcel used; a null String written by writeString
			// comes back as null from readString.
			Date item = new Date();
			item.ID = source.readString();
			item.TITLE = source.readString();
			item.AVATAR = source.readString();
			item.BACKGROUND = source.readString();
			item.PHONE = source.readString();
			item.CONTENT = source.readString();
			item.SCHOOL_ID = source.readString();
			item.SCHOOL_NAME = source.readString();
			item.CITY_ID = source.readString();
			item.FOLLOWNUM = source.readString();
			item.FOLLOWFLAG = source.readInt();
			return item;
		}

		@Override
		public Date[] newArray(int size) {
			// Gives an array of nulls of the requested size.
			return new Date[size];
		}
	};
}
