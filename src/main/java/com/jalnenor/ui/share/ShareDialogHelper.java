/*
 * Builds the share flow's two dialogs and sends the share. Both show methods reuse one platform
 * picker dialog and attach new listeners on each call. A platform click opens an edit dialog, and
 * its confirm button calls shareContent. That method merges application values, extras and
 * defaults into a ShareContentBuilder, and ShareResultListener posts the outcome to the caller's
 * Handler. The constructor first makes sure a fallback icon file exists.
 */
package com.jalnenor.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jalnenor.R;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.share.content.ShareContentBuilder;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ShareDialogHelper {
	/**
	 * Created on first use and then kept; the listeners read it to close the picker after opening
	 * the edit dialog.
	 */
	Dialog shareDialog;
	/**
	 * Replaced by each showEditDialog call; its button listeners dismiss whichever dialog is
	 * current at click time.
	 */
	Dialog editDialog;
	private Context context;
	/**
	 * Receives messages with what 1, 2 and 3 for cancel, success and error.
	 */
	private Handler handler;
	/**
	 * Fallback image for shares with neither text nor image url; written by ensureIconFile.
	 */
	private String iconPath = ImageCacheConfig.getCacheDir() + "app_icon.png";
	
	public ShareDialogHelper(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Runs on each construction; a failed extraction is only printed.
		ensureIconFile();
	}

	/**
	 * 显示分享弹出框
	 */
	public Dialog showShareDialog(final String title,final String text,final String url,final String imageUrl) {
		// Only the first call builds the dialog; later calls reuse it and only swap the click
		// listeners for the new arguments.
		if (shareDialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
			shareDialog = new Dialog(context, R.style.dialog);
			shareDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			shareDialog.getWindow().setGravity(Gravity.CENTER);

			// The cast requires context to be an Activity; the dialog is 100 pixels narrower than
			// the display.
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
			params.width = display.getWidth() - 100;
			shareDialog.getWindow().setAttributes(params);
		}

		// 微信
		TextView wechat = (TextView) shareDialog.findViewById(R.id.wechat);
		wechat.setOnClickListener(new WechatShareClickListener(ShareDialogHelper.this, title, text, url, imageUrl));
		// 微信朋友圈
		TextView wechat_friend = (TextView) shareDialog.findViewById(R.id.wechat_friend);
		wechat_friend.setOnClickListener(new WechatMomentsShareClickListener(this, title, text, url, imageUrl));
		// 人人网
		TextView renren = (TextView) shareDialog.findViewById(R.id.renren);
		renren.setOnClickListener(new RenrenShareClickListener(this, title, text, url, imageUrl));
		return shareDialog;
	}

	/**
	 * 显示分享弹出框
	 * 
	 */
	public Dialog showDefaultShareDialog() {
		// Shares the cached dialog with showShareDialog, so whichever method ran last decides the
		// listeners.
		if (shareDialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
			shareDialog = new Dialog(context, R.style.dialog);
			shareDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			shareDialog.getWindow().setGravity(Gravity.CENTER);

			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
			params.width = display.getWidth() - 100;
			shareDialog.getWindow().setAttributes(params);
		}

		// 微信
		TextView wechat = (TextView) shareDialog.findViewById(R.id.wechat);
		// The default listeners pass no extras, so shareContent uses its own title, url and icon.
		wechat.setOnClickListener(new WechatDefaultClickListener(this));
		// 微信朋友圈
		TextView wechat_friend = (TextView) shareDialog.findViewById(R.id.wechat_friend);
		wechat_friend.setOnClickListener(new WechatMomentsDefaultClickListener(this));
		// 人人网
		TextView renren = (TextView) shareDialog.findViewById(R.id.renren);
		renren.setOnClickListener(new RenrenDefaultClickListener(this));
		return shareDialog;
	}

	/**
	 * @param extras
	 *            title, url, text, imageUrl
	 */

	Dialog showEditDialog(final boolean editable, final String platformName, final String... extras) {
		// A new dialog is built on every call, so each one starts with a fresh text field.
		View view = LayoutInflater.from(context).inflate(R.layout.share_edit_dialog, null);
		editDialog = new Dialog(context, R.style.dialog);
		editDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		editDialog.getWindow().setGravity(Gravity.CENTER);

		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = editDialog.getWindow().getAttributes();
		params.width = display.getWidth() - 100;
		editDialog.getWindow().setAttributes(params);

		final EditText editText = (EditText) editDialog.findViewById(R.id.edittext);
		BaseApplication baseApp = (BaseApplication) context.getApplicationContext();
		// The field is prefilled with the application's shop id when that id is not blank.
		if(!CommonUtils.isBlank(baseApp.getShopId())) {
			editText.setText(baseApp.getShopId());
		}
		
		// 取消
		TextView cancel = (TextView) editDialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new DismissEditDialogClickListener(this));
		// 确定
		TextView ok = (TextView) editDialog.findViewById(R.id.btn_ok);
		// The extras are kept as given and handed to shareContent on confirm.
		ok.setOnClickListener(new EditConfirmClickListener(this, editable, platformName, editText, extras));
		return editDialog;
	}

	/**
	 * 分享内容
	 * 
	 * @param editable
	 *            是否可编辑
	 * @param platformName
	 *            分享平台
	 * @param info
	 *            分享内容
	 * @param extras
	 *            title, url, text, imageUrl
	 */
	void shareContent(boolean editable, String platformName, String info,String... extras) {
		
		// Blank typed text stops the share with a toast, and nothing is sent.
		if (CommonUtils.isBlank(info)) {
			Toast.makeText(context, "分享内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			ShareContentBuilder scb = new ShareContentBuilder();
			
			String title = "";
			String url = "http://download.example/userfiles/page/download/index.html?ch=0w";
			String text = "";
			String imageUrl = "";
			
			BaseApplication baseApp = (BaseApplication) context.getApplicationContext();
			// A non-blank order number from the application replaces the default url; a non-blank
			// extras[1] replaces either one.
			if(!CommonUtils.isBlank(baseApp.getOrderNo())) {
				url = baseApp.getOrderNo();
			}
			
			// A slot counts only when it is present and non-blank, so a short or null array keeps
			// the defaults; for example, extras of length 2 set only title and url.
			if (extras != null) {
				if (extras.length > 0 && !CommonUtils.isBlank(extras[0])) {
					title = extras[0];
				}
				if (extras.length > 1 && !CommonUtils.isBlank(extras[1])) {
					url = extras[1];
				}
				if (extras.length > 2 && !CommonUtils.isBlank(extras[2])) {
					text = extras[2];
				}
				if (extras.length > 3 && !CommonUtils.isBlank(extras[3])) {
					imageUrl = extras[3];
				}
			}

			// Text takes precedence over images: with no text the image url is used, or else the
			// cached icon; with text no image is set.
			if(CommonUtils.isBlank(text)) {
				if(!CommonUtils.isBlank(imageUrl)) {
					scb.setImagePath(imageUrl);
				}
				else {
					scb.setImagePath(iconPath);
				}
			}
			else {
				scb.setText(text);
			}
			
			DebugLog.debug("share_content", title + "-" + url + "-" + text + "-" + imageUrl);
			
			scb.setUrl(url);
			scb.setSiteName("动感校园");
			scb.applyDefaults();
			scb.setEditable(editable);
			scb.setTitleUrl(url);
			// For "WechatMoments" the typed text becomes the title; other platforms get it as
			// content under a fixed site title.
			if (platformName.equals("WechatMoments")) {
				scb.setTitle(info);
			} else {
				scb.setContent(info);
				scb.setTitle("动感校园");
			}
			// 确定分享标题
			if (!CommonUtils.isBlank(title)) {
				// A non-blank title from extras overrides both choices above.
				scb.setTitle(title);
			}
			
			if (platformName != null) {
				scb.setPlatform(platformName);
			}

			// 注册事件回调监听器
			scb.setActionListener(new ShareResultListener());

			// 分享内容
			scb.share(context);
		}
	}

	/** 分享结果监听类 */
	private class ShareResultListener implements PlatformActionListener {

		/**
		 * Success dismisses all DialogManager dialogs, then tells the Handler with what = 2.
		 */
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
			DialogManager.getInstance().dismissAll();

			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			// An error prints its stack trace and posts what = 3.
			DialogManager.getInstance().dismissAll();

			throwable.printStackTrace();
			Message message = new Message();
			message.what = 3;
			handler.sendMessage(message);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// A cancel posts what = 1.
			DialogManager.getInstance().dismissAll();
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}

	}

	/** 确保图标存在 */
	private void ensureIconFile() {
		// 判断图标文件是否存在
		File f = new File(iconPath);
		// Extraction runs only when the file is missing; failures are printed, so iconPath may
		// still be absent afterwards.
		if (!f.exists()) {
			try {
				unzipIcon();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 从 raw 资源解压应用图标到缓存路径 */
	private void unzipIcon() throws IOException {
		// The raw resource is read as a zip archive; every entry is written to the same iconPath,
		// so the last entry is the one kept.
		InputStream raw = context.getResources().openRawResource(R.raw.app_icon);
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(raw));
		try {
			for (ZipEntry ze; (ze = zis.getNextEntry()) != null;) {
				byte[] buf = new byte[128];
				FileOutputStream fout = new FileOutputStream(iconPath);
				BufferedOutputStream bos = new BufferedOutputStream(fout, buf.length);
				try {
					int i;
					while ((i = zis.read(buf, 0, buf.length)) != -1) {
						bos.write(buf, 0, i);
					}
					bos.flush();
				} finally {
					// Closing in finally releases the file even when a read or write throws.
					bos.close();
				}
			}
		} finally {
			// Nested finally blocks close the zip stream and then the raw stream, even if the
			// first close throws.
			try {
				zis.close();
			} finally {
				raw.close();
			}
		}
	}
}
