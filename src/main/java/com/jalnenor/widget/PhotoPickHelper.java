/*
 * Drives picking an image from the camera or the gallery, cropping it and handing back a bitmap
 * bounded by the screen size. getPickDialog() builds a bottom sheet whose buttons, through
 * PhotoPickClickListener, start the camera with request 200 or the gallery with request 210. The
 * hosting activity must forward its onActivityResult calls here. Both results lead to
 * CropImageActivity with request 220, and that result is decoded and passed to PhotoCallback.
 * photoFile links the camera launch to its result, so the same helper instance must receive both.
 */
package com.jalnenor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.storage.StoragePaths;
import com.jalnenor.ui.im.CropImageActivity;
import com.jalnenor.util.SampledBitmapLoader;

import java.io.File;
import java.io.IOException;

/**
 * 封装拍照优化
 *
 */
public class PhotoPickHelper {

    /**
     * May be null; notifyCropResult then skips delivery.
     */
    private PhotoCallback callback = null;
    Activity activity;
    /**
     * pickDialog is built once and reused; secondDialog is only read and cleared by
     * PhotoPickClickListener.
     */
    Dialog pickDialog, secondDialog = null;
    /**
     * Both sizes are filled by updateScreenSize() just before each crop result is decoded, and are
     * used as the decode bounds.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    public PhotoPickHelper(Activity activity, PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 获取对话框
     * @return
     */
    public Dialog getPickDialog(){
        // Built lazily on the first call and reused afterwards, so the button listeners are
        // attached only once.
        if(pickDialog == null) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.register_pic_dialog, null);
            pickDialog = new Dialog(activity, R.style.dialog);
            pickDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            // Anchored to the bottom of the screen and stretched to the full display width.
            pickDialog.getWindow().setGravity(Gravity.BOTTOM);
            Display d = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = pickDialog.getWindow().getAttributes();
            p.width = d.getWidth();
            pickDialog.getWindow().setAttributes(p);
            TextView camera = (TextView) pickDialog.findViewById(R.id.camera);
            TextView album = (TextView) pickDialog.findViewById(R.id.album);
            TextView cancel = (TextView) pickDialog.findViewById(R.id.cancel);
            camera.setOnClickListener(clickListener);
            album.setOnClickListener(clickListener);
            cancel.setOnClickListener(clickListener);
        }
        return pickDialog;
    }

    /**
     * Set by createPhotoFile() when the camera starts and read by the 200 result; it is null until
     * then.
     */
    File photoFile;

    /**
     * 创建拍后的图片
     * @return
     */
    final File createPhotoFile(){
        // Creates the cache directory if it is missing.
        File dirFile = new File(StoragePaths.cameraCacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The file name is the current time in milliseconds plus ".jpg". The path is joined
        // without adding a separator, so cameraCacheDir has to end with one.
        photoFile = new File(StoragePaths.cameraCacheDir + System.currentTimeMillis() + ".jpg");
        if(!photoFile.exists()) {
            // If creating the file fails, the error is printed and the File object is still
            // returned.
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return photoFile;
    }

    /**
     * 裁剪结果
     * @param bitmap
     */
    private void notifyCropResult(Bitmap bitmap){
        // The callback runs only when both the bitmap and the callback are present; one toast
        // follows delivery, and the other covers a null bitmap or callback.
        if(bitmap != null && callback != null) {
            callback.onImageCropped(bitmap);
            Toast.makeText(activity, "\u83b7\u53d6\u88c1\u526a\u7167\u7247\u6210\u529f", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity, "\u83b7\u53d6\u88c1\u526a\u7167\u7247\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 对话框点击监听器
     */
    private View.OnClickListener clickListener = new PhotoPickClickListener(this);

    /**
     * 处理返回结果
     * @param request
     * @param result
     * @param data
     */
    public void onActivityResult(int request , int result , Intent data){
        // Request codes other than 200, 210 and 220 are ignored.
        switch (request){
            case 200://拍照结果
                if (result == Activity.RESULT_OK) {
                    // The crop starts only when external storage is mounted; the camera output
                    // path from photoFile is passed as the "path" extra.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(activity , CropImageActivity.class);
                        intent.putExtra("path", photoFile.getAbsolutePath());
                        activity.startActivityForResult(intent,220);
                    } else {
                        Toast.makeText(activity, "SD\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "\u53d6\u6d88\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                }
                break;
            case 210://选择照片结果
                // A null intent is checked before the result code, so a pick that returns no data
                // ends here.
                if (data == null) {
                    Toast.makeText(activity, "\u53d6\u6d88\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result == Activity.RESULT_OK) {
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Uri uri = data.getData();
                        // A URI with an authority is resolved to a file path through the
                        // MediaStore DATA column; a URI without one uses its own path.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                            if (null == cursor) {
                                Toast.makeText(activity, "\u56fe\u7247\u6ca1\u627e\u5230", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            // An empty cursor or a missing DATA column closes the cursor and stops
                            // processing.
                            if (!cursor.moveToFirst() || index < 0) {
                                cursor.close();
                                Toast.makeText(activity, "\u56fe\u7247\u6ca1\u627e\u5230", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String path = cursor.getString(index);
                            cursor.close();
                            Intent cropintent = new Intent(activity , CropImageActivity.class);
                            cropintent.putExtra("path", path);
                            activity.startActivityForResult(cropintent,220);
                        } else {
                            Intent cropintent = new Intent(activity , CropImageActivity.class);
                            cropintent.putExtra("path", uri.getPath());
                            activity.startActivityForResult(cropintent,220);
                        }

                    }else {
                        Toast.makeText(activity, "SD\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, "\u7167\u7247\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
                break;
            case 220://裁剪图片结果
                if(data == null) {
                    Toast.makeText(activity, "\u53d6\u6d88\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The 220 result is read for the cropped file path in its "path" extra.
                String srcPath = data.getStringExtra("path");
                Log.e("shz", "\u6700\u540e\u56fe\u7247\u8def\u5f84\uff1a" + srcPath);
                BitmapFactory.decodeFile(srcPath);
                // The screen size is refreshed right before decoding so the bounds match the
                // current orientation.
                updateScreenSize();
                // SampledBitmapLoader decodes the file with the screen width and height as bounds;
                // a null result reaches notifyCropResult as a failure.
                Bitmap target = new SampledBitmapLoader().decodeSampledBitmap(srcPath , screenWidth , screenHeight);
                notifyCropResult(target);
                break;
        }
    }

    /**
     * 获取屏幕尺寸
     */
    private void updateScreenSize() {
        // 探测屏幕获取想要的头像最大尺寸
        final DisplayMetrics metrics = new DisplayMetrics();
        // Reads the pixel size of the default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 回调接口
     */
    public  interface PhotoCallback {
        /**
         * 图片回调
         * @param bitmap
         */
        public void onImageCropped(Bitmap bitmap);
    }
}
