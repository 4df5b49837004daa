/*
 * Handles taps in the photo pick dialog by view id. Camera and album close the dialog and start an
 * activity for result with request codes 200 and 210, which PhotoPickHelper.onActivityResult
 * handles. Cancel only closes the dialog.
 */
package com.jalnenor.widget;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.jalnenor.R;

class PhotoPickClickListener implements View.OnClickListener {

    final PhotoPickHelper owner;

    PhotoPickClickListener(PhotoPickHelper photoPickHelper) {
        owner = photoPickHelper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera:
                owner.pickDialog.dismiss();
                Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo is written to a new file from createPhotoFile, shared through a
                // FileProvider whose authority is the package name plus ".fileprovider"; that file
                // stays in photoFile for the 200 result.
                takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(owner.activity,
                        owner.activity.getPackageName() + ".fileprovider", owner.createPhotoFile()));
                owner.activity.startActivityForResult(takePhoto, 200);
                // secondDialog is dismissed and cleared after either pick, so a later pick does
                // not touch a stale dialog.
                if(owner.secondDialog != null) {
                    owner.secondDialog.dismiss();
                    owner.secondDialog = null;
                }
                break;
            case R.id.album:
                owner.pickDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                owner.activity.startActivityForResult(intent, 210);
                if(owner.secondDialog != null) {
                    owner.secondDialog.dismiss();
                    owner.secondDialog = null;
                }
                break;
            case R.id.cancel:
                owner.pickDialog.dismiss();
                break;
            default:break;
        }
    }
}
