/*
 * Finishes a publish request started by PublishOldGoodsFragment. Both submit buttons, which
 * submitPublish disabled, are made clickable again on every outcome. On code "0" it saves the
 * contact phone and name to preferences and opens NumberCardActivity for the published category.
 * On any other code, or a network failure, it dismisses all dialogs and shows "发布失败".
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class PublishCallback2 extends DecryptResponseHandler {
    final PublishOldGoodsFragment fragment;
    PublishCallback2(PublishOldGoodsFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void success(String content, String code)
    {
        super.success(content, code);
        // Buttons are re-enabled before the code is checked, so a rejected post still leaves the
        // form usable for another attempt.
        fragment.freeSubmitButton.setClickable(true);
        fragment.chargeSubmitButton.setClickable(true);
        if (!CommonUtils.isBlank(code) && code.equals("0"))
        {
            Toast.makeText(fragment.context, "发布成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The displayed category picks the title extra; "书籍" and "日常百货" are sent with a
            // trailing space. A category matching none of the five sends neither title nor flag,
            // but "sign" is always set from classId.
            if (fragment.categoryView.getText().toString().trim().equals("充值卡")){
				intent.putExtra("title", "充值卡");
				intent.putExtra("flag", true);
            } else if(fragment.categoryView.getText().toString().trim().equals("号卡")){
            	intent.putExtra("title", "号卡");
            	intent.putExtra("flag", true);
            } else if(fragment.categoryView.getText().toString().trim().equals("手机")){
            	intent.putExtra("title", "手机");
            	intent.putExtra("flag", true);
            } else if(fragment.categoryView.getText().toString().trim().equals("书籍")){
            	intent.putExtra("title", "书籍 ");
            	intent.putExtra("flag", true);
    		} else if(fragment.categoryView.getText().toString().trim().equals("日常百货")){
				intent.putExtra("title", "日常百货 ");
				intent.putExtra("flag", true);
        	}
            intent.putExtra("sign", fragment.classId);
			// initViews reads these "transfer" values back on the next publish form, where
			// non-empty ones replace the profile's phone and nickname.
			SharedPreferences.Editor edit = fragment.preferences.edit();
			edit.putString("phone", PublishOldGoodsFragment.phoneNumber);
			edit.putString("name", PublishOldGoodsFragment.contactName);
			edit.commit();
			// NumberCardActivity instances are finished before the new one starts, and
			// ReleaseActivity instances are finished after it.
			ActivityManager.getInstance().finishActivitiesByClass(NumberCardActivity.class);
            fragment.startActivityWithIntent(NumberCardActivity.class, intent);
			ActivityManager.getInstance().finishActivitiesByClass(ReleaseActivity.class);
        } else
        {
            DialogManager.getInstance().dismissAll();
            Toast.makeText(fragment.context, "发布失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onFailure(Throwable throwable, String content)
    {
        DialogManager.getInstance().dismissAll();
        fragment.freeSubmitButton.setClickable(true);
        fragment.chargeSubmitButton.setClickable(true);
        Toast.makeText(fragment.context, "发布失败", Toast.LENGTH_SHORT).show();
        super.onFailure(throwable, content);
    }
}
