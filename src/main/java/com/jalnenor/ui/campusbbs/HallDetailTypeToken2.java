/*
 * Captures the type Date for Gson, so HallDetailCallback2 can parse a hall detail reply into it.
 */
package com.jalnenor.ui.campusbbs;

import com.google.gson.reflect.TypeToken;
import com.jalnenor.bean.Attention.Date;

class HallDetailTypeToken2 extends TypeToken<Date>
{

	final HallDetailCallback2 owner;

	HallDetailTypeToken2(HallDetailCallback2 halldetailcallback2)
	{
		owner = halldetailcallback2;
	}
}
