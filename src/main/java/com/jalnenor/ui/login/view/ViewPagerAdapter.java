/*
 * Base adapter for a VerticalViewPager's pages: a subclass supplies getCount and isViewFromObject
 * and must override instantiateItem and destroyItem in one of their two forms. Each ViewGroup
 * overload casts its container to View and forwards to the View overload, so overriding either
 * form works. DataSetObserver instances register and unregister through package-private methods
 * and are held in a DataSetObservable.
 */
package com.jalnenor.ui.login.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
	private DataSetObservable observable = new DataSetObservable();

	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public void startUpdate(ViewGroup container) {
		startUpdate((View) container);
	}

	public void startUpdate(View container) {
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	/**
	 * The default throws, so a subclass that overrides neither form of instantiateItem fails the
	 * first time a page is created.
	 */
	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	/**
	 * Same rule as instantiateItem: override one form or the first page removal throws.
	 */
	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		setPrimaryItem((View) container, position, object);
	}

	public void setPrimaryItem(View container, int position, Object object) {
	}

	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}

	public void finishUpdate(View container) {
	}

	/**
	 * Returning null means the adapter saves no state, and restoreState ignores whatever it is
	 * given unless a subclass overrides it.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public int getItemPosition(Object object) {
		return -1;
	}

	void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * Each page defaults to a factor of 1, a full page.
	 */
	public float getPageWidth(int position) {
		return 1.f;
	}

	public float getPageOffset(int position) {
		return 1.f;
	}

}
