/*
 * Watches the answer box for the delete key. When the box is empty or the cursor is at the start,
 * it hides the reply-to name label and restores the default hint, but only while the activity's
 * inputReady flag is set.
 */
package com.jalnenor.ui.campusbbs;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyListener  implements View.OnKeyListener {

        final QuestionAnswerActivity activity;

        DeleteKeyListener(QuestionAnswerActivity activity) {
            this.activity = activity;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the first key-down counts, so holding the key does not repeat the check.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0 && activity.inputReady) {
            // 删除键被按下  
                if(activity.answerEdit.getText().toString().length()==0){
                    activity.nameText.setVisibility(View.GONE);
                    activity.answerEdit.setHint("快速回答140个字");
                }
                if(activity.answerEdit.getSelectionStart()==0){
                    activity.nameText.setVisibility(View.GONE);
                    activity.answerEdit.setHint("快速回答140个字");
                }
            }
            // Returning false lets the edit text still handle the delete itself.
            return false;
        }

}
