/*
 * Subclasses TypeToken so Gson gets ArrayList<NewCardSchoolBean> as a full runtime type, element
 * type included.
 */
package com.jalnenor.ui.card;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.card.NewCardSchoolBean;

import java.util.ArrayList;

class SchoolListTypeToken2 extends TypeToken<ArrayList<NewCardSchoolBean>> {

    final SchoolListCallback2 outer;

    SchoolListTypeToken2(SchoolListCallback2 callback) {
        this.outer = callback;
    }
}
