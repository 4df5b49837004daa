/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<NewCardSchoolBean> is kept at runtime
 * for parsing the school list.
 */
package com.jalnenor.ui.card;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.card.NewCardSchoolBean;

import java.util.ArrayList;

class CardSchoolTypeToken extends
		TypeToken<ArrayList<NewCardSchoolBean>> {

	final CardSchoolCallback callback;

	CardSchoolTypeToken(CardSchoolCallback callback) {
		this.callback = callback;
	}

}
