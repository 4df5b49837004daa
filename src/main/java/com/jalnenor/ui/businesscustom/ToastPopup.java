/*
 * Shows a description popup with an upward arrow below a tapped grid cell. The arrow is its own
 * non-touchable window added through WindowManager. The text sits in a PopupWindow, and its
 * dismiss listener removes the arrow. show always hides the previous popup first.
 */
package com.jalnenor.ui.businesscustom;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnenor.R;

class ToastPopup {
	PopupWindow pp;
	Activity context;
	TextView tv;
	ImageView img;
	WindowManager wm;

	public ToastPopup(Activity context) {
		this.context = context;
		pp = null;
		wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void hide() {
		if (pp != null) {
			pp.dismiss();
			pp = null;
		}
	}

	/**
	 * @param width 被点击的view的宽度
	 */
	public void show(String text, int left, int bottom, int width, int top) {
		// Dismissing first lets the listener remove the old arrow before addArrow replaces img.
		hide();
		addArrow(left, bottom, width);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = li.inflate(R.layout.newtoast, null);
		pp = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv = (TextView) v.findViewById(R.id.toast_text);
		// The background, together with the outside-touchable and focusable settings, lets a tap
		// outside the popup or the back key close it.
		pp.setBackgroundDrawable(new BitmapDrawable());
		pp.setOutsideTouchable(true);// 设定PopupWindow外部是否可以被touch事件
		pp.setFocusable(true);
		// Placed 30 pixels below the arrow's top, which is the arrow's height, and shifted down by
		// the visible frame's top.
		pp.showAtLocation((View) context.findViewById(R.id.layout), Gravity.LEFT | Gravity.TOP, left, bottom + top + 30);
		tv.setText(text);
		pp.setOnDismissListener(new ToastDismissListener(this));
	}

	/**
	 * 添加箭头
	 * 
	 * @param left
	 *            被点击区域与父容器的距离
	 */
	public void addArrow(int left, int bottom, int width) {
		img = new ImageView(context);
		img.setBackgroundResource(R.drawable.toast_up);
		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.format = PixelFormat.TRANSLUCENT;
		p.gravity = Gravity.LEFT | Gravity.TOP;
		// Centres the 40-pixel arrow roughly on the cell: left 200 and width 120 give x 245.
		p.x = left + width / 2 - 15;
		p.y = bottom;
		p.width = 40;
		p.height = 30;
		p.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wm.addView(img, p);
	}
}
