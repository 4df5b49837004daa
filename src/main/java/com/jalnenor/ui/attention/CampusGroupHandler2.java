/*
 * Handler bound to a CampusGroup whose handleMessage takes no action for any message.
 */
package com.jalnenor.ui.attention;

import android.os.Handler;
import android.os.Message;

class CampusGroupHandler2 extends Handler
{
	final CampusGroup group;

	CampusGroupHandler2(CampusGroup group)
	{
		this.group = group;
	}

	@Override
	public void handleMessage(Message msg) {

	}

}
