/*
 * Holds a response code and one ResContent page that carries a total page count and a list of
 * SchoolIndexContent results.
 */
package com.jalnenor.bean.school;

import java.util.ArrayList;

public class SchoolSearchBean {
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
	 * A non-static inner class, so building one by hand needs an enclosing SchoolSearchBean, as in
	 * search.new ResContent().
	 */
	public class ResContent<T> {
		/**
		 * total_page is text, so paging arithmetic must parse it first.
		 */
		private String total_page;
		private ArrayList<SchoolIndexContent> listinfo;

		public String getTotal_page() {
			return total_page;
		}

		public void setTotal_page(String total_page) {
			this.total_page = total_page;
		}

		public ArrayList<SchoolIndexContent> getListinfo() {
			return listinfo;
		}

		public void setListinfo(ArrayList<SchoolIndexContent> listinfo) {
			this.listinfo = listinfo;
		}
	}

}
