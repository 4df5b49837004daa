/*
 * Gives Gson the DindDan target type through getType when ConfirmBuyCallback parses an order
 * reply.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.DindDan;

class DindDanTypeToken extends TypeToken<DindDan> {
    final ConfirmBuyCallback confirmBuyCallback;

    DindDanTypeToken(ConfirmBuyCallback confirmBuyCallback) {
        this.confirmBuyCallback = confirmBuyCallback;
    }
}
