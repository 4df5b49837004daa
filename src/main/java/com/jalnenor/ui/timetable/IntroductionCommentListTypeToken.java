/*
 * Gson type token for ArrayList<IntroductionCommentDetail>. Subclassing TypeToken keeps the
 * element type, which a plain Class object loses to erasure.
 */
package com.jalnenor.ui.timetable;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.timetable.IntroductionCommentDetail;

import java.util.ArrayList;

class IntroductionCommentListTypeToken extends TypeToken<ArrayList<IntroductionCommentDetail>> {
    final TimetableIntroductionActvity activity;

    IntroductionCommentListTypeToken(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }
}
