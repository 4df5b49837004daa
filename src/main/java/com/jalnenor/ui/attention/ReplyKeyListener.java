/*
 * Watches delete presses in QuestionAnswer's reply input so the name tag can be dismissed. When
 * answering is enabled and either the field is empty or the cursor sits at the start, the tag set
 * by AnswerItemClickListener is hidden and the default hint comes back.
 */
package com.jalnenor.ui.attention;

import android.view.KeyEvent;
import android.view.View;

class ReplyKeyListener implements View.OnKeyListener {
    final QuestionAnswer answer;

    ReplyKeyListener(QuestionAnswer questionAnswer) {
        answer = questionAnswer;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A repeat count of 0 skips auto-repeat. Only the press is handled, so the release that
        // follows a deletion is ignored.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (answer.answerEnabled) {
                if (answer.answerInput.getText().toString().length() == 0) {
                    answer.nameText.setVisibility(View.GONE);
                    answer.answerInput.setHint("快速回答140个字");
                }
                if (answer.answerInput.getSelectionStart() == 0) {
                    answer.nameText.setVisibility(View.GONE);
                    answer.answerInput.setHint("快速回答140个字");
                }
            }
        }
        // Returning false lets the input still process the key as usual, so the deletion itself
        // still happens.
        return false;
    }
}
