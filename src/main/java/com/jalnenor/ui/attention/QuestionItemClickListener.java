/*
 * Opens the QuestionAnswer screen for a tapped question, passing its cid and the activity's group
 * type.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;

class QuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QuestionActivity activity;

    QuestionItemClickListener(QuestionActivity questionActivity) {
        activity = questionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, QuestionAnswer.class);
        intent.putExtra("cid", ((QuestionList) activity.questions.get(position)).getCid());
        intent.putExtra("groupType", activity.groupType);
        // The screen is started for a result with request code 1, so QuestionActivity gets a
        // callback when it returns. The transition animation applies to this start because it is
        // called right after.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
