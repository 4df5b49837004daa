/*
 * Generic type token that lets Gson read a JSON array as an ArrayList of ad beans.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;

import java.util.ArrayList;

class AdListType extends TypeToken<ArrayList<YingXiaoAdbean>> {
}
