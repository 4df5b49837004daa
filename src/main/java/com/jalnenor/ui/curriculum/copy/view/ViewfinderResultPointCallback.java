/*
 * Passes each candidate point that ZXing reports during decoding on to the viewfinder view it was
 * built with, so the view can show it.
 */
package com.jalnenor.ui.curriculum.copy.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	/**
	 * Each reported point is forwarded as is, with no filtering.
	 */
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
