/*
 * Holds one shop entry from a shop list; it can pass through an Android Parcel and can be printed
 * through toString. writeToParcel writes ten string fields in a fixed order, and CREATOR reads
 * them back in that order into a new instance. is_hot is left out of both, so a rebuilt copy
 * always has is_hot null, even though toString prints it.
 */
package com.jalnenor.bean.business;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessIndexContent implements Parcelable {
	/** 商户id */
	String id;
	/** 商户名称 */
	String name;
	/** 商户图片 */
	String img;
	/** 地址 */
	String ADDRESS;
	/** 收藏人数 */
	String SHOWCOUNT;
	/** 地点经度 */
	String GOOGLE_MAP_LONG;
	/** 地点纬度 */
	String GOOGLE_MAP_DIM;
	/** 星级 */
	String xingji;
	/** 距离 */
	String distance;
	/** 赞人数 */
	String zannum;
	/** 是否热门，不写入Parcel */
	private String is_hot;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getSHOWCOUNT() {
		return SHOWCOUNT;
	}

	public void setSHOWCOUNT(String sHOWCOUNT) {
		SHOWCOUNT = sHOWCOUNT;
	}

	public String getGOOGLE_MAP_LONG() {
		return GOOGLE_MAP_LONG;
	}

	public void setGOOGLE_MAP_LONG(String gOOGLE_MAP_LONG) {
		GOOGLE_MAP_LONG = gOOGLE_MAP_LONG;
	}

	public String getGOOGLE_MAP_DIM() {
		return GOOGLE_MAP_DIM;
	}

	public void setGOOGLE_MAP_DIM(String gOOGLE_MAP_DIM) {
		GOOGLE_MAP_DIM = gOOGLE_MAP_DIM;
	}

	public String getXingji() {
		return xingji;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getZannum() {
		return zannum;
	}

	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

	@Override
	public String toString() {
		// Includes is_hot, unlike the Parcel methods, so a printed original and a printed Parcel
		// copy can differ in that field.
		return "BusinessIndexContent [id=" + id + ", name=" + name + ", img="
				+ img + ", is_hot=" + is_hot + ", ADDRESS=" + ADDRESS
				+ ", SHOWCOUNT=" + SHOWCOUNT + ", GOOGLE_MAP_LONG="
				+ GOOGLE_MAP_LONG + ", GOOGLE_MAP_DIM=" + GOOGLE_MAP_DIM
				+ ", xingji=" + xingji + ", distance=" + distance + ", zannum="
				+ zannum + "]";
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, name, img, ADDRESS, SHOWCOUNT, longitude, latitude, xingji, distance,
		// zannum; a new field must be written and read at the same position in both methods.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.img);
		dest.writeString(this.ADDRESS);
		dest.writeString(this.SHOWCOUNT);
		dest.writeString(this.GOOGLE_MAP_LONG);
		dest.writeString(this.GOOGLE_MAP_DIM);
		dest.writeString(this.xingji);
		dest.writeString(this.distance);
		dest.writeString(this.zannum);
	}

	/**
	 * Android looks up this static field by the name CREATOR when it rebuilds the object from a
	 * Parcel, so the name must stay.
	 */
	public static final Creator<BusinessIndexContent> CREATOR = new Creator<BusinessIndexContent>() {

		@Override
		public BusinessIndexContent[] newArray(int size) {
			// Used when Android rebuilds an array of this type from a Parcel.
			return new BusinessIndexContent[size];
		}

		@Override
		public BusinessIndexContent createFromParcel(Parcel source) {
			// writeString accepts null and readString returns it, so null fields come back as
			// null; a Parcel written in any other order shifts each later value into the wrong
			// field.
			BusinessIndexContent bean = new BusinessIndexContent();
			bean.id = source.readString();
			bean.name = source.readString();
			bean.img = source.readString();
			bean.ADDRESS = source.readString();
			bean.SHOWCOUNT = source.readString();
			bean.GOOGLE_MAP_LONG = source.readString();
			bean.GOOGLE_MAP_DIM = source.readString();
			bean.xingji = source.readString();
			bean.distance = source.readString();
			bean.zannum = source.readString();
			return bean;
		}
	};

}
