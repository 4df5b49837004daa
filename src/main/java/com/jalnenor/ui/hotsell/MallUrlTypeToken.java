/*
 * Gson type token that MallUrlCallback uses to parse its reply into a MallUrl. It keeps that
 * callback.
 */
package com.jalnenor.ui.hotsell;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.hotsell.bean.MallUrl;

class MallUrlTypeToken extends TypeToken<MallUrl>
{
  final MallUrlCallback callback;

  MallUrlTypeToken(MallUrlCallback callback)
  {
    this.callback = callback;
  }
}
