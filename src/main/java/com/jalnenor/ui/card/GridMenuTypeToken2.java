/*
 * Captures ArrayList<GridMenuBean> for Gson, so getType() returns the full generic list type.
 */
package com.jalnenor.ui.card;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.card.resp.GridMenuBean;

import java.util.ArrayList;

class GridMenuTypeToken2 extends TypeToken<ArrayList<GridMenuBean>> {
    final CardQueryCallback owner;

    GridMenuTypeToken2(CardQueryCallback owner) {
        this.owner = owner;
    }

}
