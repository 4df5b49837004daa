/*
 * TypeToken subclass that captures ArrayList<NewCardSchoolBean> for Gson; the stored callback
 * takes no part in the type.
 */
package com.jalnenor.ui.login;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.card.NewCardSchoolBean;

import java.util.ArrayList;

class SchoolListTypeToken extends TypeToken<ArrayList<NewCardSchoolBean>> {
	
	final SchoolListCallback callback;

	SchoolListTypeToken(SchoolListCallback callback) {
		super();
		this.callback = callback;
	}
	
}
