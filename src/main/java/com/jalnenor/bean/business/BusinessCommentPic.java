/*
 * Holds the address of one comment picture and prints it in toString as BusinessCommentPic
 * [pic_address=...].
 */
package com.jalnenor.bean.business;

public class BusinessCommentPic {
	/**评论图片地址*/
	private String pic_address;

	public String getPic_address() {
		return pic_address;
	}

	public void setPic_address(String pic_address) {
		this.pic_address = pic_address;
	}

	@Override
	public String toString() {
		return "BusinessCommentPic [pic_address=" + pic_address + "]";
	}
}
