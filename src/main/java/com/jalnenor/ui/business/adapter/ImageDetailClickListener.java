/*
 * Opens IntoImageDetail for a row's image using its remote download URL joined with the adapter's
 * uid, and stores the same uri and title in prefs. It does nothing while the adapter's
 * detailEnabled flag is false.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.bean.business.ImageInfo;
import com.jalnenor.ui.business.into.IntoImageDetail;

class ImageDetailClickListener implements View.OnClickListener{
	final ImageInfo imageInfo;
	final ImageListAdapter adapter;
	ImageDetailClickListener(ImageListAdapter adapter,ImageInfo info)
    {
		this.adapter=adapter;
      imageInfo = info;
    }
	@Override
	public void onClick(View view) {
		if (!adapter.detailEnabled) {
			return;
		}
		String imageUrl = imageInfo.getMAP_URL_DOWNLOAD();
		String name = imageInfo.getBRANCH_NAME();
		Intent intent = new Intent(adapter.activity,
				IntoImageDetail.class);
		// Unlike the finished-download path in DownloadClickListener, which passes the local
		// saveTo path, this passes the remote URL, as "url|uid".
		intent.putExtra("uri", imageUrl + "|" + adapter.uid);
		intent.putExtra("title", name);
		adapter.prefs.edit().putString("uri", imageUrl + "|" + adapter.uid)
				.commit();
		adapter.prefs.edit().putString("title", name).commit();
		adapter.activity.startActivity(intent);
	
	}
	
}
