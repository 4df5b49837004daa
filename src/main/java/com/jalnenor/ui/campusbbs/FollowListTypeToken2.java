/*
 * Gson type token for parsing a followed-users page into FollowListDate; owner only keeps the
 * creating callback.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowListDate;

 class FollowListTypeToken2  extends TypeToken<FollowListDate> {
     final FollowListCallback2 owner;

     FollowListTypeToken2(FollowListCallback2 owner) {
        this.owner = owner;
     }
 }
