/*
 * Composite view that inflates a WebView together with a progress strip and a bar of back, forward
 * and refresh buttons, and enables JavaScript, DOM storage and zoom. Page loads flow through
 * UrlWebViewClient, which hands downloads to the system and loads http(s) links in place, and
 * through CustomWebViewTimer, which feeds load progress to the strip, a timer task and
 * progressHandler. resetProgress, guarded by lock, ends a progress cycle so the next one can
 * schedule a fresh task. Hosts call setCookie before loadUrl so the request carries the login
 * token.
 */
package com.jalnenor.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.util.CommonUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * webview自定义控件，包含浏览器导航功能
 */
public class CustomWebView extends FrameLayout {

    WebView webView;
    private ImageButton backButton;
    ImageButton goForwardButton;
    ImageButton refreshButton;
    ImageButton goBackButton;
    protected RelativeLayout processContainer;
    protected LoadingProcessView loadingView;
    private LayoutInflater inflater;
    private LinearLayout bottomLayout;
    private Context context;

    private final int minValue = 0;
    static final int stepValue = 1;
    static final int maxValue = 100;
    /**
     * The progress strip is twice this tall, 16 px with the value 8 that every constructor sets.
     */
    private int progressUnit;
    /**
     * Static, so load progress is shared by every CustomWebView in the process.
     */
    static int loadProgress = 0;
    static int displayProgress = 0;
    static int pollInterval = 5;
    /**
     * A cancelled TimerTask cannot be scheduled again, so resetProgress nulls this field and
     * onProgressChanged then creates a new one.
     */
    private TimerTask progressTask = null;
    /**
     * Guards against scheduling the same task twice, which Timer rejects with
     * IllegalStateException.
     */
    private boolean timerStarted = false;
    protected boolean hideProgress = false;
    private Timer progressTimer;
    /**
     * Guards the reset of the progress fields; Timer tasks run on the Timer's own thread, not on
     * the UI thread.
     */
    protected Object lock = new Object();
    boolean isLoading;
    private boolean progressVisible = true;
    private boolean menuVisible = true;

    /** 从XML布局初始化 */
    private TypedArray attributes;

    public CustomWebView(Context context) {
        super(context);
        progressTimer = new Timer();
        this.progressUnit = 8;
        this.context = context;
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressTimer = new Timer();
        this.progressUnit = 8;
        this.context = context;
        attributes = this.context.obtainStyledAttributes(attrs,
                R.styleable.CustomWebView);
        // Index 0 of the styleable holds progress visibility and index 1 holds menu visibility,
        // both defaulting to true; they must be read before initView, which sizes the strip and
        // the bar from them.
        progressVisible = attributes.getBoolean(0, true);
        menuVisible = attributes.getBoolean(1, true);
        attributes.recycle();

        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressTimer = new Timer();
        this.progressUnit = 8;
        this.context = context;
        attributes = this.context.obtainStyledAttributes(attrs,
                R.styleable.CustomWebView);
        progressVisible = attributes.getBoolean(0, true);
        menuVisible = attributes.getBoolean(1, true);
        attributes.recycle();
        initView();
    }

    private void initView() {
        // context must be an Activity: it is cast here for its inflater and in onProgressChanged
        // for its window.
        inflater = ((Activity) context)
                .getLayoutInflater();
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.custom_webview, null);

