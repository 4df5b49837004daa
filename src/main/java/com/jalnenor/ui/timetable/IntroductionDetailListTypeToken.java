/*
 * Gson type token for ArrayList<IntroductionDetail>. With it, Gson builds typed IntroductionDetail
 * elements instead of generic maps.
 */
package com.jalnenor.ui.timetable;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.timetable.IntroductionDetail;

import java.util.ArrayList;

class IntroductionDetailListTypeToken extends TypeToken<ArrayList<IntroductionDetail>> {
    final TimetableIntroductionActvity activity;

    IntroductionDetailListTypeToken(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }
}
