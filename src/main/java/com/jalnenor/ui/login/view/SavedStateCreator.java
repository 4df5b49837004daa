/*
 * Creator callbacks that rebuild VerticalViewPager.SavedState from a Parcel with the given class
 * loader and allocate SavedState arrays; each interface method delegates to a helper with the same
 * parameters.
 */
package com.jalnenor.ui.login.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {

	@Override
	public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {

		return createSavedState(in, loader);
	}

	@Override
	public VerticalViewPager.SavedState[] newArray(int size) {

		return newSavedStateArray(size);
	}

	public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
		return new VerticalViewPager.SavedState[size];
	}

}
