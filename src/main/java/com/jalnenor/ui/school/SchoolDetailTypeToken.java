package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.school.SchoolDetailBean;

/**
 * Gson type for SchoolDetailBean used by the onSuccess parse; the argument is unused.
 */
class SchoolDetailTypeToken extends TypeToken<SchoolDetailBean> {
    SchoolDetailTypeToken(SchoolDetailResponseHandler handler) {
    }
}
