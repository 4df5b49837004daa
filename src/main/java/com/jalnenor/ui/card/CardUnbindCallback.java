/*
 * Handles the reply to an unbind request from CardBindActivity for the card at one list position.
 * Every outcome hides the loading layout, re-enables and clears the password field, and dismisses
 * the dialog. Only success also drops the card from the list, clears the application's stored card
 * number and password, and saves an unbind flag in preferences.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.PreferenceHelper;

class CardUnbindCallback implements ResultCallback {
	final CardBindActivity activity;
	final int position;
	
	CardUnbindCallback(CardBindActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	        public void success(String respCode, String respMsg) {
		            // Only a code of exactly "1" counts as success. A blank code or any other code
		            // takes the failure branch, and the card stays listed.
		            if (!CommonUtils.isBlank(respCode) && respCode.equals("1")) {
				                activity.loadingLayout.setVisibility(View.GONE);
				                activity.passwordEdit.setVisibility(View.VISIBLE);
				                activity.passwordEdit.setEnabled(true);
				                activity.showToast("解绑成功");
				                // The card is removed before notifyDataSetChanged so the adapter
				                // redraws without it. The position must still point at the same
				                // card when the reply arrives.
				                activity.cardList.remove(position);
				                activity.adapter.notifyDataSetChanged();
				                activity.passwordEdit.setText("");
				                activity.dialog.dismiss();
				                activity.baseApplication.setCardNo("");
								activity.baseApplication.setCardPassword("");
				                PreferenceHelper.saveValue(activity.getSelfActivity(), "S_UNBIND", "UNBIND", "1");
				            } else {
								activity.loadingLayout.setVisibility(View.GONE);
								activity.passwordEdit.setVisibility(View.VISIBLE);
								activity.passwordEdit.setEnabled(true);
								activity.showToast("解绑失败，请重试!");
								activity.passwordEdit.setText("");
								activity.dialog.dismiss();
				            }
		        }

	@Override
	        public void fail() {
		            activity.loadingLayout.setVisibility(View.GONE);
		            activity.passwordEdit.setVisibility(View.VISIBLE);
		            activity.passwordEdit.setEnabled(true);
		            activity.showToast("网络连接超时!");
		            activity.passwordEdit.setText("");
		            activity.dialog.dismiss();
		        }
}
