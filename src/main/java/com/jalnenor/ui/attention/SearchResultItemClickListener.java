/*
 * Opens QuestionAnswer for a tapped search result, using the tap position directly as an index
 * into the shared questions list and passing the screen's groupType and that QuestionList's cid.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.Attention.QuestionList;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchQuestion searchQuestion;

    SearchResultItemClickListener(SearchQuestion searchQuestion) {
        this.searchQuestion = searchQuestion;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("groupType", searchQuestion.groupType);
        intent.putExtra("cid", ((QuestionList) searchQuestion.questions.get(position)).getCid());
        searchQuestion.startActivityForIntent(QuestionAnswer.class, intent);
    }
}
