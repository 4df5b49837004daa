/*
 * Carries one business list entry as String fields and lets it pass between Android components as
 * a Parcelable. writeToParcel writes twelve strings in a fixed order, and CREATOR.createFromParcel
 * reads twelve back in that same order through the setters, so any change to one side must be made
 * to the other. Field names mix lower and upper case, and the accessors follow each field's own
 * spelling.
 */
package com.jalnenor.bean.business;

import android.os.Parcel;
import android.os.Parcelable;

public class IntoBusinessIndexContent implements Parcelable {
	String id;
	String name;
	String img;
	/**
	 * is_hot is the only private field; the others are package-private and reachable directly from
	 * this package.
	 */
	private String is_hot;
	String ADDRESS;
	String SHOWCOUNT;
	String GOOGLE_MAP_LONG;
	String GOOGLE_MAP_DIM;
	String xingji;
	String distance;
	String zannum;
	String price;
	String renjun;

	public String getRenjun() {
		return renjun;
	}

	public void setRenjun(String renjun) {
		this.renjun = renjun;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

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
		// The log text starts with "BusinessIndexContent", not the class name, so search logs for
		// that prefix; price and renjun are not part of this string.
		return "BusinessIndexContent [id=" + id + ", name=" + name + ", img=" + img + ", is_hot=" + is_hot + ", ADDRESS=" + ADDRESS + ", SHOWCOUNT=" + SHOWCOUNT + ", GOOGLE_MAP_LONG=" + GOOGLE_MAP_LONG + ", GOOGLE_MAP_DIM=" + GOOGLE_MAP_DIM + ", xingji=" + xingji + ", distance=" + distance + ", zannum=" + zannum + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// price and renjun come last here and are read last by setPrice and setRenjun. Inserting a
		// new write anywhere but the end means inserting the matching read at the same position in
		// createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(img);
		dest.writeString(ADDRESS);
		dest.writeString(SHOWCOUNT);
		dest.writeString(GOOGLE_MAP_LONG);
		dest.writeString(GOOGLE_MAP_DIM);
		dest.writeString(xingji);
		dest.writeString(distance);
		dest.writeString(zannum);
		dest.writeString(price);
		dest.writeString(renjun);
	}

	/**
	 * Android finds this creator by the field name CREATOR, so it must stay public, static, final
	 * and keep that name.
	 */
	public static final Parcelable.Creator<IntoBusinessIndexContent> CREATOR = new Parcelable.Creator<IntoBusinessIndexContent>() {
		@Override
		public IntoBusinessIndexContent[] newArray(int size) {
			return new IntoBusinessIndexContent[size];
		}

		@Override
		public IntoBusinessIndexContent createFromParcel(Parcel source) {
			// Reads run id, name, img, ADDRESS, SHOWCOUNT, GOOGLE_MAP_LONG, GOOGLE_MAP_DIM,
			// xingji, distance, zannum, price, renjun, which matches the write order one to one.
			IntoBusinessIndexContent content = new IntoBusinessIndexContent();
			content.setId(source.readString());
			content.setName(source.readString());
			content.setImg(source.readString());
			content.setADDRESS(source.readString());
			content.setSHOWCOUNT(source.readString());
			content.setGOOGLE_MAP_LONG(source.readString());
			content.setGOOGLE_MAP_DIM(source.readString());
			content.setXingji(source.readString());
			content.setDistance(source.readString());
			content.setZannum(source.readString());
			content.setPrice(source.readString());
			content.setRenjun(source.readString());

			return content;
		}
	};

}
