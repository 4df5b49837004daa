/*
 * Opens the answer screen for the tapped question, passing its cid and the group type, with a
 * slide-in animation. Request code 1 returns the result to the list activity.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final QuestionActivity activity;

    QuestionItemClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent it = new Intent(activity, QuestionAnswerActivity.class);
        // position indexes activity.questions directly, which assumes the rows map one to one onto
        // that list.
        it.putExtra("cid", ((QuestionList) activity.questions.get(position)).getCid());
        it.putExtra("groupType", activity.groupType);
        activity.startActivityForResult(it, 1);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);

    }

}
