/*
 * Shows the campus forum's category screen. onCreate reads the "attention" preferences to decide
 * whether the welcome overlay stays up, wires the list and school icon, and requests the group
 * list when a school id is set. Tapping the school icon opens SchoolListActivity for a result, and
 * a returned school id is saved and fetched the same way. The back key first dismisses a visible
 * overlay, then finishes the screen, using isFirstLaunch and welcomeLayout shared with onCreate.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.AttentionWelcomeBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.school.SchoolListActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBSMainActivity extends BaseActivity implements OnClickListener {
	private TextView backButton;
	RelativeLayout welcomeLayout;
	ListView listView;
	List<AttentionWelcomeBean> welcomeBeans;
	String schoolId = "";
	private boolean welcomeShown = true;
	/**
	 * True when the "isFrist" preference was already set as the screen opened, which hides the
	 * overlay; onKeyDown also sets it after dismissing the overlay.
	 */
	private boolean isFirstLaunch = false;
	private UserMessage userMessage;
	private String groupListUrl = "http://203.0.113.10:8080/mzone_app_new/service.do?key=groupList";

	/**
	 * Entries at the same index of categoryNames, categoryDescriptions and categoryIcons belong
	 * together, so the three arrays keep equal lengths.
	 */
	String[] categoryNames = { "校园营业厅", "学霸生活", "游戏娱乐", "运动达人",
			"爱心公益" };
	String[] categoryDescriptions = { "移动业务的所有问题在这里都有答案", "学渣一秒变学霸",
			"学习之余也要轻松一刻", "脱\"宅\"就是那么简单", "有爱心的会更好" };
	int[] categoryIcons = { R.drawable.attention, R.drawable.study,
			R.drawable.game, R.drawable.ball, R.drawable.love };
	private SharedPreferences preferences;
	private ImageView schoolIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences=getSharedPreferences("attention",Context.MODE_PRIVATE);
		userMessage=baseApplication.getUserMessage(getApplicationContext());
		this.setContentView(R.layout.attention_welcome);
		backButton = (TextView) this.findViewById(R.id.back);
		back(backButton);
		welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
		// The flag is read before it is written, so the very first open gets false and keeps the
		// overlay visible, while every later open reads true and hides it.
		if (!preferences.getBoolean("isFrist", false)) {
			// 在初始化默认设置
			isFirstLaunch = preferences.getBoolean("isFrist", false);
			preferences.edit().putBoolean("isFrist", true).commit();
		} else {
			isFirstLaunch = preferences.getBoolean("isFrist", false);
		}
		if (isFirstLaunch) {
			welcomeLayout.setVisibility(View.GONE);
		}
		welcomeLayout.setOnTouchListener(new BBSMainTouchListener(this));
		NetClient netClient = new NetClient();
		Map<String, Object> map = new HashMap<String, Object>();
		UserMessage message = baseApplication.getUserMessage(this);
		if (message != null) {
			DebugLog.info("baseApplication",
					message.getSchoolID());
			map.put("school_id", message.getSchoolID());
			map.put("user_id", message.getUid());

		}
		DebugLog.info("tag", message);
		listView = (ListView) findViewById(R.id.listview);
		// The listener receives message, which is null when no user is stored.
		listView.setOnItemClickListener(new BBSMainItemClickListener(this,message));
		schoolIcon=(ImageView)this.findViewById(R.id.icon_school);
		schoolIcon.setOnClickListener(this);
		if (message!=null) {
			String schoolid=message.getSchoolID();
			// A request is sent only for a non-blank school id; otherwise nothing loads until a
			// school is picked.
			if (!CommonUtils.isBlank(schoolid)) {
				DebugLog.info("tag", "sdsdsds"+schoolid);
				loadGroupList(schoolid);
			}
		
		}
		}
		
	private void loadGroupList(String schoolid) {
		NetClient netClient = new NetClient();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("schoolId", schoolid);
		DebugLog.info("tag","       ======"+schoolid);
		// Posts a single "schoolId" entry; AttentionListCallback handles the response with this
		// activity.
		netClient.postJson(this, groupListUrl, map, new AttentionListCallback(this));
	}
	@Override
	protected BaseActivity getSelfActivity() {
		
		return this;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_school:
			// Login state 0 shows the visitor login dialog instead of opening the school picker.
			if (baseApplication.getLoginState()==0) {
				DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
			}else {
				startActivityForResult(new Intent(BBSMainActivity.this,SchoolListActivity.class), 0);	
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0x1004 carries a chosen school, read from the "schoolid" extra, stored
		// under the same key and reloaded behind a progress dialog; other results, including
		// cancel, are ignored.
		if(resultCode==0x1004)
		{
			DebugLog.info("tag", "eeeeeeeeeee");
			schoolId=data.getStringExtra("schoolid");
			DebugLog.info("view", schoolId);
			preferences.edit().putString("schoolid", schoolId).commit();
			DialogManager.getInstance().showProgress(BBSMainActivity.this, "正在加载数据...");
			loadGroupList(schoolId);
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Once the overlay is hidden or was never shown, a back press finishes the top activity
		// with the right-slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 & (isFirstLaunch || welcomeLayout.getVisibility() != View.VISIBLE)) {
			DebugLog.info(
					"getActivity()",
					(keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) + "");
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && !isFirstLaunch) {
			isFirstLaunch = true;
			welcomeLayout.setVisibility(View.GONE);
		} else {// 否则使用父类处理
			// Other keys and repeated back events go to BaseActivity.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
