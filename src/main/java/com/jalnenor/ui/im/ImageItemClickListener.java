/*
 * Handles a tap in an image record's action list. A path starting with "http" posts a multipart
 * request to that path with a stream opened on it under part name "100", and
 * ImageSendResponseHandler reports the result. Any other path is decoded as a local bitmap; when
 * that works, the dialog closes and a toast shows the save location in the photo directory.
 */
package com.jalnenor.ui.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.dao.ChatRecord;
import com.jalnenor.http.NetClient;
import com.jalnenor.storage.StoragePaths;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ImageItemClickListener implements AdapterView.OnItemClickListener{
	final ChatMainActivity chatActivity;

	final String path;
	final ChatRecord chatRecord;
	
	ImageItemClickListener(ChatMainActivity chatMainActivity, String path, ChatRecord chatRecord){
		this.chatActivity = chatMainActivity;
		this.path = path;
		this.chatRecord = chatRecord;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position,long id) {
		Bitmap bm = null;
		if(path.startsWith("http")){
			Log.i("chatImg", "in");
			this.chatActivity.dialog.dismiss();
			RequestParams params = new RequestParams();
			FileInputStream fis;
			try {
				fis = new FileInputStream(path);
				params.put(String.valueOf(100),
						fis, this.chatRecord.getId() + ".jpg",
						"image/jpeg");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			NetClient nc = new NetClient();
			nc.post(path, params,
					new ImageSendResponseHandler(this));
			return;
		}
		// A null bitmap, as from an unreadable file, ends the tap with the dialog left open.
		bm = BitmapFactory.decodeFile(path);
		if (bm != null) {
			File f = new File(StoragePaths.photoDir
					+ this.chatRecord.getId() + ".jpg");
			if(f.exists()){
				this.chatActivity.showToast2("保存路径："
						+ (f == null ? "" : f.getAbsolutePath()));
			}
			
			this.chatActivity.dialog.dismiss();
			this.chatActivity.showToast2("保存路径："
						+ (f == null ? "" : f.getAbsolutePath()));
			
		}
	}
}
