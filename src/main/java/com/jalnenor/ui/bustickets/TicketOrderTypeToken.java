/*
 * Gives Gson the TicketOrder target type through getType when ConfirmBuyCallback parses an order
 * reply.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.model.TicketOrder;

class TicketOrderTypeToken extends TypeToken<TicketOrder> {
    final ConfirmBuyCallback confirmBuyCallback;

    TicketOrderTypeToken(ConfirmBuyCallback confirmBuyCallback) {
        this.confirmBuyCallback = confirmBuyCallback;
    }
}
