/*
 * Runs the photo flow for a fragment: pickImage and capturePhoto start the gallery or camera
 * through fragment.startActivityForResult, so results return to that fragment's onActivityResult.
 * showChose puts both options into a choice dialog, using request codes 4096 and 4097, and returns
 * the file the camera will write. The caller passes that file and the result data to
 * onCaptureResult or onPickResult. These resolve an image path and open CropImageActivity with it
 * under the "path" extra, again through the fragment.
 */
package com.jalnenor.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.StoragePaths;
import com.jalnenor.ui.im.CropImageActivity;

import java.io.File;
import java.io.IOException;

public class FragmentImageHelper {
	private static FragmentImageHelper instance;

	private FragmentImageHelper() {

	}

	/**
	 * Lazily creates the single instance; the helper has no fields, so every caller shares a
	 * stateless object.
	 */
	public static FragmentImageHelper getInstance() {
		if (instance == null) {
			instance = new FragmentImageHelper();
		}
		return instance;
	}

	public void pickImage(Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra("return-data", true);// 返回
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 弹出拍照/相册选择框：拍照以请求码4096启动相机，相册以4097打开图库，结果都回到 fragment。
	 * 返回拍照时相机写入的文件，调用方保存后在4096的结果里交给 onCaptureResult。
	 */
	public File showChose(FragmentActivity activity, final Fragment fragment) {
		// Each call builds a fresh name: the cache directory string followed directly by the
		// current milliseconds and .jpg, so time 123 gives cameraCacheDir + "123.jpg".
		final File cameraFile = new File(StoragePaths.cameraCacheDir + System.currentTimeMillis() + ".jpg");
		DialogUtil.createPicDialog(activity, new DialogUtil.ClickCallback() {
			@Override
			public void onClick() {
				// Passes the cache directory as the folder argument, so ensureFileExists can
				// create it before creating the empty .jpg.
				capturePhoto(cameraFile, fragment, cameraFile.getPath(), StoragePaths.cameraCacheDir, 4096);
			}
		}, new DialogUtil.ClickCallback() {
			@Override
			public void onClick() {
				pickImage(fragment, 4097);
			}
		}).show();
		// The file is created only once the camera option is chosen, so the returned File may
		// never exist if the gallery is picked.
		return cameraFile;
	}

	/*
	 * 拍照，saveFile 是拍摄保存图像的文件
	 */
	public File capturePhoto(File saveFile,Fragment fragment, String photoPath,
			String imageName, int requestCode) {
		if (saveFile == null) {
			saveFile = new File(photoPath);
		}
		if (!saveFile.exists()) {
			ensureFileExists(saveFile, imageName);
		}
		DebugLog.info("image", photoPath + "-----" + imageName);
		if (saveFile.exists()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(saveFile));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivityForResult(intent, requestCode);
		}
		// Returned even if the file could not be created and the camera was not launched.
		return saveFile;
	}

	// 保存
	public boolean ensureFileExists(File saveFile, String imagePath) {
		// imagePath is the directory to create, parents included; only a failing createNewFile
		// makes the result false.
		File file = new File(imagePath);
		if (!file.exists()) {
			file.mkdirs();// 创建文件路径
		}
		if (!saveFile.exists()) {
			try {
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/*
	 * 拍照获取结果
	 */
	public void onCaptureResult(int resultCode, File saveFile, Activity activity,
							Fragment fragment, int requestCode) {
		// saveFile is read only when the result is OK; other result codes besides CANCELED pass
		// without feedback.
		if (resultCode == Activity.RESULT_OK && saveFile.exists()) {
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra("path", saveFile.getAbsolutePath());
			fragment.startActivityForResult(intent, requestCode);

		} else if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(activity, "取消拍照", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 点击图片获取相片结果
	 */

	public void onPickResult(int resultCode, Intent data,
							 Activity activity, Fragment fragment, int requestCode) {
		if (resultCode == activity.RESULT_OK && data != null
				&& data.getData() != null) {
			cropPickedUri(data.getData(), activity, requestCode, fragment);

		} else if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(activity, "取消上传图片", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 点击图片获取相片结果
	 */
	private void cropPickedUri(Uri data, Activity activity,
							   int requestCode, Fragment fragment) {
		// Content URIs are looked up for the file path in the DATA column; URIs without an
		// authority use their own path.
		if (!TextUtils.isEmpty(data.getAuthority())) {
			Cursor cursor = activity.getContentResolver()
					.query(data, new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);

			if (null == cursor) {
				Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT).show();

			} else {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// On an empty result or a missing DATA column, closes the cursor, tells the user
				// the image was not found, and stops.
				if (!cursor.moveToFirst() || columnIndex < 0) {
					cursor.close();
					Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT).show();
					return;
				}
				String imagePath = cursor.getString(columnIndex);//cursor.getString()函数传入的参数为列的索引号，请千万注意！！
				DebugLog.info("imagepath", imagePath);
				cursor.close();
				Intent intent = new Intent(activity, CropImageActivity.class);
				intent.putExtra("path", imagePath);
				fragment.startActivityForResult(intent, requestCode);
			}
		} else {

			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra("path", data.getPath());
			fragment.startActivityForResult(intent, requestCode);
		}
	}

}
