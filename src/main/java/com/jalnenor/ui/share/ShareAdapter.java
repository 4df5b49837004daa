/*
 * Replaces the ShareSDK authorization page's title bar with the app's own layout. When registered
 * as a platform's listener, it relays each result to the listener saved in backListener, after
 * putting that listener back on the platform. The title bar's back area and the back key both
 * finish the activity with a slide transition.
 */
package com.jalnenor.ui.share;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.jalnenor.R;
import com.jalnenor.storage.AppConfig;

import java.util.HashMap;

/**
 * 
 * @ClassName: ShareAdapter
 * @Description: 分享界面
 * 
 *       去掉ShareSDKlogo
 * 
 */
public class ShareAdapter extends AuthorizeAdapter implements android.view.View.OnClickListener, PlatformActionListener {
	/**
	 * Platform listener captured before this adapter; it may be null, so each use is checked.
	 */
	PlatformActionListener backListener;

	public void onCreate() {
		hideShareSDKLogo();
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.share_title, null);
		TextView title = (TextView) titleLayout.findViewById(R.id.title_text);
		// A non-empty AppConfig.pageTitle is shown once, then cleared.
		if (!AppConfig.pageTitle.equals("")) {
			title.setText(AppConfig.pageTitle);
		}
		AppConfig.pageTitle = "";

		TitleLayout tl = getTitleLayout();
		// The old title bar views are removed before the custom layout is added.
		tl.removeAllViews();
		int count = tl.getChildCount();
		for (int i = 0; i < count; i++) {
			
		}

		RelativeLayout btn_backlayout = (RelativeLayout) titleLayout.findViewById(R.id.backlayout);
		RelativeLayout.LayoutParams btn_lp = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView btn_back = new TextView(getActivity());
		tl.addView(titleLayout);
		String platName = getPlatformName();
		Platform plat = ShareSDK.getPlatform(getActivity(), platName);
		// Saved so the back area can report a cancel to it.
		backListener = plat.getPlatformActionListener();
		
		btn_backlayout.setOnClickListener(new CancelShareClickListener(ShareAdapter.this, plat));
		disablePopUpAnimation();
	}

	private void interceptPlatformActionListener(String name) {
		Platform plat = ShareSDK.getPlatform(getActivity(), name);
		backListener = plat.getPlatformActionListener();
		plat.setPlatformActionListener(this);
	}
	
	@Override
	public void onClick(View v) {
	}

	

	/**
	 * Authorization errors are forwarded as errors; any other action is reported as a completed
	 * authorization with a null result.
	 */
	public void onError(Platform plat, int action, Throwable t) {
		if (action == Platform.ACTION_AUTHORIZING) {
			plat.setPlatformActionListener(backListener);
			if (backListener != null) {
				backListener.onError(plat, action, t); 
			}
		} else {
			plat.setPlatformActionListener(backListener);
			if (backListener != null) {
				backListener.onComplete(plat, Platform.ACTION_AUTHORIZING, null);
			}
		}
	}

	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Only action 6 is relayed; other actions leave this adapter as the platform's listener.
		if (action == 6) {
			plat.setPlatformActionListener(backListener);
			if (backListener != null) {
				backListener.onComplete(plat, Platform.ACTION_AUTHORIZING, null);
			}
		}
	}

	
	/**
	 * An authorizing cancel is forwarded as a cancel; any other action becomes a completed
	 * authorization.
	 */
	public void onCancel(Platform plat, int action) {
		plat.setPlatformActionListener(backListener);
		if (action == Platform.ACTION_AUTHORIZING) {
			if (backListener != null) {
				backListener.onCancel(plat, action);
			}
		} else {
			if (backListener != null) {
				backListener.onComplete(plat, Platform.ACTION_AUTHORIZING, null);
			}
		}

	}

	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.right_in,R.anim.right_out);
		}
		// The key event still reaches the superclass after the activity is finished.
		return super.onKeyEvent(keyCode, event);
	}
}
