/*
 * Gson type token for ArrayList<AdvertiseBean>; subclassing keeps the generic element type that
 * fromJson needs.
 */
package com.jalnenor.ui.main.request;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Advertise.AdvertiseBean;

import java.util.ArrayList;

class BannerAdTypeToken extends TypeToken<ArrayList<AdvertiseBean>> {

    final BannerAdCallback owner;

    BannerAdTypeToken(BannerAdCallback owner) {
        this.owner = owner;
    }
}
