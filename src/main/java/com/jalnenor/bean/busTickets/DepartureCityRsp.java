/*
 * Holds one station's name and code and lets the record pass through an Android Parcel.
 * writeToParcel writes the two strings in a fixed order, and CREATOR reads them back in that same
 * order into a new instance.
 */
package com.jalnenor.bean.busTickets;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartureCityRsp implements Parcelable
{
	/** 站点名称*/
	String site;
	/** 站点编号*/
	String site_code;
	public String getSite() {
		return site;
	}
	public void setSite(String site) {
		this.site = site;
	}
	public String getSite_code() {
		return site_code;
	}
	public void setSite_code(String site_code) {
		this.site_code = site_code;
	}
	 @Override
	public int describeContents() {
		return 0;
	}
	 @Override
	 public void writeToParcel(Parcel dest, int flags) {
		 dest.writeString(this.site);
		 dest.writeString(this.site_code);
	}

	 public static final Creator<DepartureCityRsp> CREATOR = new Creator<DepartureCityRsp>() {
		
		 @Override
		 public DepartureCityRsp[] newArray(int size) {
			 return new DepartureCityRsp[size];
		 }
		 
		 @Override
		 public DepartureCityRsp createFromParcel(Parcel source) {
			 DepartureCityRsp bean = new DepartureCityRsp();
			 bean.site = source.readString();
			 bean.site_code = source.readString();
			 return bean;
		 }
	};
}
