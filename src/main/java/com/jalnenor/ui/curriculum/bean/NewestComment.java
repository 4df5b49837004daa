/*
 * Wraps a single CommentBean together with an int COUNT and a float AVG. None of the three is
 * derived from another here, so the caller sets each one.
 */
package com.jalnenor.ui.curriculum.bean;

public class NewestComment {
	private CommentBean newestComment;
	private int COUNT;
	private float AVG;
	public CommentBean getNewestComment() {
		return newestComment;
	}
	public void setNewestComment(CommentBean newestComment) {
		this.newestComment = newestComment;
	}
	public int getCOUNT() {
		return COUNT;
	}
	public void setCOUNT(int cOUNT) {
		COUNT = cOUNT;
	}
	public float getAVG() {
		return AVG;
	}
	public void setAVG(float aVG) {
		AVG = aVG;
	}
	
}
