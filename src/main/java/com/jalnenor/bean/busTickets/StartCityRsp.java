/*
 * Holds a boarding site's name and code together with the start and end of its sale date range,
 * and lets the record pass through an Android Parcel. writeToParcel writes the four strings in one
 * order, and CREATOR reads them back in that same order.
 */
package com.jalnenor.bean.busTickets;

import android.os.Parcel;
import android.os.Parcelable;

public class StartCityRsp implements Parcelable {
	/**起始日期*/
   String selldate_begin;
   /**站点名称*/
   String ridesite;
   /**站点编码*/
   String ridesite_code;
   /**截止日期*/
   String selldate_end;
	public String getSelldate_begin() {
		return selldate_begin;
	}
	public void setSelldate_begin(String selldate_begin) {
		this.selldate_begin = selldate_begin;
	}
	public String getRidesite() {
		return ridesite;
	}
	public void setRidesite(String ridesite) {
		this.ridesite = ridesite;
	}
	public String getRidesite_code() {
		return ridesite_code;
	}
	public void setRidesite_code(String ridesite_code) {
		this.ridesite_code = ridesite_code;
	}
	
	public String getSelldate_end() {
		return selldate_end;
	}
	public void setSelldate_end(String selldate_end) {
		this.selldate_end = selldate_end;
	}
	 @Override
	public int describeContents() {
		// Zero because no file descriptors are written into the Parcel.
		return 0;
	}
	 @Override
	 public void writeToParcel(Parcel dest, int flags) {
		 // The order is begin date, site name, site code, end date; createFromParcel must read in
		 // exactly this order, or values land in the wrong fields.
		 dest.writeString(this.selldate_begin);
		 dest.writeString(this.ridesite);
		 dest.writeString(this.ridesite_code);
		 dest.writeString(this.selldate_end);
	}
	 public static final Creator<StartCityRsp> CREATOR = new Creator<StartCityRsp>() {
		
		 @Override
		 public StartCityRsp[] newArray(int size) {
			 return new StartCityRsp[size];
		 }
		 
		 @Override
		 public StartCityRsp createFromParcel(Parcel source) {
			 // Builds through the no-argument constructor and assigns the package-private fields
			 // directly instead of calling the setters.
			 StartCityRsp bean = new StartCityRsp();
			 bean.selldate_begin = source.readString();
			 bean.ridesite = source.readString();
			 bean.ridesite_code = source.readString();
			 bean.selldate_end = source.readString();
			 return bean;
		 }
	};
}
