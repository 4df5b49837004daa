/*
 * Gives Gson the Payment target type through getType when BuyCallback parses a payment reply.
 */
package com.jalnenor.ui.bustickets;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.busTickets.Payment;

class PaymentTypeToken extends TypeToken<Payment> {
    final BuyCallback buyCallback;

    PaymentTypeToken(BuyCallback buyCallback) {
        this.buyCallback = buyCallback;
    }
}
