/*
 * A WebView that reports whether its content can scroll further up or down, judged from its
 * computed scroll offset, range and extent.
 */
package com.jalnenor.ui.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 判断能否沿给定方向继续垂直滚动（direction < 0 为向上）
	 */
	public boolean canScrollVerticallyDir(int direction) {

		boolean canScroll = true;
		boolean isAtBottom;
		boolean isAtTop;
		int computeVerticalScrollOffset = computeVerticalScrollOffset();
		// The maximum offset is the total range minus the visible extent; for example, range 1000
		// and extent 400 give 600.
		int computeVerticalScrollRange = computeVerticalScrollRange()
				- computeVerticalScrollExtent();
		// Content that fits inside the view cannot scroll in either direction.
		if (computeVerticalScrollRange == 0) {
			canScroll = false;
		} else {
			if (direction < 0) {
				isAtTop = computeVerticalScrollOffset <= 0;
				canScroll = !isAtTop;
			} else {
				// The -1 tolerance counts offset 599 of a 600 maximum as the bottom.
				isAtBottom = computeVerticalScrollOffset >= computeVerticalScrollRange - 1;
				canScroll = !isAtBottom;
			}
		}
		return canScroll;

	}
}
