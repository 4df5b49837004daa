package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.school.SchoolDetailBean;

/**
 * Gson type for SchoolDetailBean used by SchoolDetailResponseHandler.onData; the argument is
 * unused.
 */
class SchoolDetailFallbackTypeToken extends TypeToken<SchoolDetailBean> {
    SchoolDetailFallbackTypeToken(SchoolDetailResponseHandler handler) {
    }
}
