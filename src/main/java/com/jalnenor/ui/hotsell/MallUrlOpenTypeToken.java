/*
 * Gson type token that MallUrlOpenCallback uses to parse its reply into a MallUrl. It keeps that
 * callback.
 */
package com.jalnenor.ui.hotsell;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.hotsell.bean.MallUrl;

class MallUrlOpenTypeToken extends TypeToken<MallUrl>
{
  final MallUrlOpenCallback callback;

  MallUrlOpenTypeToken(MallUrlOpenCallback callback)
  {
    this.callback = callback;
  }
}
