/*
 * Handles the server reply to publishing a comment, note or homework entry. When the reply's flag
 * is 1, it opens the detail screen for the same timetable, passing the entry type, and then closes
 * the comment screen; any other flag shows a failure toast. On every outcome the loading dialogs
 * close and the confirm button becomes clickable again, so the user can retry.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.timetable.util.TimetableHelper;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class CommentPublishCallback extends DecryptResponseHandler {
	final TimetableCommentActivity activity;

	CommentPublishCallback(TimetableCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		DialogManager.getInstance().dismissAll();
		activity.confirmButton.setClickable(true);
		activity.showToast("连接超时");
	}

	@Override
	public void success(String result, String tag) {
		super.success(result, tag);
        if (!CommonUtils.isBlank(result)) {
            if (JsonUtils.getIntField(result, "flag") == 1) {
                activity.showToast("发布成功啦，赞一个(^_^)");
                Intent intent = new Intent();
                intent.putExtra("timetableid", activity.timetableId);
                // The uploadType values "1", "2" and "3" map to the extras "comment", "note" and
                // "work"; any other value sends no type extra.
                if(activity.uploadType.equals("1")) {
                    intent.putExtra("type", "comment");
                } else if(activity.uploadType.equals("2")) {
                    intent.putExtra("type", "note");
                } else if(activity.uploadType.equals("3")) {
                    intent.putExtra("type", "work");
                }
                // Any detail screen already open is finished first, so only the new one remains;
                // the comment screen is finished after the new detail screen is started.
                TimetableHelper.finishActivitiesOfClass(TimetableCommentDetailActivity.class);
                activity.startActivityForIntent(
                        TimetableCommentDetailActivity.class, intent);
                TimetableHelper.finishActivitiesOfClass(TimetableCommentActivity.class);
            } else {
                activity.showToast("发布失败咯，重试一下吧（ˇ＾ˇ）");
            }
        }
        DialogManager.getInstance().dismissAll();
        activity.confirmButton.setClickable(true);
        DebugLog.info("data-success", tag + "--" + result);
	}
}
