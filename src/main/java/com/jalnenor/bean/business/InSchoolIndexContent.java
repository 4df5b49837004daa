/*
 * Carries one list entry as thirteen String fields and lets it pass between Android components as
 * a Parcelable. writeToParcel writes the fields one after another, and CREATOR.createFromParcel
 * reads them back in the same order through the setters, so the two sequences must stay aligned
 * field for field. Every value, countZan included, is kept as a String, so callers parse numbers
 * themselves.
 */
package com.jalnenor.bean.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校园内 饭店
 */
public class InSchoolIndexContent implements Parcelable {
	/**
	 * The fields are package-private, so other classes in this package can read or write them
	 * directly without going through the accessors.
	 */
	String RN_;
	String ID;
	String NAME;
	String IMG;
	String ADDRESS;
	String SHOWCOUNT;
	String GOOGLE_MAP_LONG;
	String GOOGLE_MAP_DIM;
	String XINGJI;
	String SHOPTYPE_S;
	String IS_HOT;
	String RENJUN;
	String countZan;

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

	public String getSHOPTYPE_S() {
		return SHOPTYPE_S;
	}

	public void setSHOPTYPE_S(String sHOPTYPE_S) {
		SHOPTYPE_S = sHOPTYPE_S;
	}

	public String getIS_HOT() {
		return IS_HOT;
	}

	public void setIS_HOT(String iS_HOT) {
		IS_HOT = iS_HOT;
	}

	public String getRENJUN() {
		return RENJUN;
	}

	public void setRENJUN(String rENJUN) {
		RENJUN = rENJUN;
	}

	/**
	 * @return the countZan
	 */
	public String getCountZan() {
		return countZan;
	}

	/**
	 * @param countZan
	 *            the countZan to set
	 */
	public void setCountZan(String countZan) {
		this.countZan = countZan;
	}

	@Override
	public String toString() {
		// Joins every field as name=value, separated by commas with no spaces; a field that was
		// never set prints as the text null rather than throwing.
		return "InSchoolIndexContent [RN_=" + RN_ + ",ID=" + ID + ",NAME=" + NAME + ",IMG=" + IMG + ",ADDRESS=" + ADDRESS + ",SHOWCOUNT=" + SHOWCOUNT + ",GOOGLE_MAP_LONG=" + GOOGLE_MAP_LONG + ",GOOGLE_MAP_DIM=" + GOOGLE_MAP_DIM + ",XINGJI=" + XINGJI + ",SHOPTYPE_S=" + SHOPTYPE_S + ",IS_HOT=" + IS_HOT + ",RENJUN=" + RENJUN + ",countZan=" + countZan + "]";
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android that no field holds a file descriptor or other special object.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings are written in declaration order, RN_ first and countZan last. Adding, removing
		// or reordering a field needs the same change in createFromParcel; otherwise every later
		// read shifts by one. For example, skipping the NAME write would put the IMG value into
		// NAME.
		dest.writeString(RN_);
		dest.writeString(ID);
		dest.writeString(NAME);
		dest.writeString(IMG);
		dest.writeString(ADDRESS);
		dest.writeString(SHOWCOUNT);
		dest.writeString(GOOGLE_MAP_LONG);
		dest.writeString(GOOGLE_MAP_DIM);
		dest.writeString(XINGJI);
		dest.writeString(SHOPTYPE_S);
		dest.writeString(IS_HOT);
		dest.writeString(RENJUN);
		dest.writeString(countZan);
	}

	/**
	 * Android looks up this static field by its exact name when unparcelling, so it must stay
	 * public, static, final and named CREATOR.
	 */
	public static final Parcelable.Creator<InSchoolIndexContent> CREATOR = new Parcelable.Creator<InSchoolIndexContent>() {
		@Override
		public InSchoolIndexContent[] newArray(int size) {
			// Only allocates an array of the requested size with every slot null.
			return new InSchoolIndexContent[size];
		}

		@Override
		public InSchoolIndexContent createFromParcel(Parcel source) {
			// Starts from an empty object and reads each string at the position writeToParcel
			// wrote it; a null that was written comes back as null.
			InSchoolIndexContent content = new InSchoolIndexContent();
			content.setRN_(source.readString());
			content.setID(source.readString());
			content.setNAME(source.readString());
			content.setIMG(source.readString());
			content.setADDRESS(source.readString());
			content.setSHOWCOUNT(source.readString());
			content.setGOOGLE_MAP_LONG(source.readString());
			content.setGOOGLE_MAP_DIM(source.readString());
			content.setXINGJI(source.readString());
			content.setSHOPTYPE_S(source.readString());
			content.setIS_HOT(source.readString());
			content.setRENJUN(source.readString());
			content.setCountZan(source.readString());
			return content;
		}
	};
}
