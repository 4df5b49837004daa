/*
 * Shows the signed-in user's profile header (photo, nickname, school, sex icon) and a menu of
 * personal entries, each guarded by a login check. refreshUserInfo reads the profile from the
 * application when the view is first built, on every onResume, and after a pull-down refresh
 * through MineFragmentRefreshListener. onClick calls initWindowSize, which re-reads the login
 * state and sends users who are not logged in to LoginActivity. Several web entries also pass
 * through redirectToWapIfUnbound before opening MyWebView. The background resource id is read from
 * the "bgimg" preferences.
 */
package com.jalnenor.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.service.MessageService;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.card.CardActivity;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.mine.dialog.BgChooserDialog;
import com.jalnenor.ui.school.SchoolManageActivity;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.UserQueryHelper;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	private ImageView userPhotoView;
	private TextView nameView;
	private TextView schoolView;
	private ImageView sexView;
	PullToRefreshView refreshView;
	private LinearLayout backgroundLayout;
	private TextView messagePointView;
	/**
	 * Set in onAttach and cast by getSelfActivity, so the host must be a FragmentActivity.
	 */
	private Activity hostActivity;
	private View rootView;
	private UserMessage userMessage;
	/**
	 * 当前用户的登录状态，0 表示未登录
	 */
	private int userState;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Users who are not logged in are sent to the login screen as soon as the fragment is
		// created, before any view exists.
		if (initWindowSize()) {
			startActivityWithoutIntent(LoginActivity.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 只在首次创建时加载布局
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.mine_fragment_main, null);
			// initViews must run before refreshUserInfo, because refreshUserInfo writes into the
			// views that initViews looks up.
			initViews(rootView);
			refreshUserInfo();
		}

		// A cached rootView can still be attached to the container from an earlier onCreateView.
		// Android lets a view have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		// Re-reads the user data on every resume, so changes made in other screens, such as
		// logging in or editing the profile, appear here.
		refreshUserInfo();

		// unreadCount is a static counter on MessageService, read directly. Zero or a negative
		// value hides the marker with INVISIBLE, which keeps its layout space.
		if (MessageService.unreadCount > 0) {
			// 显示未读消息标记
			messagePointView.setVisibility(View.VISIBLE);
		} else {
			messagePointView.setVisibility(View.INVISIBLE);
		}
		super.onResume();
	}

	private void initViews(View rootView) {
		// messagePointView has to be bound here because onResume reads it on every resume after
		// the view is created.
		messagePointView = (TextView) rootView.findViewById(R.id.my_message_point);
		// 编辑资料
		((ImageView) rootView.findViewById(R.id.mine_edit)).setOnClickListener(this);

		// 返回键
		((TextView) rootView.findViewById(R.id.back_tv)).setOnClickListener(this);

		// 皮肤背景设置
		backgroundLayout=(LinearLayout) rootView.findViewById(R.id.mine_bg_ll);
		backgroundLayout.setOnClickListener(this);
		// The background is read from private preferences named "bgimg" under key "id". When
		// nothing is stored, default_bg1 is used.
		SharedPreferences preferences = getSelfActivity().getSharedPreferences("bgimg",
				Activity.MODE_PRIVATE);
		int id = preferences.getInt("id", R.drawable.default_bg1);
		backgroundLayout.setBackgroundResource(id);

		// 点击用户头像
		userPhotoView = (ImageView) rootView.findViewById(R.id.mine_userphoto);
		userPhotoView.setOnClickListener(this);

		// 姓名名字
		nameView = (TextView) rootView.findViewById(R.id.mine_name);

		// 男女标志
		sexView = (ImageView) rootView.findViewById(R.id.mine_sex);

		// 学校名称
		schoolView = (TextView) rootView.findViewById(R.id.mine_schoolname);

		// 我的一卡通
		((RelativeLayout) rootView.findViewById(R.id.mine_wdykt_rl)).setOnClickListener(this);

		// 我的e币
		((RelativeLayout) rootView.findViewById(R.id.mine_wdyb_rl)).setOnClickListener(this);

		// 我开通的业务
		((RelativeLayout) rootView.findViewById(R.id.mine_wktdyw_rl)).setOnClickListener(this);

		// 我的活动
		((RelativeLayout) rootView.findViewById(R.id.mine_wdyhq_rl)).setOnClickListener(this);

		// 我的票券
		((RelativeLayout) rootView.findViewById(R.id.mine_wdcp_rl)).setOnClickListener(this);

		// 我的发布
		((RelativeLayout) rootView.findViewById(R.id.mine_wdfb_rl)).setOnClickListener(this);

		// 我的收藏
		((RelativeLayout) rootView.findViewById(R.id.mine_wdsc_rl)).setOnClickListener(this);

		// 我的校站
		((RelativeLayout) rootView.findViewById(R.id.mine_wdxz_rl)).setOnClickListener(this);

		((RelativeLayout) rootView.findViewById(R.id.mine_wdcp_pa)).setOnClickListener(this);

		// 我的消息
		((RelativeLayout) rootView.findViewById(R.id.mine_wdcp_ms)).setOnClickListener(this);

		// 我参加的活动
		((RelativeLayout) rootView.findViewById(R.id.mine_wdhd_rl)).setOnClickListener(this);

		// refreshView is package-visible because MineFragmentRefreshTask ends its header refresh.
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshview);

		// A pull-down on the header goes to MineFragmentRefreshListener, which posts a task that
		// reloads the profile one second later.
		refreshView.setOnHeaderRefreshListener(new MineFragmentRefreshListener(this));
	}

	/**
	 * 重新读取用户信息和登录状态
	 * 
	 * @return 用户未登录时返回 true
	 */
	private boolean initWindowSize() {
		// Each call overwrites userMessage and userState, so every guarded click checks the
		// current login state rather than the state captured at creation.
		userMessage = application.getUserMessage(getSelfActivity());
		userState = application.getLoginState();
		return (userState == 0);
	}

	/**
	 * Package-visible and final because MineFragmentRefreshTask calls it from outside this class.
	 */
	final void refreshUserInfo() {
		// 获取用户信息
		userMessage = application.getUserMessage(getSelfActivity());
		// 获取用户是否登录
		userState = application.getLoginState();
		String url = "";
		String name = "";
		String schoolname = "";
		String sex = "";
		// With no user data, or when the login state is 0, the header is reset to blank text, the
		// male icon and the take_photo placeholder, and the method returns before any image load.
		if (ParseUtils.isEmpty(userMessage) || userState == 0) {
			nameView.setText("");
			schoolView.setText("");
			sexView.setImageResource(R.drawable.icon_male);
			userPhotoView.setImageResource(R.drawable.take_photo);
			return;
		} else {
			url = userMessage.getUserImageUrl();
			name = userMessage.getUserNick();
			schoolname = userMessage.getUserSchool();
			sex = userMessage.getUserSex();
		}

		// An empty name or school leaves the text already shown instead of clearing it.
		if (!ParseUtils.isEmpty(name)) {
			nameView.setText(name);
		}
		if (!ParseUtils.isEmpty(schoolname)) {
			schoolView.setText(schoolname);
		}
		// Only sex "2" shows the female icon, and any other value, including null, shows the male
		// one. Both branches first reset the photo to the placeholder so that a later remote load
		// replaces it.
		if ("2".equals(sex)) {
			sexView.setImageResource(R.drawable.icon_famale);
			userPhotoView.setImageResource(R.drawable.take_photo);
		} else {
			sexView.setImageResource(R.drawable.icon_male);
			userPhotoView.setImageResource(R.drawable.take_photo);
		}
		// A blank or whitespace-only URL skips the network load, and the placeholder set above
		// stays.
		if (!"".equals(AppUtil.toTrimmedString(url))) {
			BitmapHelper2.getBitmapUtilsWithPlaceholder(
					getSelfActivity(), R.drawable.take_photo).display(userPhotoView, url);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		// Every case except back_tv first calls initWindowSize, which refreshes the login state
		// and, for users who are not logged in, opens LoginActivity instead of the entry.
		switch (v.getId()) {
		case R.id.mine_bg_ll:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				BgChooserDialog.createDialog(getSelfActivity(), backgroundLayout).show();
			}
			
			break;
		case R.id.back_tv:
			// Switches the host tabs to the first tab through the static tabHost on
			// MainTabActivity.
			MainTabActivity.tabHost.setCurrentTab(0);
			break;
		// 用户编辑
		case R.id.mine_edit:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				// Request code 0x1001 is the same number that onActivityResult matches.
				startActivityForResult(new Intent(getSelfActivity(),
						UserUpdateActivity.class), 0x1001);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.mine_userphoto:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				startActivityForResult(new Intent(getSelfActivity(),
						UserUpdateActivity.class), 0x1001);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;

		// 我的一卡通
		case R.id.mine_wdykt_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				startActivityWithoutIntent(CardActivity.class);
			}
			break;

		// 我的e币
		case R.id.mine_wdyb_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				// redirectToWapIfUnbound already opens the fallback page when it returns true. The
				// e-coin page opens only when the user passes its phone-number check.
				if (!redirectToWapIfUnbound()) {
					intent = new Intent(getSelfActivity(), MyWebView.class);
					bundle = new Bundle();
					bundle.putString("title", "我的e币");
					bundle.putString("url",
							"http://wap.operator.example/activity/77?s=923&ch=0w");
					// isPay is set to true for every MyWebView page opened from this fragment,
					// including the fallback page.
					bundle.putBoolean("isPay", true);
					intent.putExtras(bundle);
					startActivity(intent);
					getSelfActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}

			}
			break;
		// 我开通的业务
		case R.id.mine_wktdyw_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				if (!redirectToWapIfUnbound()) {
					intent = new Intent(getSelfActivity(), MyWebView.class);
					bundle = new Bundle();
					bundle.putString("title", "我开通的业务");
					bundle.putString("url", "http://wap.operator.example/CX.thtml?ch=0w");
					bundle.putBoolean("isPay", true);
					intent.putExtras(bundle);
					startActivity(intent);
					getSelfActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
			}
			break;

		// 我的优惠券
		case R.id.mine_wdyhq_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				if (!redirectToWapIfUnbound()) {
					intent = new Intent(getSelfActivity(), MyWebView.class);
					bundle = new Bundle();
					bundle.putString("title", "我的活动");
					bundle.putString("url", "http://wap.operator.example/YHHDTCJYWCX_YXYW.thtml");
					bundle.putBoolean("isPay", true);
					intent.putExtras(bundle);
					startActivity(intent);
					getSelfActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
			}
			break;
		// Opens MineAttention, the screen whose list AttentionLoadCallback fills.
		case R.id.mine_wdcp_pa:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				startActivity(new Intent(getSelfActivity(), MineAttention.class));
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		// 我参加的活动
		case R.id.mine_wdhd_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				if (!redirectToWapIfUnbound()) {
					intent = new Intent(getSelfActivity(), MyWebView.class);
					bundle = new Bundle();
					bundle.putString("title", "我的活动");
					bundle.putString("url","http://wap.operator.example/TCJYWCX_YXYW.shtml?ch=0w");
					bundle.putBoolean("isPay", true);
					intent.putExtras(bundle);
					startActivity(intent);
					getSelfActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
			}
			break;

		//我的消息
		case R.id.mine_wdcp_ms:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				startActivity(new Intent(getSelfActivity(), MineMessage.class));
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;

		// 我的票券
		case R.id.mine_wdcp_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				// setClass on an empty Intent targets the activity in the same way as the
				// two-argument Intent constructor used in other cases.
				intent = new Intent();
				intent.setClass(getSelfActivity(), MineTicketActivity.class);
				startActivity(intent);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		// 我的发布
		case R.id.mine_wdfb_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				intent = new Intent();
				intent.setClass(getSelfActivity(), MinePublishActivity.class);
				startActivity(intent);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		// 我的收藏
		case R.id.mine_wdsc_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				intent = new Intent();
				intent.setClass(getSelfActivity(), MineCollectActivity.class);
				startActivity(intent);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		// 我的校站
		case R.id.mine_wdxz_rl:
			if (initWindowSize()) {
				startActivityWithoutIntent(LoginActivity.class);
			} else {
				intent = new Intent();
				intent.setClass(getSelfActivity(), SchoolManageActivity.class);
				startActivity(intent);
				getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		}
	}

	/**
	 * Returns true when there is no user or the user's number is not a China Mobile number, after
	 * opening the 4G page in its place. Callers open their own page only on false.
	 */
	private boolean redirectToWapIfUnbound() {
		// getUserMessage is called twice here. The || short-circuits, so getUserPhoneNumber runs
		// only on a non-null message.
		if (application.getUserMessage(getSelfActivity()) == null
				|| !AppUtil.isChinaMobilePhone(application.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
			Intent intent = new Intent(getSelfActivity(), MyWebView.class);
			intent.putExtra("url", AppConfig2.fourGPageUrl);
			intent.putExtra("title", getSelfActivity().getResources().getString(R.string.wap_4g_title));
			intent.putExtra("isPay",true);
			startActivity(intent);
			getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch tests resultCode, so the reload runs only when the returned activity sets
		// 0x1001 as its result, whatever the request code.
		switch (resultCode) {
		case 0x1001:
			// 查询本地用户头像
			UserQueryHelper.queryUser(
					application.getUserMessage(getSelfActivity()).getUserPhoneNumber(),
					getSelfActivity(), userPhotoView, nameView, schoolView, sexView);
			break;
		}
	}

	@Override
	protected FragmentActivity getSelfActivity() {
		// Returns the activity stored in onAttach, which is null before the fragment is attached.
		return (FragmentActivity) hostActivity;
	}
}
