/*
 * Handles the schoolMapQuery reply for IntoSchoolImageActivity by writing straight into the
 * activity's package fields. On code "0" with a "list" key, it parses that list with Gson into
 * activity.imageList. It then either installs an ImageListAdapter with an item click listener or,
 * for an empty list, hides the list and shows the empty layout. Any other code, or any exception
 * while handling, shows a reload toast; the progress dialog is dismissed on success and on
 * failure.
 */
package com.jalnenor.ui.business.into;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.adapter.ImageListAdapter;
import com.jalnenor.widget.DialogManager;

import org.json.JSONObject;

class SchoolMapCallback extends DecryptResponseHandler {
    final private IntoSchoolImageActivity activity;
    final private String schoolId;

    SchoolMapCallback(IntoSchoolImageActivity activity, String schoolId) {
        this.activity = activity;
        this.schoolId = schoolId;
    }

    @Override
    public void success(String responseBody, String code) {
        super.success(responseBody, code);
        try {
            DialogManager.getInstance().dismissAll();
            if (code.equals("0")) {
                JSONObject jsonObject = new JSONObject(responseBody);
                // Code "0" without a "list" key leaves the screen unchanged: no adapter, no empty
                // layout and no toast.
                if (jsonObject.has("list")) {
                    String map = jsonObject.getString("list");
                    Gson gson = new Gson();
                    activity.imageList = gson.fromJson(map,
                            new ImageListToken(this).getType());
                    // Gson returns null for a JSON null value, which is why the null check comes
                    // before the size check.
                    if (activity.imageList != null
                            && activity.imageList.size() > 0) {
                        activity.adapter = new ImageListAdapter(activity,
                                activity.imageList, activity.storagePath,
                                activity.prefs,
                                schoolId,
                                activity.user.getSchoolID());
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView
                                .setOnItemClickListener(new ItemClickListener(this));
                    } else {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activity.showToast("请重新加载数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("请重新加载数据");
        }

    }

    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        // The dialog is dismissed first, so it closes whatever the base failure handling does
        // next.
        DialogManager.getInstance().dismissAll();
        super.onFailure(statusCode, error, content);
        DebugLog.info("image", content);
    }
}
