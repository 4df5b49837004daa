/*
 * Gson TypeToken subclass that records SchoolIndexBean<SchoolIndexContent> through its generic
 * superclass, so the fragment's index handler can parse the nested content list.
 */
package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.school.SchoolIndexBean;
import com.jalnenor.bean.school.SchoolIndexContent;

class SchoolIndexTypeToken extends TypeToken<SchoolIndexBean<SchoolIndexContent>> {
    final SchoolIndexHandler handler;

    SchoolIndexTypeToken(SchoolIndexHandler handler) {
        super();
        this.handler = handler;
    }
}
