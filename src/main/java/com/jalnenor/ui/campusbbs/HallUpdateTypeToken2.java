/*
 * Captures the type HallUpdateBean for Gson, so FollowToggleCallback can parse the follow toggle
 * reply into it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallUpdateBean;

class HallUpdateTypeToken2 extends TypeToken<HallUpdateBean>
{

	final FollowToggleCallback owner;

	HallUpdateTypeToken2(FollowToggleCallback followtogglecallback)
	{
		owner = followtogglecallback;
	}
}
