package com.jalnenor.ui.school;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.curriculum.model.DepartmentModel;

import java.util.ArrayList;

/**
 * Gives Gson the generic ArrayList<DepartmentModel> type at runtime for
 * DepartmentSelectorCallback; the constructor argument is unused.
 */
class DepartmentSelectorTypeToken extends TypeToken<ArrayList<DepartmentModel>> {
    DepartmentSelectorTypeToken(DepartmentSelectorCallback callback) {
    }
}
