/*
 * Gson type token for ArrayList<PushType>, used by PushTypeCallback to deserialize the push-type
 * list; it keeps the callback that created it.
 */
package com.jalnenor.ui.messages;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.push.PushType;

import java.util.ArrayList;

class PushTypeListToken extends TypeToken<ArrayList<PushType>> {

    final PushTypeCallback callback;

    PushTypeListToken(PushTypeCallback pushTypeCallback) {
        this.callback = pushTypeCallback;
    }
}
