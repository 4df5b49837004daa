package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.school.SchoolSearchBean;

/**
 * Gson type for SchoolSearchBean used by SchoolSearchResponseHandler.onSuccess; the argument is
 * unused.
 */
class SchoolSearchTypeToken extends TypeToken<SchoolSearchBean> {
    SchoolSearchTypeToken(SchoolSearchResponseHandler handler) {
    }
}
