/*
 * Holds a response code and one nested ResContent with the update's name, mark, size, version,
 * download address, change text and add time, all as Strings.
 */
package com.jalnenor.bean.school;

public class AppUpdateBean {

	private String resCode;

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

	/**
	 * ResContent is a non-static inner class, so code that builds one directly needs an enclosing
	 * instance, as in bean.new ResContent().
	 */
	public class ResContent {

		private String app_name;
		private String app_mark;
		private String app_size;
		private String version_no;
		private String download_address;
		private String update_content;
		private String addtime;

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

		public String getVersion_no() {
			return version_no;
		}

		/**
		 * The version number is kept as text; compared as Strings, "10" orders before "9", so a
		 * numeric comparison has to parse it first.
		 */
		public void setVersion_no(String version_no) {
			this.version_no = version_no;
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
		
	}
}
