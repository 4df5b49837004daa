/*
 * Gson type token for parsing the joined-activities reply as an ArrayList of MyJoinBean. It keeps
 * its callback.
 */
package com.jalnenor.ui.hotsell;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.hotsell.bean.MyJoinBean;

import java.util.ArrayList;

class MyJoinTypeToken extends TypeToken<ArrayList<MyJoinBean>>
{
  final MyJoinCallback callback;

  MyJoinTypeToken(MyJoinCallback callback)
  {
    this.callback = callback;
  }
}
