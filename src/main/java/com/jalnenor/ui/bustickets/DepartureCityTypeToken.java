/*
 * Subclassing TypeToken keeps ArrayList<DepartureCityRsp> visible at runtime, so getType() can
 * tell Gson which element class to build.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.DepartureCityRsp;

import java.util.ArrayList;

class DepartureCityTypeToken extends TypeToken<ArrayList<DepartureCityRsp>> {

    final DepartureCityCallback owner;

    DepartureCityTypeToken(DepartureCityCallback departureCityCallback) {
        this.owner = departureCityCallback;
    }

}
