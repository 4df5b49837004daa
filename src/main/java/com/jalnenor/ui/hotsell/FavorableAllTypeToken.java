/*
 * Gson type token used to parse the all-offers reply into a FavorableAllBean. It keeps the
 * callback that created it.
 */
package com.jalnenor.ui.hotsell;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.hotsell.bean.FavorableAllBean;

class FavorableAllTypeToken extends TypeToken<FavorableAllBean>
{
  final FavorableAllCallback callback;

  FavorableAllTypeToken(FavorableAllCallback callback)
  {
    this.callback = callback;
  }
}
