/*
 * Captures the generic type HallAnnouncementBean.Data for Gson, so AnnouncementCallback can parse
 * an announcement page into it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.HallAnnouncementBean;

class AnnouncementTypeToken extends TypeToken<HallAnnouncementBean.Data>
{

	final AnnouncementCallback owner;

	AnnouncementTypeToken(AnnouncementCallback announcementcallback)
	{
		owner = announcementcallback;
	}
}
