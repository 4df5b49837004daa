package com.jalnenor.ui.curriculum.copy.view;

import com.google.a.p;
import com.google.a.q;

public final class ViewfinderResultPointCallback implements q {

	private final ViewfinderView viewfinderView;

	public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	/**
	 * Passes each reported point unchanged to the view given at construction.
	 */
	public void foundPossibleResultPoint(p point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
