/*
 * Carries one list entry as twelve String fields and one int and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the strings in declaration order followed by
 * countZan as an int, and CREATOR.createFromParcel reads them back in the same order with the
 * matching read call for each type. Unlike InSchoolIndexContent, this class keeps a distance
 * string and stores countZan as a number.
 */
package com.jalnenor.bean.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校园外 饭店
 */
public class OutSchoolIndexContent implements Parcelable {

	String RN_;
	String ID;
	String NAME;
	String IMG;
	String ADDRESS;
	String SHOWCOUNT;
	String GOOGLE_MAP_LONG;
	String GOOGLE_MAP_DIM;
	String XINGJI;
	String SHOPTYPE;
	String IS_HOT;
	String distance;
	/**
	 * A primitive int, so it defaults to 0 and can never be null, unlike the String fields above.
	 */
	int countZan;

	public String getRN_() {
		return RN_;
	}

	public void setRN_(String rN_) {
		RN_ = rN_;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String iMG) {
		IMG = iMG;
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

	public String getXINGJI() {
		return XINGJI;
	}

	public void setXINGJI(String xINGJI) {
		XINGJI = xINGJI;
	}

	public String getSHOPTYPE() {
		return SHOPTYPE;
	}

	public void setSHOPTYPE(String sHOPTYPE) {
		SHOPTYPE = sHOPTYPE;
	}

	public String getIS_HOT() {
		return IS_HOT;
	}

	public void setIS_HOT(String iS_HOT) {
		IS_HOT = iS_HOT;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getCountZan() {
		return countZan;
	}

	public void setCountZan(int countZan) {
		this.countZan = countZan;
	}

	@Override
	public String toString() {
		// countZan prints as a number and shows 0 if it was never set; String fields that were
		// never set show as null.
		return "OutSchoolIndexContent [RN_=" + RN_ + ",ID=" + ID + ",NAME=" + NAME + ",IMG=" + IMG + ",ADDRESS=" + ADDRESS + ",SHOWCOUNT=" + SHOWCOUNT + ",GOOGLE_MAP_LONG=" + GOOGLE_MAP_LONG + ",GOOGLE_MAP_DIM=" + GOOGLE_MAP_DIM + ",XINGJI=" + XINGJI + ",SHOPTYPE=" + SHOPTYPE + ",IS_HOT=" + IS_HOT + ",distance=" + distance + ",countZan=" + countZan + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Twelve strings go first in declaration order; their count and positions must match the
		// readString calls in createFromParcel, or every value from the mismatch onward lands in
		// the wrong setter.
		dest.writeString(RN_);
		dest.writeString(ID);
		dest.writeString(NAME);
		dest.writeString(IMG);
		dest.writeString(ADDRESS);
		dest.writeString(SHOWCOUNT);
		dest.writeString(GOOGLE_MAP_LONG);
		dest.writeString(GOOGLE_MAP_DIM);
		dest.writeString(XINGJI);
		dest.writeString(SHOPTYPE);
		dest.writeString(IS_HOT);
		dest.writeString(distance);
		// The only non-string value, written last; createFromParcel reads it with readInt at the
		// same final position, so a new field added after it must also be read after it.
		dest.writeInt(countZan);

	}

	/**
	 * Android looks up this creator by the field name CREATOR, so it must stay public, static,
	 * final and keep that name.
	 */
	public static final Parcelable.Creator<OutSchoolIndexContent> CREATOR = new Parcelable.Creator<OutSchoolIndexContent>() {
		@Override
		public OutSchoolIndexContent[] newArray(int size) {
			return new OutSchoolIndexContent[size];
		}

		@Override
		public OutSchoolIndexContent createFromParcel(Parcel source) {
			// Reads RN_ through distance with readString, then countZan with readInt, in the order
			// writeToParcel used.
			OutSchoolIndexContent content = new OutSchoolIndexContent();
			content.setRN_(source.readString());
			content.setID(source.readString());
			content.setNAME(source.readString());
			content.setIMG(source.readString());
			content.setADDRESS(source.readString());
			content.setSHOWCOUNT(source.readString());
			content.setGOOGLE_MAP_LONG(source.readString());
			content.setGOOGLE_MAP_DIM(source.readString());
			content.setXINGJI(source.readString());
			content.setSHOPTYPE(source.readString());
			content.setIS_HOT(source.readString());
			content.setDistance(source.readString());
			content.setCountZan(source.readInt());
			return content;
		}
	};

}
