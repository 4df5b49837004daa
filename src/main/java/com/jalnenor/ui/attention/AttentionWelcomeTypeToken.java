/*
 * Captures ArrayList<AttentionWelcomeBean> as a generic superclass type so that Gson can parse the
 * welcome list into typed beans.
 */
package com.jalnenor.ui.attention;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.AttentionWelcomeBean;

import java.util.ArrayList;

class AttentionWelcomeTypeToken extends TypeToken<ArrayList<AttentionWelcomeBean>>
{
	final AttentionWelcomeCallback owner;

	AttentionWelcomeTypeToken(AttentionWelcomeCallback owner)
	{
		this.owner = owner;
	}
}
