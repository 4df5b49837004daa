/*
 * Captures the type HallReviewListDate for Gson, so ReviewListCallback can parse a review page
 * reply into it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallReviewListDate;

class ReviewListTypeToken extends TypeToken<HallReviewListDate>
{

	final ReviewListCallback owner;

	ReviewListTypeToken(ReviewListCallback reviewlistcallback)
	{
		owner = reviewlistcallback;
	}
}