        webView = (WebView) rootView.findViewById(R.id.webview);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottomLayout);
        refreshButton = (ImageButton) rootView.findViewById(R.id.refreshBtn);
        goBackButton = (ImageButton) rootView.findViewById(R.id.goBackBtn);
        backButton = (ImageButton) rootView.findViewById(R.id.backBtn);
        goForwardButton = (ImageButton) rootView.findViewById(R.id.goForwadBtn);
        processContainer = (RelativeLayout) rootView
                .findViewById(R.id.widget_process);
        loadingView = new LoadingProcessView(((Activity) context));
        // Index 0 places the loading view behind any other children of the container.
        processContainer.addView(loadingView, 0, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams process_lp = (RelativeLayout.LayoutParams) processContainer
                .getLayoutParams();
        if (progressVisible) {
            processContainer.setVisibility(View.VISIBLE);
            process_lp.height = progressUnit * 2;
        } else {
            // Hiding uses zero height rather than GONE, so the container stays in the layout.
            process_lp.height = 0;
        }
        processContainer.setLayoutParams(process_lp);

        RelativeLayout.LayoutParams bottomlp = (RelativeLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        if (menuVisible) {
            bottomlp.height = LayoutParams.WRAP_CONTENT;
        } else {
            bottomlp.height = 0;
        }
        bottomLayout.setLayoutParams(bottomlp);
        addView(rootView);

        setupWebView();
        // The handlers and buttonClickListener are field initializers, which Java runs before the
        // constructor body, so they already exist when these listeners are attached.
        refreshButton.setOnClickListener(buttonClickListener);
        goForwardButton.setOnClickListener(buttonClickListener);
        goBackButton.setOnClickListener(buttonClickListener);
    }

    @SuppressLint("NewApi")
    private void setupWebView() {
        webView.setHttpAuthUsernamePassword("10.0.0.172", "", "", "");
        webView.setWebChromeClient(new CustomWebViewTimer());
        webView.setWebViewClient(new UrlWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // From API 11 the zoom buttons can be hidden through settings; older versions need the
        // reflection in getControlls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        } else {
            getControlls();
        }

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
    }
    /**
     * 设置cookie
     * @param url
     */
    public void setCookie(String url) {
        DebugLog.info("cookie",  (AppConfig.loginToken != null) + "--cookie");
        // createInstance must come before getInstance, which throws if no instance has been
        // created.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        // All cookies are cleared first, so only the token cookie set below remains, and no cookie
        // at all when loginToken is null.
        CookieManager.getInstance().removeAllCookie();
        if (AppConfig.loginToken != null) {
            // A token containing '@' is sent as cmtokenid; any other token is sent as
            // SmsNoPwdLoginCookie.
            if(AppConfig.loginToken.indexOf("@")>-1){
            	CookieManager.getInstance().setCookie(url, "cmtokenid=" + AppConfig.loginToken);
            }else{
            	CookieManager.getInstance().setCookie(url, "SmsNoPwdLoginCookie=" + AppConfig.loginToken);
            }
        }
    }

    /**
     * WebViewClient：下载类文件交给系统打开，http(s)链接在本控件内加载
     */
    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the link by itself; a null url, or one
            // with no dot, is dropped outright.
            if(url==null||url.lastIndexOf(".")==-1)
            {
            	return true;
            }
            else 
            {
	            // The extension is everything from the last dot, so a path ending in a.apk gives
	            // .apk, while a url whose last dot sits in the host name yields the host suffix
	            // plus the path and falls through to in-view loading.
	            String extension = url.substring(url.lastIndexOf("."));
	
	            Intent intent = new Intent();
	            if (extension.equals(".apk") || extension.equals(".zip")
	                    || extension.equals(".txt") || extension.equals(".mp3")
	                    || extension.equals(".mp4") || extension.equals(".rmvb")) {
	                intent.setAction("android.intent.action.VIEW");
	                Uri uri = Uri.parse(url);
	                intent.setData(uri);
	                context.startActivity(intent);
	                return true;
	            }
	            DebugLog.debug("customwebview", url);
	            if (!CommonUtils.isBlank(url)
	                    && (url.indexOf("http://") == 0 || url
	                            .indexOf("https://") == 0)) {
	                view.loadUrl(url);
	            }
	            return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.info("loadUrl", url);
            // Message 0 on finishHandler reports the finished page to NavButtonStateHandler.
            finishHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 利用反射隐藏缩放按钮（API 11以下）
     */
    private void getControlls() {
        // Any reflection failure is printed and ignored, which leaves the zoom buttons visible.
        try {
            Class webview = Class.forName("android.webkit.WebView");
            Method method = webview.getMethod("getZoomButtonsController");
            ZoomButtonsController controller = (ZoomButtonsController) method.invoke(webView);
            controller.getContainer().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为箭头添加功能
     */
    private View.OnClickListener buttonClickListener = new WebNavClickListener(this);

    /**
     * 为返回按钮设定监听器
     * 
     * @param onBackListener
     *            返回的监听器
     */
    public void setOnBackBunttomClickListener(View.OnClickListener onBackListener) {
        backButton.setOnClickListener(onBackListener);
    }

    /**
     * 加载url
     * 
     * @param url
     *            url地址
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 设置js和html是否可以被交互
     * 
     * @param flag
     */
    public void setWebViewFocusableInTouchMode(boolean flag) {
        webView.setFocusableInTouchMode(flag);
    }

    /**
     * 设置是否获得焦点
     * 
     * @param flag
     */
    public void setWebViewFocusable(boolean flag) {
        webView.setFocusable(flag);
    }

    /**
     * 添加供JS调用的接口
     * 
     * @param object
     *            接口
     * @param name
     *            接口名字
     */
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /**
     * 获得WebView
     * 
     * @return
     */
    public WebView getWebview() {
        return webView;
    }

    /**
     * 重置进度条
     */
    protected void resetProgress() {
        synchronized (lock) {
            if (progressTask != null) {
                progressTask.cancel();
            }
            if (loadingView != null) {
                // At the end of each cycle the bar is set full and marked not showing.
                loadingView.setProgress(maxValue, false);
            }
            loadProgress = minValue;
            // Clearing the flag lets the next onProgressChanged schedule a new task.
            timerStarted = false;
            progressTask = null;
        }
    }

    /**
     * WebChromeClient：跟踪页面加载进度
     */
    class CustomWebViewTimer extends WebChromeClient {
        final CustomWebView customWebView = CustomWebView.this;

        @Override
        public void onProgressChanged(WebView view, int value) {
            // Only values above 30 reach progressHandler, as message 1 with the value as a string.
            if (value > 30) {
                progressHandler.sendMessage(progressHandler.obtainMessage(1, value
                        + ""));
            }
            if (progressTask == null) {
                progressTask = new ProgressTimerTask(this);
            }
            if (!timerStarted) {
                timerStarted = true;
                if (processContainer != null && !hideProgress) {
                    processContainer.setVisibility(View.VISIBLE);
                }
                // The first run comes after 20 ms, then one every 350 ms until the task is
                // cancelled.
                progressTimer.schedule(progressTask, 20, 350);
            }
            // Maps 0..100 onto 75..100: 0 gives 75, 50 gives 87 and 99 gives 99, so
            // displayProgress reaches maxValue only at 100.
            displayProgress = (value + 300) >> 2;
            // The cycle ends when loadProgress reaches 95 or the page reports 100; only a value of
            // 100 also draws the bar full and sends message 0.
            if (loadProgress >= 95
                    || displayProgress == maxValue) {
                resetProgress();
                if (value == 100) {
                    if (loadingView != null) {
                        loadingView.setProgress(value, false);
                    }
                    progressHandler.sendMessage(progressHandler.obtainMessage(0, null));
                }
                // Focus returns to the page, and the window progress feature then gets value *
                // 100, because its scale runs to 10000.
                webView.requestFocus();
            }
            ((Activity) context).getWindow().setFeatureInt(
                    Window.FEATURE_PROGRESS, value * 100);

            super.onProgressChanged(view, value);
        }
    }

    /**
     * 设置进度条显示与隐藏
     * 
     * @param visible
     *            进度条显示与隐藏
     */
    public void setProgressBarVisibility(boolean visible) {
        this.progressVisible = visible;
        RelativeLayout.LayoutParams process_lp = (RelativeLayout.LayoutParams) processContainer
                .getLayoutParams();
        // Same sizing as initView: 16 px tall when shown, zero height when hidden.
        if (this.progressVisible) {
            processContainer.setVisibility(View.VISIBLE);
            process_lp.height = progressUnit * 2;
        } else {
            process_lp.height = 0;
        }
        processContainer.setLayoutParams(process_lp);
    }

    /**
     * 导航栏显示与隐藏
     * 
     * @param visible
     *            导航栏显示与隐藏
     */
    public void setMenuVisibility(boolean visible) {
        this.menuVisible = visible;
        RelativeLayout.LayoutParams bottomlp = (RelativeLayout.LayoutParams) bottomLayout
                .getLayoutParams();
        // Zero height collapses the bar while leaving it VISIBLE.
        if (this.menuVisible) {
            bottomlp.height = LayoutParams.WRAP_CONTENT;
        } else {
            bottomlp.height = 0;
        }
        bottomLayout.setLayoutParams(bottomlp);
    }

    /**
     * Handler处理加载进度的监听事件
     */
    Handler progressHandler = new CustomWebViewMessageHandler(this);
    private Handler finishHandler = new NavButtonStateHandler(this);
}
