/*
 * Holds the four strings given when the picker was built; a click opens an editable "Renren" edit
 * dialog with them in that order and closes the picker.
 */
package com.jalnenor.ui.share;

import android.view.View;

class RenrenShareClickListener implements android.view.View.OnClickListener {
	final ShareDialogHelper helper;
	final String title;
	final String text;
	final String url;
	final String imageUrl;
	RenrenShareClickListener(ShareDialogHelper helper,String title,String text,String url,String imageUrl) {
		this.helper = helper;
		this.title = title;
		this.text = text;
		this.url = url;
		this.imageUrl =imageUrl;
	}

	@Override
	public void onClick(View v) {
		helper.showEditDialog(true, "Renren", title,text,url,imageUrl).show();
		helper.shareDialog.dismiss();
	}
}
