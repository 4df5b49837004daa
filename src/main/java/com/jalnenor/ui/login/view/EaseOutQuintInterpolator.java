/*
 * Eases progress by (t-1)^5+1, so 0 maps to 0, 1 maps to 1, and motion is fast early and slow at
 * the end.
 */
package com.jalnenor.ui.login.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	public float getInterpolation(float t) {
		t -= 1.f;
		return t * t * t * t * t + 1;
	}
}
