/*
 * Holds app-wide state: server and client time, an activity list, network and update flags, a map
 * of app URLs, an update dialog and a list of maps. It can be written to and rebuilt from an
 * Android Parcel, and init resets most fields so the same instance can be reused, as
 * BeansStore.clearAll does.
 */
package com.jalnenor.bean;

import android.app.AlertDialog;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobleBean  extends Bean implements Parcelable{
	
	private Double currentServerTime;    //获取服务器的时间
	private Long currentClientTime; //获取当前手机的时间的毫秒数
	
	private List<Map<String, String>> actList;
	private boolean ckeckNetwork;//获取网络的状态
	private boolean update;//软件是否更新
	private Map<String,String> appUrlMap = new HashMap<String, String>();
	/**
	 * updateDialog is not written to the Parcel, so a GlobleBean rebuilt from a Parcel has it
	 * null.
	 */
	private AlertDialog updateDialog;//更新提醒的页面
	private ArrayList<HashMap> lspop = null;
	
	public Long getCurrentClientTime() {
		return currentClientTime;
	}
	public void setCurrentClientTime(Long currentClientTime) {
		this.currentClientTime = currentClientTime;
	}
	
	public AlertDialog getUpdateDialog() {
		return updateDialog;
	}
	public void setUpdateDialog(AlertDialog updateDialog) {
		this.updateDialog = updateDialog;
	}
	

	public ArrayList<HashMap> getLspop() {
		return lspop;
	}
	public void setLspop(ArrayList<HashMap> lspop) {
		this.lspop = lspop;
	}
	public Double getCurrentServerTime() {
		return currentServerTime;
	}
	public void setCurrentServerTime(Double currentServerTime) {
		this.currentServerTime = currentServerTime;
	}
	public List<Map<String, String>> getActList() {
		return actList;
	}
	public void setActList(List<Map<String, String>> actList) {
		this.actList = actList;
	}
	public boolean isCkeckNetwork() {
		return ckeckNetwork;
	}
	public void setCkeckNetwork(boolean ckeckNetwork) {
		this.ckeckNetwork = ckeckNetwork;
	}
	
	public boolean isUpdate() {
		return update;
	}
	public void setUpdate(boolean update) {
		this.update = update;
	}
	public Map<String, String> getAppUrlMap() {
		return appUrlMap;
	}
	public void setAppUrlMap(Map<String, String> appUrlMap) {
		this.appUrlMap = appUrlMap;
	}

	public GlobleBean(){
		 
	}
	/*
	 * 序列化解析
	 */
	public GlobleBean(Parcel in){
		// Reads values in the exact order writeToParcel writes them: a double, a long, a map, two
		// lists, then a two-element boolean array; changing either side alone misaligns every
		// later read.
		this.setCurrentServerTime(in.readDouble());
		this.setCurrentClientTime(in.readLong());
		this.setAppUrlMap(in.readHashMap(GlobleBean.class.getClassLoader()));
		
		actList = new ArrayList<Map<String, String>>();
		in.readList(actList, GlobleBean.class.getClassLoader());
		lspop = new ArrayList<HashMap>();
		in.readList(lspop, GlobleBean.class.getClassLoader());
		
		// Index 0 is ckeckNetwork and index 1 is update, matching the array built in
		// writeToParcel.
		boolean b[]=new boolean[2];
		in.readBooleanArray(b);
		this.setCkeckNetwork(b[0]);
		this.setUpdate(b[1]);

	}
	/**
	 * Leaves currentServerTime and currentClientTime as they were; appUrlMap gets a fresh empty
	 * map rather than null.
	 */
	public void init(){
		actList= null;
		ckeckNetwork = false;
		update = false;
		
		appUrlMap = new HashMap<String, String>();
		updateDialog = null; 
		lspop = null;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Both time fields are unboxed here, so they must be set before the bean is parceled.
		out.writeDouble(currentServerTime);
		out.writeLong(currentClientTime);
		out.writeMap(appUrlMap);
		out.writeList(actList);
		out.writeList(lspop);
		out.writeBooleanArray(new boolean[]{ckeckNetwork,update});
	}
	
	public static final Parcelable.Creator<GlobleBean> CREATOR=
			new Parcelable.Creator<GlobleBean>(){
				@Override
				public GlobleBean createFromParcel(Parcel in) {
					return new GlobleBean(in);
				}  
				@Override
				public GlobleBean[] newArray(int size) {
					return new GlobleBean[size];
				}
				
	};

}
