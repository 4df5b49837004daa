/*
 * Handles the reply to publishing a post from the transfer form. Every outcome makes both submit
 * buttons clickable again and dismisses all dialogs. On code "0" it saves the contact phone and
 * name in preferences, replaces any open category list with one for the published classId, and
 * closes the release screen. Any other code, or a failure, shows a publish-failed toast.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * Publish response handler of the transfer form. It re-enables both submit buttons, and on code
 * "0" it saves the contact and opens the category list on the transfer tab.
 */
class PublishCallback extends DecryptResponseHandler {
    final PublishFragment fragment;

    PublishCallback(PublishFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void success(String content, String code) {
        super.success(content, code);
        fragment.freeSubmit.setClickable(true);
        fragment.chargeSubmit.setClickable(true);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(code) && code.equals("0")) {
            Toast.makeText(fragment.hostActivity, "发布成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The shown category label becomes the list title; classId goes out as "sign".
            String label = fragment.cardNumberText.getText().toString().trim();
            if (label.equals("充值卡") || label.equals("号卡") || label.equals("手机")
                    || label.equals("书籍") || label.equals("日常百货")) {
                intent.putExtra("title", label);
            }
            intent.putExtra("sign", fragment.classId);
            intent.putExtra("flag", false);
            SharedPreferences.Editor edit = fragment.preferences.edit();
            // phone and contact are static on PublishFragment, so whatever the form last stored
            // there is saved.
            edit.putString("phone", PublishFragment.phone);
            edit.putString("name", PublishFragment.contact);
            // commit writes synchronously, before the screens change.
            edit.commit();
            // Open list screens are closed first so the one started next is the only one;
            // ReleaseActivity is closed after it.
            ActivityManager.getInstance().finishActivitiesByClass(NumberCardActivity.class);
            fragment.startActivityWithIntent(NumberCardActivity.class, intent);
            ActivityManager.getInstance().finishActivitiesByClass(ReleaseActivity.class);
        } else {
            Toast.makeText(fragment.hostActivity, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        // Failure repeats the success cleanup, so the form can be submitted again.
        DialogManager.getInstance().dismissAll();
        fragment.freeSubmit.setClickable(true);
        fragment.chargeSubmit.setClickable(true);
        Toast.makeText(fragment.hostActivity, "发布失败", Toast.LENGTH_SHORT).show();
        super.onFailure(throwable, content);
    }
}
