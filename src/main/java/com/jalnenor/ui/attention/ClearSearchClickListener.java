/*
 * Empties the search keyword box when clicked; searchText, pageNumber and the loaded results stay
 * as they are until the next search.
 */
package com.jalnenor.ui.attention;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchQuestion searchQuestion;

    ClearSearchClickListener(SearchQuestion searchQuestion) {
        this.searchQuestion = searchQuestion;
    }

    @Override
    public void onClick(View v) {
        searchQuestion.keywordInput.setText("");
    }
}
