/*
 * Full-screen preview of one chat image that is loaded from the "picUrl" intent extra. The image
 * view closes the screen on a tap. A long press grabs the displayed bitmap and opens a save
 * dialog. The bitmap field is kept between long presses, so a later press can reuse a bitmap
 * grabbed earlier.
 */
package com.jalnenor.ui.im;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.widget.CustomDialogBuilder;
import com.polites.android.GestureImageView;

public class ChatBigImageActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener {
	private GestureImageView bigImage;
	private String picUrl, fileName;
	private Bitmap bitmap;

	Dialog saveDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_big_image);
		initView();
		loadImage();
	}

	private void loadImage() {
		picUrl = getIntent().getStringExtra("picUrl");
		DebugLog.info("picUrl", picUrl);
		if (picUrl != null) {
			int index = picUrl.lastIndexOf("/");
			if (index > 0) {
				fileName = picUrl.substring(index + 1);
			}
			// Loading is left to the bitmap utility; nothing is displayed when the extra is
			// missing.
			BitmapHelper2.getIconBitmapUtils(this).display(bigImage, picUrl);
		}
	}

	private void initView() {
		back((RelativeLayout) findViewById(R.id.back_layout));
		((TextView) findViewById(R.id.title_tv)).setText("图片预览");
		bigImage = (GestureImageView) findViewById(R.id.big_img);
		bigImage.setOnClickListener(this);
		bigImage.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap closes the top activity through the shared manager rather than by calling finish()
		// on this activity directly.
		ActivityManager.getInstance().finishTopActivity();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return ChatBigImageActivity.this;
	}

	@Override
	public boolean onLongClick(View view) {

		// The save dialog is built only when the shown image is a loaded bitmap.
		if (bigImage.getDrawable() instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) bigImage.getDrawable()).getBitmap();
		}
		// If the drawable is not a bitmap, a bitmap kept from an earlier press can still open the
		// dialog.
		if (bitmap != null) {
			CustomDialogBuilder builder = new CustomDialogBuilder(
					ChatBigImageActivity.this);
			// Auto-dismiss is turned off, so closing the dialog depends on the listener set on the
			// text view.
			builder.setAutoDismiss(false);
			builder.setTitleDivider(false);
			View convertView = LayoutInflater.from(ChatBigImageActivity.this)
					.inflate(R.layout.pic_click_layout, null);
			TextView tv = (TextView) convertView
					.findViewById(R.id.pic_click_tv);
			tv.setOnClickListener(new ChatBigImageDismissListener(this));
			builder.setContentView(convertView);
			builder.setMessageResId(R.string.save_pic_to_mobile);
			saveDialog = builder.create();
			// Errors from showing the dialog are caught and logged, so a failed show does not
			// crash the screen.
			try {
				saveDialog.show();
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(), e.toString());
			}
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

}
