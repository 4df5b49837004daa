/*
 * Holds a response code and one nested ResContent describing a single app in full: ids, name,
 * mark, size, icon, type, version, city and school ids, text content, download data, flags and a
 * picture list. Only app_pic is not a String. toString chains downward: the outer bean prints its
 * ResContent, which prints its ArrayList, which prints each AppPicContent.
 */
package com.jalnenor.bean.school;

import java.util.ArrayList;

public class SchoolDetailBean {
	private String resCode;
	/**
	 * Stays null until setRescontent is called, so callers of getRescontent have to handle null.
	 */
	private ResContent rescontent;
	
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public ResContent getRescontent() {
		return rescontent;
	}
	public void setRescontent(ResContent rescontent) {
		this.rescontent = rescontent;
	}
	
	@Override
	public String toString() {
		// Concatenation prints "null" for a missing rescontent instead of throwing; otherwise it
		// embeds ResContent.toString.
		return "SchoolDetailBean [resCode=" + resCode + ", rescontent="
				+ rescontent + "]";
	}
	
	/**
	 * ResContent is a non-static inner class, so an instance built by hand needs an enclosing
	 * SchoolDetailBean, as in detail.new ResContent().
	 */
	public class ResContent<T> {
		
		private String id;
		private String app_name;
		private String app_mark;
		private String app_size;
		private String app_icon;
		private String type_id;
		private String version_no;
		private String cityid;
		private String schoolid;
		private String content;
		/**
		 * download_num is text; to count or sort by it, parse it first, since as Strings "100"
		 * sorts before "99".
		 */
		private String download_num;
		private String download_address;
		private String update_content;
		private String addtime;
		/**
		 * isindex is a String as well, so any check on it compares text.
		 */
		private String isindex;
		private String content_type;
		private String app_activity;
		
		
		public String getContent_type() {
			return content_type;
		}

		public void setContent_type(String content_type) {
			this.content_type = content_type;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getApp_mark() {
			return app_mark;
		}

		public void setApp_mark(String app_mark) {
			this.app_mark = app_mark;
		}

		public String getApp_size() {
			return app_size;
		}

		public void setApp_size(String app_size) {
			this.app_size = app_size;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public String getType_id() {
			return type_id;
		}

		public void setType_id(String type_id) {
			this.type_id = type_id;
		}

		public String getVersion_no() {
			return version_no;
		}

		public void setVersion_no(String version_no) {
			this.version_no = version_no;
		}

		public String getCityid() {
			return cityid;
		}

		public void setCityid(String cityid) {
			this.cityid = cityid;
		}

		public String getSchoolid() {
			return schoolid;
		}

		public void setSchoolid(String schoolid) {
			this.schoolid = schoolid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getDownload_num() {
			return download_num;
		}

		public void setDownload_num(String download_num) {
			this.download_num = download_num;
		}

		public String getDownload_address() {
			return download_address;
		}

		public void setDownload_address(String download_address) {
			this.download_address = download_address;
		}

		public String getUpdate_content() {
			return update_content;
		}

		public void setUpdate_content(String update_content) {
			this.update_content = update_content;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getIsindex() {
			return isindex;
		}

		public void setIsindex(String isindex) {
			this.isindex = isindex;
		}

		/**
		 * Although it is declared among the methods, this is an ordinary field: it stays null
		 * until setApp_pic runs and holds its AppPicContent items by reference.
		 */
		private ArrayList<AppPicContent> app_pic;

		public ArrayList<AppPicContent> getApp_pic() {
			return app_pic;
		}

		public void setApp_pic(ArrayList<AppPicContent> app_pic) {
			this.app_pic = app_pic;
		}

		public String getApp_activity() {
			return app_activity;
		}

		public void setApp_activity(String app_activity) {
			this.app_activity = app_activity;
		}

		/**
		 * Prints fifteen String fields plus app_pic but not content_type or app_activity, so two
		 * instances that differ only in those two fields print the same.
		 */
		@Override
		public String toString() {
			return "ResContent [id=" + id + ", app_name=" + app_name
					+ ", app_mark=" + app_mark + ", app_size=" + app_size
					+ ", app_icon=" + app_icon + ", type_id=" + type_id
					+ ", version_no=" + version_no + ", cityid=" + cityid
					+ ", schoolid=" + schoolid + ", content=" + content
					+ ", download_num=" + download_num
					+ ", download_address=" + download_address
					+ ", update_content=" + update_content + ", addtime="
					+ addtime + ", isindex=" + isindex + ", app_pic=" + app_pic
					+ "]";
		}
		
	}
}
