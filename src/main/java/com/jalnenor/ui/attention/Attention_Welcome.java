/*
 * Entry screen for group categories, with a welcome overlay shown once. An "isFrist" flag in the
 * "attention" preferences decides whether the overlay appears: it stays visible on the first
 * launch and is hidden on later ones. When the user has a school id, loadGroups posts it to the
 * group list service with AttentionWelcomeCallback, and picking a school through
 * SchoolListActivity saves the new id and loads again. The back key first hides a visible overlay
 * and only then finishes the screen.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;
import java.util.List;

public class Attention_Welcome extends BaseActivity implements
		View.OnClickListener {
	private ImageView schoolIcon;
	String schoolId = "";
	private TextView backView;
	private SharedPreferences prefs;
	ListView listView;
	private boolean firstLaunch = true;
	private boolean firstRun = false;
	RelativeLayout welcomeLayout;
	private UserMessage userMessage;

    private String groupListUrl = "http://203.0.113.10:8080/mzone_app_new/service.do?key=groupList";//查询群组列表接口
	/**
	 * categoryNames, slogans and categoryIcons are parallel arrays of five entries, matched by
	 * index.
	 */
	String categoryNames[] = {"校园营业厅","学霸生活","游戏娱乐","运动达人","爱心公益"};
	String slogans[] = {"移动业务的所有问题在这里都有答案","学渣一秒变学霸","学习之余也要轻松一刻","脱\"宅\"就是那么简单","有爱心的会更好"};
	int categoryIcons[] = {R.drawable.attention,R.drawable.study,R.drawable.game,R.drawable.ball,R.drawable.love};
	List<AttentionWelcomeBean> schoolBeans;// 群组列表集合
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("attention", MODE_PRIVATE);
        userMessage = baseApplication.getUserMessage(getApplicationContext());

        setContentView(R.layout.attention_welcome);
		backView = (TextView) findViewById(R.id.back);
		welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
		// On first launch the flag reads false, so firstRun stays false and the overlay shows,
		// while true is stored for next time. Later launches read true and hide the overlay.
		if (!prefs.getBoolean("isFrist", false)) {
			// 第一次运行
			firstRun = prefs.getBoolean("isFrist", false);
			prefs.edit().putBoolean("isFrist", true).commit();
		} else {
			firstRun = prefs.getBoolean("isFrist", false);
		}
		if (firstRun) {
			welcomeLayout.setVisibility(View.GONE);
		}
		welcomeLayout.setOnTouchListener( new HideWelcomeTouchListener(this));
		back(backView);
		NetClient nc = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		UserMessage userMessage = baseApplication.getUserMessage(this);
		if (userMessage != null) {
			DebugLog.info("baseApplication", userMessage.getSchoolID());
			params.put("school_id", userMessage.getSchoolID());
            params.put("user_id", userMessage.getUid());
		}
		listView = (ListView) findViewById(R.id.listview);
        // userMessage may be null here; it is passed to the listener as it is.
        listView.setOnItemClickListener(new WelcomeItemClickListener(this,userMessage));
		schoolIcon = (ImageView) findViewById(R.id.icon_school);
		schoolIcon.setOnClickListener(this);
		if (userMessage != null) {
            String schoolID = userMessage.getSchoolID();
            // No request is made when the user is missing or has a blank school id, so no groups
            // load until a school is chosen.
            if (!CommonUtils.isBlank(schoolID)) {
                DialogManager.getInstance().showProgress(this,"正在加载数据...");
                loadGroups(schoolID);
            }
		}

	}

    /**
     * 加载群组数据
     */
    private void loadGroups(String schoolid) {
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("schoolId",schoolid);
        // Only schoolId is sent, and AttentionWelcomeCallback handles the response.
        nc.postJson(this, groupListUrl, params, new AttentionWelcomeCallback(this));
    }


	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择学校
		case R.id.icon_school:
			Intent intent = new Intent(Attention_Welcome.this, SchoolListActivity.class);
			// Uses request code 0; onActivityResult below checks only the result code.
			startActivityForResult(intent, 0);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4100 carries a school. Its id is stored under "schoolid" and the groups
		// load again.
		if (resultCode == 4100) {
			DebugLog.info("tag", "eeeeeeeeeee");
			schoolId = data.getStringExtra("schoolid");
			DebugLog.info("view", schoolId);
			prefs.edit().putString("schoolid", schoolId).commit();
            DialogManager.getInstance().showProgress(this, "正在加载数据...");
			loadGroups(schoolId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Uses the non-short-circuit &, which gives the same result as && for booleans.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&Boolean.valueOf(firstRun)) {
			DebugLog.info("getActivity()",
					((keyCode == KeyEvent.KEYCODE_BACK) && event
							.getRepeatCount() == 0) + "");
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0 && !firstRun) {
			// The first back press while the overlay is showing only hides it and sets firstRun,
			// so the next press leaves the screen.
			firstRun = true;
			welcomeLayout.setVisibility(View.GONE);
		} else {
			flag = super.onKeyDown(keyCode, event);// 如果没有对back键进行重写，就执行父类的监听方法
		}
		// For the back key, flag stays false and super is not called.
		return flag;
	}
	@Override
	protected void back(View view) {
		super.back(view);
	}
}
