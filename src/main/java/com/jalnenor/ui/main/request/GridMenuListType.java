/*
 * Generic type token that lets Gson read a JSON array as an ArrayList of main-menu beans.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.MainMenuBean;

import java.util.ArrayList;

class GridMenuListType extends TypeToken<ArrayList<MainMenuBean>> {
}
