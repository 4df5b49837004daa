/*
 * Caches the child views of one list row. get returns the holder stored in a recycled row's tag,
 * or inflates a new row tagged with a new holder. getView looks a child up by id only on first use
 * and reuses it after that. The setters return the holder so calls can be chained.
 */
package com.jalnenor.ui.curriculum.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 列表行的控件缓存，保存在行的 tag 中，供 CommonAdapter 使用。
 */
public class ViewHolder {
	private final SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get finds the holder of a recycled row again through this tag.
		mConvertView.setTag(this);
	}

	/**
	 * 取得行的 ViewHolder，没有可复用的行时新建一个。
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过控件的 id 取得控件，取过的控件缓存起来。
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// An id with no matching view caches null, which fails the null check, so it is
			// searched for again on each call.
			mViews.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type throws ClassCastException where the
		// caller assigns the result.
		return (T) view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 显示本地图片文件的缩略图；文件读不出时保留原来的图片。
	 */
	public ViewHolder setImageByUrl(int viewId, String path) {
		ImageView view = getView(viewId);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample size doubles while both dimensions, divided by twice it, stay at least 200. A
		// 1600×1200 image goes 1, 2, 4 and stops since 1200/8 = 150, so it decodes at 400×300. An
		// unreadable file leaves the loop at 1.
		while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		return this;
	}
}
