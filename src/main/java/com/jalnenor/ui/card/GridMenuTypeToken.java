/*
 * Subclasses Gson's TypeToken so GridMenuCallback can parse its reply as ArrayList<GridMenuBean>
 * with the element type kept.
 */
package com.jalnenor.ui.card;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.ui.card.resp.GridMenuBean;

import java.util.ArrayList;

class GridMenuTypeToken extends TypeToken<ArrayList<GridMenuBean>> {

	final GridMenuCallback callback;

	GridMenuTypeToken(GridMenuCallback callback) {
		this.callback = callback;
	}

}
