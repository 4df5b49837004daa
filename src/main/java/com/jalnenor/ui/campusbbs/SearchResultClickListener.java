/*
 * Opens QuestionAnswerActivity for a tapped search result, passing the activity's groupType and
 * the row's cid.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.QuestionList;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchQuestionActivity activity;

    SearchResultClickListener(SearchQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("groupType", activity.groupType);
        // The list position is used directly as an index into questions, and the row is cast to
        // QuestionList to read its cid.
        intent.putExtra("cid", ((QuestionList) activity.questions.get(position)).getCid());
        activity.startActivityForIntent(QuestionAnswerActivity.class, intent);
    }
}
