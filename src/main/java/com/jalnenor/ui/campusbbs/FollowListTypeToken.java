/*
 * Captures the generic type ArrayList of FollowUserBean for Gson, so FollowListCallback can parse
 * the follower list reply into it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.FollowUserBean;

import java.util.ArrayList;

class FollowListTypeToken extends TypeToken<ArrayList<FollowUserBean>>
{

	final FollowListCallback owner;

	FollowListTypeToken(FollowListCallback followlistcallback)
	{
		owner = followlistcallback;
	}
}
