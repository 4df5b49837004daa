/*
 * Shows a single image full-screen in a GestureImageView. xUtils BitmapUtils loads it from the
 * first "|"-separated field of the "uri" extra, and the "title" extra becomes the header text.
 * Leaving through back() or the hardware back key also finishes any open IntoSchoolImageActivity
 * through ActivityManager, so the user returns past the image list.
 */
package com.jalnenor.ui.business.into;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.lidroid.xutils.BitmapUtils;
import com.polites.android.GestureImageView;

public class IntoImageDetail extends BaseActivity{
	private ImageView backToImage;
	private TextView textView;
	private String data,title;
	private GestureImageView image;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intoimagedetail);
		initViews();
	}

	private void initViews() {
		backToImage = (ImageView) findViewById(R.id.icon_back_image);
		backToImage.setOnClickListener(new ImageDetailClickListener(this));
		// The extra holds fields joined by '|', and IntoSchoolFragment compares the second field
		// to the school ID; only the first field is the image address. Starting this screen
		// without extras throws here.
		data = getIntent().getExtras().getString("uri").split("\\|")[0];
		title = getIntent().getExtras().getString("title");
		DebugLog.info("text", data+"------");
		image = (GestureImageView) findViewById(R.id.big_img);
		String imgPath=ImageCacheConfig.getCacheDir()+"/"+title+".jpg";
		BitmapUtils utils=new BitmapUtils(getSelfActivity(),ImageCacheConfig.getCacheDir());
		utils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
		utils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
		utils.display(image, data);
		textView=(TextView) findViewById(R.id.back);
		textView.setText(title);
		back(textView);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	@Override
	protected void back(View v) {
		ActivityManager.getInstance().finishActivitiesByClass(
				IntoSchoolImageActivity.class);
		super.back(v);
	}	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Only the first back press is handled here; repeats from a held key and all other keys go
		// to the default handling. The method returns false even when it has handled back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DebugLog.info("getActivity()", (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) + "");
			ActivityManager.getInstance().finishActivity(this);
			ActivityManager.getInstance().finishActivitiesByClass(
					IntoSchoolImageActivity.class);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
