/*
 * Gson type token describing a list of CaiPu, which MenuListCallback uses to parse the menu
 * response.
 */
package com.jalnenor.ui.business.into;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.business.CaiPu;

import java.util.List;

class CaiPuListToken extends TypeToken<List<CaiPu>> {
  final MenuListCallback owner;

  CaiPuListToken(MenuListCallback callback) {
    owner = callback;
  }
}
