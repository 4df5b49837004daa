/*
 * Handles cancelling the comment form. If nothing has been entered, the form closes at once. If
 * any rating, text, photo or score is present, a confirm dialog is shown first, and its button
 * listener receives this object.
 */
package com.jalnenor.ui.business.into;

import android.app.Dialog;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class CancelCommentClickListener implements View.OnClickListener {
    final IntoCommentAdd activity;

    CancelCommentClickListener(IntoCommentAdd commentAdd) {
        activity = commentAdd;
    }

    @Override
    public void onClick(View view) {
        // The rating is compared after Math.round, so 0.5 stars rounds to 1 and counts as entered,
        // while 0.4 rounds to 0.
        float grade = activity.ratingBar.getRating();
        // selectedScores must hold at least three entries.
        int scoreItem1 = activity.selectedScores.get(0);
        int scoreItem2 = activity.selectedScores.get(1);
        int scoreItem3 = activity.selectedScores.get(2);
        String content = activity.contentEdit.getText().toString().trim();
        // The three image tags are read as strings, and the check below treats only an empty
        // string as no photo in that slot.
        String tag1 = AppUtil.toStringOrDefault(activity.imageViews.get(0).getTag(), 0);
        String tag2 = AppUtil.toStringOrDefault(activity.imageViews.get(1).getTag(), 0);
        String tag3 = AppUtil.toStringOrDefault(activity.imageViews.get(2).getTag(), 0);
        // All eight conditions must hold for the silent close; any single non-empty field routes
        // to the confirm dialog instead.
        if ((Math.round(grade) == 0) && (content.length() == 0) && (tag1.equals("")) && (tag2.equals("")) && (tag3.equals("")) && (scoreItem1 == 0) && (scoreItem2 == 0) && (scoreItem3 == 0)) {
            ActivityManager.getInstance().finishActivitiesByClass(
                    IntoCommentAdd.class);
            activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            Dialog dialog = DialogUtil.createNetDialog(activity, "提示",
                    "您确认取消评论?", new HostCommentAddClickListener(
                            CancelCommentClickListener.this));
            dialog.show();
        }
    }
}
