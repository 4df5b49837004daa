/*
 * Mutable pair of a title and a Drawable icon for one list row; both stay null until set.
 */
package com.jalnenor.ui.hotsell.bean;

import android.graphics.drawable.Drawable;

/**
 * 优惠分类列表中的一项：标题与图标。
 */
public class ListItem {
	private String title;
	private Drawable img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getImg() {
		return img;
	}

	public void setImg(Drawable img) {
		this.img = img;
	}
}
