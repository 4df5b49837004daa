/*
 * Holds one type entry: an id, a sort key, a name and an image path, all Strings with plain
 * accessors.
 */
package com.jalnenor.bean.push;

public class PushType {

	private String fTypeId;
	private String fSort;
	private String fTypeName;
	private String imagepath;

	public String getfTypeName() {
		return fTypeName;
	}

	public void setfTypeName(String fTypeName) {
		this.fTypeName = fTypeName;
	}

	public String getfSort() {
		return fSort;
	}

	/**
	 * fSort is text, so comparing it as a String puts "10" before "9".
	 */
	public void setfSort(String fSort) {
		this.fSort = fSort;
	}

	public String getfTypeId() {
		return fTypeId;
	}

	public void setfTypeId(String fTypeId) {
		this.fTypeId = fTypeId;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

}
