/*
 * Finishes the card-binding screen. When the number of bound cards changed while the screen was
 * open, it first hands the caller result code 11 with the new count, card number, password and
 * school id. originalSize is the baseline recorded by CardBindListCallback. currentSize is
 * refreshed here from cardList.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;

class BindDoneClickListener implements View.OnClickListener {

    final CardBindActivity activity;

    BindDoneClickListener(CardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no loaded list, currentSize keeps its previous value and no result is set.
        if (activity.cardList != null) {
            activity.currentSize = activity.cardList.size();
            // From no cards to some, e.g. originalSize 0 and currentSize 2.
            if (activity.originalSize == 0 && activity.currentSize > 0) {
                Intent intent = new Intent();
                intent.putExtra("size", activity.currentSize);
                intent.putExtra("cardPass", activity.cardPass);
                intent.putExtra("card", activity.cardNumber);
                intent.putExtra("schoolId", activity.schoolId);
                activity.setResult(11, intent);
                DebugLog.info("cardList.size()", activity.originalSize + "-0-" + activity.currentSize);
            }

            // From some cards to none, e.g. 2 to 0; the extras match the case above.
            if (activity.originalSize > 0 && activity.currentSize == 0) {
                Intent intent = new Intent();
                intent.putExtra("size", activity.currentSize);
                intent.putExtra("cardPass", activity.cardPass);
                intent.putExtra("card", activity.cardNumber);
                intent.putExtra("schoolId", activity.schoolId);
                activity.setResult(11, intent);
                DebugLog.info("cardList.size()", activity.originalSize + "-1-" + activity.currentSize);
            }

            // The count changed but stays positive, e.g. 1 to 3; only this case adds flag "1".
            // Equal counts, e.g. 2 and 2, set no result at all.
            if (activity.originalSize != activity.currentSize && activity.originalSize > 0 && activity.currentSize > 0) {
                Intent intent = new Intent();
                intent.putExtra("flag", "1");
                intent.putExtra("size", activity.currentSize);
                intent.putExtra("cardPass", activity.cardPass);
                intent.putExtra("card", activity.cardNumber);
                intent.putExtra("schoolId", activity.schoolId);
                activity.setResult(11, intent);
                DebugLog.info("cardList.size()", activity.originalSize + "-2-" + activity.currentSize);
            }
        }
        DebugLog.info("cardList.size()", activity.originalSize + "-4-" + activity.currentSize);
        // Closes the top activity through ActivityManager, then plays the right-slide animation
        // whatever the result was.
        ActivityManager.getInstance().finishTopActivity();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
