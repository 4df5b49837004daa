/*
 * Activity that shows a bus-ticket payment page in a CustomWebView and counts down a ten-minute
 * payment window. onCreate reads the title, url and flags from the intent extras, sets the login
 * cookie for the url, appends login parameters to it, loads it and then starts the timer. When the
 * timer ends, the top activity is finished; onDestroy cancels the timer so it cannot fire
 * afterwards. The back key walks web history first and otherwise returns to the main tab screen.
 */
package com.jalnenor.ui.webview;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.helper.LoginUrlBuilder;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.share.ShareDialogHelper;

/**
 * 汽车票支付网页界面
 * 
 * 
 */

public class BusTicketsWebView extends BaseActivity {
	private CustomWebView webView;
	private ImageButton backButton;
	private TextView titleView, timeView;
	private boolean isShare;// 是否分享
	private ShareDialogHelper shareHelper;
	private String adId;
	private boolean isPay;// 是否支付
	private String url = null;
	String ggFlag = "";
	private Handler handler = new BusTicketsHandler(this);
	private PayCountDownTimer payTimer;
	private View.OnClickListener backClickListener = new BusTicketsBackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_tickets_webview);
		ShareSDK.initSDK(this);

		shareHelper = new ShareDialogHelper(this, handler);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.top_title);
		timeView = (TextView) findViewById(R.id.time_value);
		backButton.setOnClickListener(new MainTabNavListener(this));
		Object title = getIntent().getExtras().get("title");
		if (title != null) {
			titleView.setText(title.toString());
		}
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("url");
			isPay = extras.getBoolean("isPay");
			isShare = extras.getBoolean("isShare");
			adId = extras.getString("adId");
		}
		if (isShare) {
		}

		DebugLog.info("isPay", isPay);
		ggFlag = extras.getString("gg");
		webView = (CustomWebView) findViewById(R.id.self_webview);
		webView.setOnBackBunttomClickListener(backClickListener);
		// The cookie is set before loading so the first request already carries the login token;
		// url must be non-null here because the lines below call contains on it.
		webView.setCookie(url);
		webView.addJsInterface(new ClientObject(), "clientObject");
		// js.10086.cn 的非支付页面附带登录参数
		if (url.contains("js.10086.cn") && isPay == false
				&& !url.contains("userfiles")) {
			DebugLog.info("tag",
					"tokenUtil---" + LoginUrlBuilder.buildLoginUrl(this));
			webView.setTag(LoginUrlBuilder.buildLoginUrl(this));
			// Join rule: a url that already holds a query gets '&', otherwise '?', so a?x=1
			// becomes a?x=1& followed by the login parameters.
			if (url.contains("?")) {
				webView.loadUrl(url + "&" + LoginUrlBuilder.buildLoginUrl(this));
			} else {
				webView.loadUrl(url + "?" + LoginUrlBuilder.buildLoginUrl(this));
			}

		} else {
			DebugLog.info("tag",
					"share_url--" + url + "?" + LoginUrlBuilder.buildLoginUrl(this));
			if (url.contains("?")) {
				webView.loadUrl(url + "&" + LoginUrlBuilder.buildLoginUrl(this));
			} else {
				webView.loadUrl(url + "?" + LoginUrlBuilder.buildLoginUrl(this));
			}
		}

		// 10 * 1000 * 60 = 600000 ms, ticking once a second.
		payTimer = new PayCountDownTimer(10 * 1000 * 60, 1000);
		payTimer.start();
	}

	@Override
	protected void onDestroy() {
		if (payTimer != null) {
			// Stops the countdown so onFinish cannot toast or finish an activity after this one is
			// gone.
			payTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebview().canGoBack()) {
			webView.getWebview().goBack();
			return true;
		}// 是否广告点击
		else if (keyCode == KeyEvent.KEYCODE_BACK && ggFlag != null && ggFlag.equals("1")) {
			if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
				startActivityForNoIntent(MainTabActivity.class);
			}
			ActivityManager.getInstance().finishTopActivity();
			return true;
			// 返回键退出
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
				startActivityForNoIntent(MainTabActivity.class);
			}
			ActivityManager.getInstance().finishTopActivity();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	class PayCountDownTimer extends CountDownTimer {

        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            showToast("支付已超时，请重新下单");
            ActivityManager.getInstance().finishTopActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into whole minutes and seconds: 125000 ms gives 2
                    // and 5, shown as 2:05.
                    long minutes = millisUntilFinished/1000/60;
                    long seconds = (millisUntilFinished/1000)%60;
                    timeView.setText("支付倒计时" + String.format(Locale.CHINA, "%d:%02d", minutes, seconds));
        }
    }

	public class ClientObject {
	}
}
