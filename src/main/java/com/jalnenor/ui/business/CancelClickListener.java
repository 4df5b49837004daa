/*
 * Handles the comment screen's cancel button. It reads the star rating, the three rating values,
 * the trimmed comment text and the tags of the three photo views from the shared CommentAdd. It
 * then either closes the screen directly or shows a confirmation dialog whose callback is
 * CancelDialogListener.
 */
package com.jalnenor.ui.business;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

/**
 * Closes the comment screen at once if nothing was entered, otherwise asks for confirmation first.
 */
class CancelClickListener implements View.OnClickListener {
    final CommentAdd commentAdd;
    CancelClickListener(CommentAdd commentAdd) {
        this.commentAdd = commentAdd;
    }

    @Override
    public void onClick(View v) {
        float rating = commentAdd.ratingBar.getRating();// 星级
        // Rounding means a rating of 0.4 counts as no stars, while 0.5 rounds up to 1 and counts
        // as input.
        int stars = Math.round(rating);
        int one = commentAdd.ratingValues.get(0);
        int two = commentAdd.ratingValues.get(1);
        int three = commentAdd.ratingValues.get(2);
        String conmment = commentAdd.commentEdit.getText().toString().trim();
        String photo1 = AppUtil.toStringOrDefault(commentAdd.photoViews.get(0).getTag(), 0);
        String photo2 = AppUtil.toStringOrDefault(commentAdd.photoViews.get(1).getTag(), 0);
        String photo3 = AppUtil.toStringOrDefault(commentAdd.photoViews.get(2).getTag(), 0);
        // All eight checks must hold to skip the dialog. A photo counts as missing when its tag
        // string is empty, so one uploaded image is enough to require confirmation.
        if ((stars == 0) && conmment.length() == 0 && photo1.equals("") && photo2.equals("") && photo3.equals("") && one == 0
                && two == 0 && three == 0) {
            ActivityManager.getInstance().finishActivitiesByClass(CommentAdd.class);
            commentAdd.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            DialogUtil.showConfirm(commentAdd, "提示", "您确认取消评论?", new CancelDialogListener(this)).show();
        }
    }
}
