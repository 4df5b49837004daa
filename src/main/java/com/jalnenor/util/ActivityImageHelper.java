/*
 * Runs the photo flow for an Activity: pickImage opens the gallery and capturePhoto launches the
 * camera into a prepared file, each with a request code the caller chooses. The caller routes the
 * matching onActivityResult data to onPickResult or onCaptureResult. Those methods resolve a file
 * path and start CropImageActivity with it under the "path" extra, again for a result. The caller
 * must keep the File returned by capturePhoto and pass it back to onCaptureResult, because the
 * camera result carries no path.
 */
package com.jalnenor.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.im.CropImageActivity;

import java.io.File;
import java.io.IOException;

/**
 * 活动中拍照辅助类
 *
 */
public class ActivityImageHelper {
    private static ActivityImageHelper instance;

    private ActivityImageHelper() {
    }


    /**
     * Creates the single instance lazily on the first call; the object has no fields, so sharing
     * it between screens shares no state.
     */
    public static ActivityImageHelper getInstance() {
        if (instance == null) {
            instance = new ActivityImageHelper();
        }
        return instance;
    }

    /**
     * 从相册选择图片
     */
    public void pickImage(Activity activity, int requestCode) {
        // The result comes back to the activity under requestCode and is meant to be passed on to
        // onPickResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 拍照
     */
    public File capturePhoto(File saveFile, Activity activity, String imageDir, String imageName, int requestCode) {
        // When no file is given, the imageDir path itself becomes the output file.
        if (saveFile == null) {
            saveFile = new File(imageDir);
        }
        if (!saveFile.exists()) {
            // Creates the directory named by imageName, then the empty output file; if that fails
            // the file stays missing and the camera is not launched below.
            ensureFileExists(saveFile, imageName);
        }
        DebugLog.info("image", imageDir + "-----" + imageName);
        if (saveFile.exists()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The camera writes through a content URI from FileProvider; the authority, package
            // name plus ".fileprovider", must match a provider declared for the app, or
            // getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", saveFile));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, requestCode);
        }
        // Returned even when the camera was not started.
        return saveFile;
    }

    /**
     * 确保文件存在,指定保存路径
     */
    public boolean ensureFileExists(File saveFile, String imagePath) {
        // The second argument is taken as a directory path and created with any missing parents;
        // the mkdirs result is not checked, so only a failing createNewFile returns false.
        File file = new File(imagePath);
        if (!file.exists()) {
            file.mkdirs();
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

    /**
     * 处理拍照获取照片的结果
     */
    public void onCaptureResult(int resultCode, File saveFile, Activity activity, int requestCode) {
        // saveFile is read only when the code is OK; other result codes, or OK with a missing
        // file, produce no feedback.
        if (resultCode == Activity.RESULT_OK && saveFile.exists()) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra("path", saveFile.getAbsolutePath());
            activity.startActivityForResult(intent, requestCode);

        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(activity, "取消拍照", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理点击图片获取相片结果
     */
    public void onPickResult(int resultCode, Intent data, Activity activity, int requestCode) {
        if (resultCode == activity.RESULT_OK && data != null && data.getData() != null) {
            cropPickedUri(data.getData(), activity, requestCode);


        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(activity, "取消上传图片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 处理点击图片获取相片结果,打开裁剪界面
     */
    private void cropPickedUri(Uri data, Activity activity, int requestCode) {
        // A URI with an authority, such as a content URI, is resolved to a file path through the
        // DATA column; one without an authority already carries its path.
        if (!TextUtils.isEmpty(data.getAuthority())) {
            Cursor cursor = activity.getContentResolver()
                    .query(data, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

            if (null == cursor) {
                Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT).show();

            } else {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Handles an empty result and a provider that lacks the DATA column: the cursor is
                // closed before returning.
                if (!cursor.moveToFirst() || index < 0) {
                    cursor.close();
                    Toast.makeText(activity, "图片没找到", Toast.LENGTH_SHORT).show();
                    return;
                }
                String imagePath = cursor.getString(index);
                DebugLog.info("imagepath", imagePath);
                cursor.close();
                Intent intent = new Intent(activity, CropImageActivity.class);
                intent.putExtra("path", imagePath);
                activity.startActivityForResult(intent, requestCode);
            }
        } else {

            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra("path", data.getPath());
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
