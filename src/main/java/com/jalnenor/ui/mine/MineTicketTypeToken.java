/*
 * Gson type token for TicketBean; the owner field does not affect the type that getType() returns.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.mine.bean.TicketBean;

class MineTicketTypeToken extends TypeToken<TicketBean> {
    final MineTicketCallback owner;

    MineTicketTypeToken(MineTicketCallback owner) {
        this.owner = owner;
    }
}
