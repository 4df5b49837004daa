/*
 * Plain data holder for one grid entry: the page URL opened on tap, the image path shown in the
 * tile, and the title passed along with the URL.
 */
package com.jalnenor.ui.rechanger.bean;

public class MobileLifeBean{
	private String URLPATH;
	private String IMGPATH;
	private String TITLE;
	
	public String getURLPATH() {
		return URLPATH;
	}
	public void setURLPATH(String uRLPATH) {
		URLPATH = uRLPATH;
	}
	public String getIMGPATH() {
		return IMGPATH;
	}
	public void setIMGPATH(String iMGPATH) {
		IMGPATH = iMGPATH;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
}
