/*
 * Holds a comment list response: a result code plus a ResContent carrying a comment count, a page
 * number and a list of SCommentDetail entries. ResContent is a non-static inner class, so each
 * instance belongs to an enclosing BusinessCommentBean.
 */
package com.jalnenor.bean.business;

import java.util.ArrayList;

public class BusinessCommentBean {
	/**请求结果*/
	private String resCode;
	/**结果内容*/
	private ResContent rescontent;
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	/**
	 * Returns the raw ResContent type, so the inner class's type parameter is left unbound here.
	 */
	public ResContent getRescontent() {
		return rescontent;
	}
	public void setRescontent(ResContent rescontent) {
		this.rescontent = rescontent;
	}
	
	/**
	 * 结果内容封装类
	 *
	 * @param <T>
	 */
	public class ResContent<T> {
		/**评论条数*/
		private String num;
		/**页码*/
		private String pagenum;
		/**评论列表*/
		private ArrayList<SCommentDetail> list;
		/**
		 * The count and page number stay strings; convert them before doing any arithmetic.
		 */
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getPagenum() {
			return pagenum;
		}
		public void setPagenum(String pagenum) {
			this.pagenum = pagenum;
		}
		public ArrayList<SCommentDetail> getList() {
			return list;
		}
		public void setList(ArrayList<SCommentDetail> list) {
			this.list = list;
		}
		/**
		 * The list is printed through each SCommentDetail's own toString.
		 */
		@Override
		public String toString() {
			return "ResContent [num=" + num + ", pagenum=" + pagenum + ", list="
					+ list + "]";
		}
		

	}
}
