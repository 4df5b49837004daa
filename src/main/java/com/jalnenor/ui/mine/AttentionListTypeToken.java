/*
 * Captures the generic type ArrayList of MineAttentionBean at runtime, so that Gson in
 * AttentionLoadCallback can turn a JSON array into that typed list.
 */
package com.jalnenor.ui.mine;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.mine.MineAttentionBean;

import java.util.ArrayList;

class AttentionListTypeToken extends TypeToken<ArrayList<MineAttentionBean>> {
	final AttentionLoadCallback owner;

	AttentionListTypeToken(AttentionLoadCallback attentionloadcallback) {
		super();
		owner = attentionloadcallback;
	}
}
