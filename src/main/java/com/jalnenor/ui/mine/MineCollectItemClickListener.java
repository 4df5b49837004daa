/*
 * Opens a detail screen for a tapped collection item, passing its goods id and class id as the
 * "id" and "classId" extras.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.findoldgoods.BuyDetialMsgActivity;
import com.jalnenor.ui.findoldgoods.TransferDetialMsgActivity;
import com.jalnenor.ui.mine.bean.MineCollectBean;

class MineCollectItemClickListener implements AdapterView.OnItemClickListener {
	final MineCollectActivity activity;

	MineCollectItemClickListener(MineCollectActivity minecollectactivity) {
		activity = minecollectactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes collectList directly, so the list must stay in step with the rows the
		// adapter shows.
		MineCollectBean.MineCollectBeanContent minecollectbeancontent = activity.collectList
				.get(position);
		Intent intent = new Intent();
		intent.putExtra("id", minecollectbeancontent.getGOODS_ID());
		intent.putExtra("classId", minecollectbeancontent.getCLASS_ID());
		// TYPE "1" opens the transfer detail and returns, and "2" opens the buy detail. Because
		// equals is called on the literal, any other value, including null, opens nothing without
		// throwing.
		if ("1".equals(minecollectbeancontent.getTYPE())) {
			activity.startActivityForIntent(TransferDetialMsgActivity.class, intent);
			return;
		}
		if ("2".equals(minecollectbeancontent.getTYPE())) {
			activity.startActivityForIntent(BuyDetialMsgActivity.class, intent);
		}
	}
}
