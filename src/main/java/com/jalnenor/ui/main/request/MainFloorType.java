/*
 * Generic type token for a MainFloorBean of MainFloorData, so Gson keeps the element type of the
 * wrapped list.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.MainFloorBean;
import com.jalnenor.bean.MainFloorData;

class MainFloorType extends TypeToken<MainFloorBean<MainFloorData>> {
}
