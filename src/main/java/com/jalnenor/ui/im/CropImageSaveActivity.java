/*
 * Shows the image named by the "path" intent extra, decoded at a sample size derived from the
 * screen size, and lets the user save or cancel. The save button re-encodes the shown bitmap as
 * JPEG into a fixed zone/temp.jpg on external storage and returns that path with result -1. The
 * cancel button returns -10. The bitmap is released in onStop and decoded again from the stored
 * path each time onRestart runs.
 */
package com.jalnenor.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageSaveActivity extends BaseActivity implements
		View.OnClickListener {
	public static final File zoneDir = new File(
			Environment.getExternalStorageDirectory(), "zone");
	private String imagePath = "";
	private String logTag = "CropImageActivity";
	private ImageView imageView;
	/**
	 * Holds what is displayed and what save encodes; it is null after onStop until onRestart
	 * replaces it.
	 */
	private Bitmap bitmap;

	private Button saveButton;
	private Button cancelButton;
	ProgressBar progressBar;
	public int screenWidth = 0;
	public int screenHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_modify_avatar2);
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (bitmap != null) {
			bitmap = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Always decodes again, even if a bitmap is still held. A failed decode leaves the
		// previous image in the view.
		bitmap = decodeScaledBitmap(imagePath, screenWidth, screenHeight);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * 初始界面
	 */
	private void initViews() {
		
		// The screen size must be known before decoding, since it is the decode target.
		readScreenSize();
		imagePath = getIntent().getStringExtra("path");
		Log.e(logTag, "-->得到的图片的路径是 = " + imagePath);

		imageView = (ImageView) findViewById(R.id.camora_image);
		saveButton = (Button) findViewById(R.id.camora_img_save);
		cancelButton = (Button) findViewById(R.id.camora_img_cancel);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		try {
			//压缩
			bitmap = decodeScaledBitmap(imagePath,screenWidth,screenHeight);
			// A null result covers a missing or undecodable file, so the screen shows a message
			// and closes.
			if (bitmap == null) {
				Toast.makeText(CropImageSaveActivity.this, "没有找到图片", Toast.LENGTH_SHORT).show();
				ActivityManager.getInstance().finishTopActivity();
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			Toast.makeText(CropImageSaveActivity.this, "没有找到图片", Toast.LENGTH_SHORT).show();
			ActivityManager.getInstance().finishTopActivity();
		}
		// Reached on both the success and failure paths.
		addProgressBar();
	}

	/**
	 * 读取屏幕的宽高
	 */
	private void readScreenSize() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		this.screenWidth = outMetrics.widthPixels;
		this.screenHeight = outMetrics.heightPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camora_img_save:
			// 保存图片
			String path = saveBitmap(bitmap);
			Log.e(logTag, "==>截取后图片的路径是 = " + path);
			
			Intent intent = new Intent();
			intent.putExtra("path", path);
			// -1 is Activity.RESULT_OK, and -10 below is a custom cancel code.
			this.setResult(-1, intent);
			ActivityManager.getInstance().finishTopActivity();
			break;
		case R.id.camora_img_cancel:
			this.setResult(-10);
			ActivityManager.getInstance().finishTopActivity();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Compresses to JPEG at quality 50 into zone/temp.jpg, overwriting earlier saves, and returns
	 * the path, or null on an I/O failure.
	 */
	public String saveBitmap(Bitmap bitmap) {
		zoneDir.mkdirs();
		String zoneUrl = new File(zoneDir, "temp.jpg").getPath();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(zoneUrl);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			// On success the stream is closed here.
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			zoneUrl = null;
		} catch (IOException e) {
			e.printStackTrace();
			zoneUrl = null;
			// On an IOException the stream is closed in this branch, and any close error is
			// ignored. A FileNotFoundException leaves fos null.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
		return zoneUrl;
	}

	Handler handler = new CropImageSaveHandler(this);

	/**
	 * Adds a centred spinner above the layout and starts it invisible.
	 */
	protected void addProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressBar, params);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	
	/**
	 * 缩放图片
	 * @param path 文件路径
	 * @param width 宽度
	 * @param height 高度
	 */
	public Bitmap decodeScaledBitmap(String path,int width,int height){  
		// Returns null when either decode pass throws, because exceptions are swallowed.
		Bitmap b = null;
		try{   
		    BitmapFactory.Options o = new BitmapFactory.Options();
		    // This bounds-only pass reads the width and height without allocating pixels.
		    o.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(path,o);  
		    int oWidth = o.outWidth;  
		    int oHeight = o.outHeight;  
		    
		    double sampleSize = 0;
		    // Shrinks only when both sides reach the target, comparing the longer side with its
		    // matching target side.
		    if(oWidth >= width && oHeight >= height){
			    if (oWidth > oHeight){  
			        sampleSize = (double) oWidth / width;  
			        oHeight = (int)(oHeight / sampleSize);  
			    }else{  
			        sampleSize = (double) oHeight / height;  
				    oWidth = (int)(oWidth / sampleSize);  
			    }
		    }
		    o = new BitmapFactory.Options();  
		    // The truncated ratio plus 1; for example, 3000x4000 against 1080x1920 gives 4000/1920
		    // ≈ 2.08, so inSampleSize is 3, and an image smaller than the screen gets 1.
		    o.inSampleSize = (int)sampleSize + 1;
		    o.inJustDecodeBounds = false;
		    o.outHeight = height;
		    o.outWidth = width;
		    b = BitmapFactory.decodeFile(path,o);
		}catch (Exception e) {
		}
		return b;
	}
}
