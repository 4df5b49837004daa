/*
 * Dispatches clicks on the find-old-goods main screen by view id. Most buttons write extras onto
 * the activity's shared intent and open the release, category list or search screen; all but the
 * write and search buttons first require a login state other than 0. The confirm button runs a
 * card lookup chosen by the label in cardNumberText. It either verifies a phone number through
 * PhoneVerifier or calls the activity's cardQuery for a recharge card, disabling the confirm
 * button while a request is in flight.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnenor.R;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.findoldgoods.verify.PhoneVerifier;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

class MainClickListener implements View.OnClickListener {
	final FindOldGoodsMainActivity activity;

	MainClickListener(FindOldGoodsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_button:
			// Extras go onto the activity's single intent object, so keys set by an earlier click,
			// such as write_button, stay on it for later launches unless overwritten.
			activity.intent.putExtra("write_button", "1");
			activity.intent.putExtra("title", "发布");
			activity.startActivityForIntent(ReleaseActivity.class, activity.intent);
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.find_old_phone_layout: // 手机轉讓
			// A login state of 0 shows the visitor login dialog and returns before any extras are
			// written or any screen opens.
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}
			// The five category buttons differ only in title and sign value, and each opens
			// NumberCardActivity.
			activity.intent.putExtra("title", "手机");
			activity.intent.putExtra("sign", "12");
			activity.startActivityForIntent(NumberCardActivity.class, activity.intent);

			break;

		case R.id.find_old_card_layout: // 号卡轉讓
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}
			activity.intent.putExtra("title", "号卡");
			activity.intent.putExtra("sign", "10");
			activity.startActivityForIntent(NumberCardActivity.class, activity.intent);
			break;

		case R.id.find_old_book_layout: // 書籍轉讓
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}
			activity.intent.putExtra("title", "书籍");
			activity.intent.putExtra("sign", "13");
			activity.startActivityForIntent(NumberCardActivity.class, activity.intent);
			break;

		case R.id.find_old_pay_layout: // 充值卡轉讓
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}
			activity.intent.putExtra("title", "充值卡");
			activity.intent.putExtra("sign", "11");
			activity.startActivityForIntent(NumberCardActivity.class, activity.intent);
			break;
		case R.id.find_old_baihuo_layout: // 日常百货
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}
			activity.intent.putExtra("title", "日常百货");
			activity.intent.putExtra("sign", "14");
			activity.startActivityForIntent(NumberCardActivity.class, activity.intent);
			break;
		case R.id.fabu:
			if (activity.baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(activity.getSelfActivity()).show();
				return;
			}

			// Unlike the write button, this path checks login first and also sets sign "10".
			activity.intent.putExtra("write_button", "1");
			activity.intent.putExtra("title", "发布");
			activity.intent.putExtra("sign", "10");
			activity.startActivityForIntent(ReleaseActivity.class, activity.intent);
			break;

		case R.id.search_button:// 搜索
			activity.startActivity(new Intent(activity, FindOldSearchActivity.class));
			activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.banner:
			// Only the first banner entry is opened, and only when the list exists and bannerCount
			// is positive.
			if (activity.bannerList != null && activity.bannerCount > 0) {
				FirstRspBean bean = activity.bannerList.get(0);
				activity.handleAdClick(bean);
			}
			break;
		case R.id.confirm:// 号卡、充值卡查询
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the input is read, so the dialogs below are not
			// covered by it.
			imm.hideSoftInputFromWindow(activity.cardNumberEdit.getWindowToken(), 0);
			activity.pendingInput = activity.cardNumberEdit.getText().toString();
			if (activity.cardNumberText.getText().toString().trim().equals("号卡")) {
				if (activity.pendingInput == null || activity.pendingInput.equals("")) {
					DialogUtil.createEnterDialog(activity.getSelfActivity(), "提示", "请输入手机号码").show();
					return;
				}
				// The button stays disabled until the verification path re-enables it; the button
				// itself is handed to PhoneVerifier for that.
				activity.confirmButton.setClickable(false);
				PhoneVerifier.verifyPhone(activity, activity.pendingInput, activity.confirmButton,activity.handler);

			}
			// This is a separate if rather than else-if, but the label cannot equal both strings,
			// so at most one branch runs.
			if (activity.cardNumberText.getText().toString().trim().equals("充值卡")) {
				UserMessage userInfo = activity.baseApplication.getUserMessage(activity.getSelfActivity());
				if (userInfo == null) {
					// With no stored user, the login screen opens and the button is made clickable
					// again, since the lookup never starts.
					activity.transformLogin();
					activity.confirmButton.setClickable(true);
					return;
				}
				if (activity.pendingInput == null || activity.pendingInput.equals("")) {
					DialogUtil.createEnterDialog(activity, "提示", "请输入充值卡号").show();
					return;
				}
				// Recharge card numbers must be exactly 17 characters; for example, a 16-digit
				// entry gets the "correct card number" prompt.
				if (activity.pendingInput.length() != 17) {
					DialogUtil.createEnterDialog(activity, "提示", "请输入正确的充值卡卡号").show();
					return;
				}
				// When the user has no phone number, no query is sent and the button stays
				// clickable.
				if (!CommonUtils.isBlank(userInfo.getUserPhoneNumber())) {
					activity.confirmButton.setClickable(false);
					activity.cardQuery(userInfo.getUserPhoneNumber(), activity.pendingInput, "");
				}
			}
			break;
		default:
			break;
		}
	}

}
