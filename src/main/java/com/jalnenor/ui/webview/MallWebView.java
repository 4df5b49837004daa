/*
 * Activity that shows a mall page in a CustomWebView. onCreate takes the title and url from the
 * intent extras, sets the login cookie for the url and only then loads it, so the first request
 * carries the token. The back key first walks web history and otherwise opens HotSellMainActivity
 * on tab "0" with a slide animation.
 */
package com.jalnenor.ui.webview;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.hotsell.HotSellMainActivity;

/**
 * 商城网页界面
 * 
 * 
 */

public class MallWebView extends BaseActivity {
    private CustomWebView webView;
    private ImageButton backButton;
    private TextView titleView;
    private String url = null;
    String ggFlag = "";
    private Handler handler = new MallWebViewHandler(this);
    private View.OnClickListener backClickListener = new MallBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf_webview);

        ShareSDK.initSDK(this);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        backButton.setOnClickListener(new MallHotSellClickListener(this));
        Object title = getIntent().getExtras().get("title");
        if(title!=null)titleView.setText(title.toString());
        Bundle b = getIntent().getExtras();
        if (b != null) {
            url = b.getString("url");
        }
        webView = (CustomWebView) findViewById(R.id.self_webview);
        webView.setOnBackBunttomClickListener(backClickListener);
        webView.setCookie(url);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getWebview().canGoBack()) {
            webView.getWebview().goBack();
            return true;
        }// 是否广告点击
        else if (ggFlag != null && ggFlag.equals("1")) {
            startActivityForNoIntent(HotSellMainActivity.class);
            ActivityManager.getInstance().finishTopActivity();
            // currentTab is set to "0" after the start call and before the transition animation is
            // applied.
            HotSellMainActivity.currentTab = "0";
            // Calling overridePendingTransition right after the start and finish calls applies the
            // right_in and right_out animations to this switch.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
            // 返回键退出
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivityForNoIntent(HotSellMainActivity.class);
            ActivityManager.getInstance().finishTopActivity();
            HotSellMainActivity.currentTab = "0";
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
