/*
 * Gson TypeToken subclass that records SchoolIndexBean<SchoolIndexContent> through its generic
 * superclass, so getType returns the full parameterized type for the manage activity's index
 * parser.
 */
package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.school.SchoolIndexBean;
import com.jalnenor.bean.school.SchoolIndexContent;

class SchoolIndexLoadTypeToken extends TypeToken<SchoolIndexBean<SchoolIndexContent>> {
    final SchoolIndexLoadHandler handler;

    SchoolIndexLoadTypeToken(SchoolIndexLoadHandler handler) {
        super();
        this.handler = handler;
    }
}
