/*
 * xUtils download callback for picture saves started by CopyConfirmListener. It reaches the
 * activity through the listener chain and shows one toast on success and another on failure,
 * without using the file or the error details.
 */
package com.jalnenor.ui.im;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final CopyConfirmListener parent;

	DownloadCallback(CopyConfirmListener listener) {
		parent = listener;
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		parent.copyListener.activity.showToast("图片保存到sdcard/mzone/pic目录下");
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		parent.copyListener.activity.showToast("图片保存失败");
	}
}
