/*
 * Captures ArrayList<NewCardSchoolBean> for Gson, so SchoolListCallback can parse schools with
 * their full generic type.
 */
package com.jalnenor.ui.card;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.card.NewCardSchoolBean;

import java.util.ArrayList;

class SchoolListTypeToken extends TypeToken<ArrayList<NewCardSchoolBean>> {
    final SchoolListCallback owner;

    SchoolListTypeToken(SchoolListCallback owner) {
        this.owner = owner;
    }

}
