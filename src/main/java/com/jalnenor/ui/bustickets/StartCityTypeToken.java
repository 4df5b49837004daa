/*
 * Subclassing TypeToken preserves ArrayList<StartCityRsp> at runtime, so getType() tells Gson to
 * build StartCityRsp elements.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.StartCityRsp;

import java.util.ArrayList;

class StartCityTypeToken extends
        TypeToken<ArrayList<StartCityRsp>> {
    final StartCityCallback owner;

    StartCityTypeToken(StartCityCallback startCityCallback) {
        this.owner = startCityCallback;
    }

}
