/*
 * Handles the reply to following or unfollowing the current hall and updates the header to match.
 * The activity's firstRun flag decides the direction: when it is true the success path counts a
 * new follow, and when it is false it counts an unfollow. On rescode 0 the follower count in hall
 * and in numberView moves by one, the button text and icon swap, and the flag flips. The follower
 * row is then cleared and reloaded through loadFollowers. Any other rescode shows a long toast,
 * and a rejected reply or a network failure shows the network toast.
 */
package com.jalnenor.ui.campusbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallUpdateBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

class FollowToggleCallback extends DecryptResponseHandler
{
	final CampusYingytActivity activity;

	FollowToggleCallback(CampusYingytActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void success(String content, String code)
	{
		super.success(content, code);
		DebugLog.info("tag", content);
		DebugLog.info("CampusYingytActivity", (new StringBuilder("HallFollowUpdate---->")).append("<><").append(content).toString());
		if (CommonUtils.isBlank(code) || !code.equals("0") || CommonUtils.isBlank(content) || !JsonUtils.isJson(content)) {
			activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
			return;
		} else
		{
			// The outer code only gates parsing. The rescode of HallUpdateBean decides between the
			// toggle and the long error toast.
			HallUpdateBean hall_updatebean = (HallUpdateBean)(new Gson()).fromJson(content, new HallUpdateTypeToken2(this).getType()
);
			Toast toast;
			DebugLog.info("success", content);
			if (hall_updatebean.getRescode() == 0)
			{
				if (activity.firstRun)
				{
					activity.showToast("\u8C22\u8C22\u60A8\u5173\u6CE8\u6211\uFF0C\u53EF\u4EE5\u6765\u201C\u6211\u7684\u201D\u91CC\u627E\u6211\u54A6O(\u2229_\u2229)O");
					activity.firstRun = false;
					// Example: FOLLOWNUM "41" shows 42 in numberView, and hall then stores "42" so
					// the next toggle starts from it.
					activity.numberView.setText((new StringBuilder("\u4EBA\u6C14\uFF1A")).append(1 + Integer.parseInt(activity.hall.getFOLLOWNUM())).toString());
					activity.hall.setFOLLOWNUM((new StringBuilder(String.valueOf(1 + Integer.parseInt(activity.hall.getFOLLOWNUM())))).toString());
					activity.attentionButton.setText("\u53D6\u6D88\u5173\u6CE8");
					activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
				} else
				if (!activity.firstRun)
				{
					activity.showToast("\u60A8\u5DF2\u7ECF\u53D6\u6D88\u5173\u6CE8\u6211\u4E86555\uFF08\u02C7\uFF3E\u02C7\uFF09");
					activity.numberView.setText((new StringBuilder("\u4EBA\u6C14\uFF1A")).append(-1 + Integer.parseInt(activity.hall.getFOLLOWNUM())).toString());
					activity.hall.setFOLLOWNUM((new StringBuilder(String.valueOf(-1 + Integer.parseInt(activity.hall.getFOLLOWNUM())))).toString());
					activity.firstRun = true;
					activity.attentionButton.setText("\u5173      \u6CE8");
					activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
				}
				activity.attentionButton.setClickable(true);
				// The list is cleared and loadFollowers is called so the avatar row is rebuilt
				// from a fresh server reply after the change.
				activity.attentionList.clear();
				activity.hideHeadViews();
				activity.loadFollowers();
				return;
			} else
			{
				toast = Toast.makeText(activity, "\u60A8\u5DF2\u7ECF\u5173\u6CE8\u4E863\u4E2A\u8425\u4E1A\u5385\uFF0C\u5982\u679C\u518D\u6B21\u5173\u6CE8\uFF0C\u9700\u53D6\u6D88\u5176\u4ED6\u5173\u6CE8\u8425\u4E1A\u5385", Toast.LENGTH_LONG);
			}
			toast.show();
			return;
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content)
	{
		super.onFailure(throwable, content);
		activity.showToast("\u8C8C\u4F3C\u7F51\u7EDC\u6709\u70B9\u4E0D\u597D\uFF0C\u68C0\u67E5\u4E00\u4E0B\u5427(^_^)");
	}
}
