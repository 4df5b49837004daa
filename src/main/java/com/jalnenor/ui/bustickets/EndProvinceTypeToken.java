/*
 * Subclassing TypeToken keeps ArrayList<EndProvinceRsp> as a runtime type, which getType() hands
 * to Gson so each JSON element becomes an EndProvinceRsp.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.EndProvinceRsp;

import java.util.ArrayList;

class EndProvinceTypeToken extends TypeToken<ArrayList<EndProvinceRsp>> {

    final EndProvinceCallback owner;

    EndProvinceTypeToken(EndProvinceCallback endProvinceCallback) {
        this.owner = endProvinceCallback;
    }

}
