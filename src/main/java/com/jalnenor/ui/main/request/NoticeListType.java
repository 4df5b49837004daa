/*
 * Generic type token that lets Gson read the notice JSON array as an ArrayList of NoticeMsgBean.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.NoticeMsgBean;

import java.util.ArrayList;

class NoticeListType extends TypeToken<ArrayList<NoticeMsgBean>> {
}
