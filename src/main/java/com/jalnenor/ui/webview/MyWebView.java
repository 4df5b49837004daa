/*
 * Shows a web page in a CustomWebView. The url, title, isPay, isShare, adId and the gg return flag
 * come from the starting intent's extras, and the url is loaded with LoginUrlBuilder's login query
 * appended. Page script gets a JsBridge named clientObject, which can share a screenshot or reload
 * a page with login parameters. The share button fetches share data for adId; ShareInfoCallback
 * then fills the share fields and shows shareDialog. Back handling lives in onKeyDown and the
 * listener classes.
 */
package com.jalnenor.ui.webview;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.helper.LoginUrlBuilder;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.ShareImage;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;

/**
 * 网页页面：加载地址时追加登录参数，并向页面提供 clientObject 接口（分享、登录）。
 */
public class MyWebView extends BaseActivity {

    // web页面
    private CustomWebView webView;
    private ImageButton backButton;

    private TextView titleView;
    private String url = null;
    private boolean isPay;

    /**
     * Taken from the "gg" extra, so it becomes null when that extra is absent. The value "1"
     * selects the main-tabs path in onKeyDown.
     */
    String returnFlag = "";

    private boolean isShare;
    private ImageView shareButton;
    String shareTitle;
    String shareImageUrl;
    String shareUrl;
    String adId;
    /**
     * Built in onCreate; ShareInfoCallback and ShareDialogHandler both open their dialogs through
     * it.
     */
    ShareDialogHelper shareDialog;

    /**
     * Created during construction, so it already exists when onCreate passes it to
     * ShareDialogHelper.
     */
    private Handler handler = new MyWebViewHandler(MyWebView.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jf_webview);
        ShareSDK.initSDK(this);
        shareDialog = new ShareDialogHelper(MyWebView.this, handler);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new ShareClickListener(MyWebView.this));
        //返回到主页
        backButton.setOnClickListener(new MyWebViewHomeListener(MyWebView.this));

        Object title = getIntent().getExtras().get("title");
        if (title != null) {
            titleView.setText(title.toString());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            isPay = bundle.getBoolean("isPay");
            isShare = bundle.getBoolean("isShare");
            adId = bundle.getString("adId");
        }

        // Only a true isShare extra makes the share button visible; otherwise it keeps its layout
        // visibility.
        if (isShare) {
            shareButton.setVisibility(View.VISIBLE);
        }

        DebugLog.info("isPay", isPay);
        returnFlag = bundle.getString("gg");

        webView = (CustomWebView) findViewById(R.id.self_webview);

        // backClickListener is a field initialiser, so it is already set here. The web view's back
        // control only closes the page, while back_btn above leads to the main tabs.
        webView.setOnBackBunttomClickListener(backClickListener);

        // 同步cookie
        webView.setCookie(url);

        // 开启js支持
        webView.addJsInterface(new JsBridge(), "clientObject");

        // Portal pages that are not payments and not under userfiles also keep the login query as
        // the view's tag. The loaded address is built the same way in both branches.
        if (url.contains("portal.example") && !isPay && !url.contains("userfiles")) {
            webView.setTag(LoginUrlBuilder.buildLoginUrl(this));
            // Example: "a.html?x=1" is loaded as "a.html?x=1&" plus the login query, while
            // "a.html" gets "?" plus the query instead.
            if (url.contains("?"))// 判断连接地址是否携带get参数
            {
                DebugLog.info("MyWebView-----------", url);
                webView.loadUrl(url + "&" + LoginUrlBuilder.buildLoginUrl(this));
            } else {
                DebugLog.info("MyWebView-----------", url);
                webView.loadUrl(url + "?" + LoginUrlBuilder.buildLoginUrl(this));
            }
        } else
        {
            DebugLog.info("tag", "share_url--" + url);
            if (url.contains("?"))// 判断连接地址是否携带get参数
            {
                DebugLog.info("MyWebView-----------", url);
                webView.loadUrl(url + "&" + LoginUrlBuilder.buildLoginUrl(this));
            } else {
                DebugLog.info("MyWebView-----------", url);
                webView.loadUrl(url + "?" + LoginUrlBuilder.buildLoginUrl(this));
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True means the key is consumed. Only the no-flag first back press below, or super,
        // changes it.
        boolean flag = true;
        // Web history comes first: going back inside the page consumes the key and keeps the
        // activity open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.getWebview().canGoBack()) {
            webView.getWebview().goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && returnFlag != null && returnFlag.equals("1")) {
            if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
                startActivityForNoIntent(MainTabActivity.class);
            }
            ActivityManager.getInstance().finishTopActivity();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
                startActivityForNoIntent(MainTabActivity.class);
            }
            ActivityManager.getInstance().finishTopActivity();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }

    /**
     * Posts adId to the share service and shows a progress dialog. ShareInfoCallback dismisses it
     * on success and on failure.
     */
    final void loadShareInfo(String id) {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("adId", id);

        NetClient client = new NetClient();
        DialogManager.getInstance().showProgress(this, "正在加载数据中...");
        client.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisementShare", requestParams, new ShareInfoCallback(this));
    }

    private View.OnClickListener backClickListener = new MyWebViewBackListener(MyWebView.this);

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    // ***************** JsBridge Start *****************//
    public class JsBridge {
        final MyWebView myWebView = MyWebView.this;

        /**
         * Page script calls this as clientObject.share. It captures the web view into an image,
         * and ShareDialogHandler shows the dialog once the capture sends message 1 with the image
         * path.
         */
        @JavascriptInterface
        public void share(String title, String url) {
            DebugLog.debug("ClientObject", title + "--" + url);
            ShareImage.captureView(myWebView.webView, new ShareDialogHandler(JsBridge.this, title, url));
        }

        /**
         * Page script calls this as clientObject.login. params is treated as an address and
         * reloaded with the login query appended, using the same ? or & rule as onCreate.
         */
        @JavascriptInterface
        public void login(String params) {
            if (params.contains("?"))// 判断连接地址是否携带get参数
            {
                myWebView.webView.loadUrl(params + "&" + LoginUrlBuilder.buildLoginUrl(getSelfActivity()));
            } else {
                myWebView.webView.loadUrl(params + "?" + LoginUrlBuilder.buildLoginUrl(getSelfActivity()));
            }
        }
    }// ***************** JsBridge End *****************//
}
