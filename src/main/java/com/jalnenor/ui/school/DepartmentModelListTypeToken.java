package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.curriculum.model.DepartmentModel;

import java.util.ArrayList;

/**
 * Captures ArrayList<DepartmentModel> as a runtime type for Gson; the callback argument is
 * accepted but not stored.
 */
class DepartmentModelListTypeToken extends TypeToken<ArrayList<DepartmentModel>> {
    DepartmentModelListTypeToken(DepartmentListCallback callback) {
    }
}
