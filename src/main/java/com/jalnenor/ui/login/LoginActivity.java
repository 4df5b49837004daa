/*
 * Runs the login screen, with phone-and-password login and Renren authorization through ShareSDK.
 * onCreate starts ShareSDK, reads the launch intent extras, and then wires the views. It also
 * restores the saved mobile, password and checkbox state from the private LOGIN preferences.
 * Renren results arrive through the PlatformActionListener callbacks, and a usable user id is
 * posted to LoginHandler. Both login methods post JSON through NetClient with device parameters
 * added, then pass the reply to a callback built with this activity.
 */
package com.jalnenor.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.xmpp.XmppTool;
import com.jalnenor.widget.DialogManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnKeyListener, PlatformActionListener {
    Button loginButton;
    AutoCompleteTextView mobileInput;
    EditText passwordInput;
    ImageView loadBackground;
    RelativeLayout loadingLayout;
    private View bodyView;
    /**
     * 跳过登 录页面的类名
     **/
    private Class targetClass;
    /**
     * Comes from the "change" extra; when true, the first Back press finishes the top activity and
     * stops services instead of the default handling.
     */
    private boolean changeMode;
    private boolean isChanged;
    CheckBox rememberPasswordBox;
    private CheckBox autoLoginBox;
    private boolean autoLogin;
    private boolean rememberPassword;
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private RelativeLayout backLayout;
    private TextView yktLoginView;
    private TextView renrenLoginView;

    /**
     * Static, so every instance shares it; loginWithPassword sets it to true and nothing in this
     * class resets it.
     */
    public static boolean loggingIn = false;

    private Platform renrenPlatform;
    private UserMessage userMessage = new UserMessage();
    SimpleDateFormat dateFormat;
    String mobileNumber;

    private ImageView clearMobileIcon;
    private ImageView clearPasswordIcon;
    private TextView forgetPasswordView = null;

    // 处理人人授权成功后的登录消息
    private Handler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化ShareSdk
        ShareSDK.initSDK(this);
        // The layout must be inflated before initViews, because every findViewById call there
        // depends on it.
        setContentView(R.layout.login);
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.index_login_btn);
        backLayout = (RelativeLayout) findViewById(R.id.backlayout);
        bodyView = findViewById(R.id.body_view);
        forgetPasswordView = (TextView) this.findViewById(R.id.pwd_fgt);
        forgetPasswordView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        mobileInput = (AutoCompleteTextView) findViewById(R.id.index_mobile);
        back(backLayout);
        clearMobileIcon = (ImageView) findViewById(R.id.del_telphone);
        clearPasswordIcon = (ImageView) findViewById(R.id.del_password);
        clearMobileIcon.setOnClickListener(clickListener);
        clearPasswordIcon.setOnClickListener(clickListener);
        loadBackground = (ImageView) findViewById(R.id.load_bg);
        loadingLayout = (RelativeLayout) findViewById(R.id.login_loading);
        passwordInput = (EditText) findViewById(R.id.index_pwd);
        passwordInput.setOnKeyListener(this);
        rememberPasswordBox = (CheckBox) findViewById(R.id.rememberPwd);
        autoLoginBox = (CheckBox) findViewById(R.id.auto_login);
        yktLoginView = (TextView) findViewById(R.id.ykt_login);
        yktLoginView.setOnClickListener(new LoginToCardLoginListener(this));
        renrenLoginView = (TextView) findViewById(R.id.renren_login);
        renrenLoginView.setOnClickListener(new LoginClickListener(this));
        forgetPasswordView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.forget_password) + "</u>"));

        // 用户记住的密码和是否记住密码以及是否自动登录
        preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // With no stored value, remember-password defaults to true and auto-login to false, so a
        // first launch shows only remember-password checked.
        rememberPassword = preferences.getBoolean("is_remember_password", true);
        autoLogin = preferences.getBoolean("is_autologin", false);
        // The editor is held in a package-private field, and nothing in this class commits it.
        preferencesEditor = preferences.edit();


        // Both checkbox listeners are attached before the setChecked calls below, so restoring
        // state fires them whenever a restored value differs from the box's current state.
        rememberPasswordBox.setOnCheckedChangeListener(new RememberPasswordCheckListener(this));

        try {
            autoLoginBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
            String password = preferences.getString("password", "");
            String mobile = preferences.getString("mobile", "");
            if (!("".equals(mobile))) {
                mobileInput.setText(mobile);
            }
            if (!"".equals(password)) {
                passwordInput.setText(password);
            }

            // Three cases are handled. With autoLogin stored as true, both boxes are checked
            // whatever rememberPassword holds. With only rememberPassword, the first box alone is
            // checked. With neither, both boxes are cleared and the password loaded above is wiped
            // again.
            if (autoLogin) {
                rememberPasswordBox.setChecked(true);
                autoLoginBox.setChecked(true);
            } else if (rememberPassword) {
                rememberPasswordBox.setChecked(true);
                autoLoginBox.setChecked(false);
            } else {
                rememberPasswordBox.setChecked(false);
                autoLoginBox.setChecked(false);
                passwordInput.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The cast of a missing extra leaves targetClass null rather than throwing.
        targetClass = (Class) intent.getSerializableExtra("className");
        changeMode = intent.getBooleanExtra("change", false);
        DebugLog.info("tag", changeMode + "=========");
        isChanged = intent.getBooleanExtra("isChange", false);
    }

    //人人授权流程是否已结束
    private boolean authFinished;

    @Override
    protected void onResume() {
        super.onResume();
        // The button is re-enabled on every return to this screen.
        loginButton.setEnabled(true);    //重新启用登录按钮
        setBodyVisible(true);
        DebugLog.info("renrenId", renrenUserId + "--onResume");
        // The authorization flow is marked finished on each resume, so coming back from the
        // authorization UI ends it even if no callback has fired yet.
        authFinished = true;
    }

    /**
     * 按下删除键时清空密码框
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any delete-key event clears the whole password rather than one character. Returning
        // false leaves the key to normal processing afterward.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            passwordInput.setText(null);
        }
        return false;
    }

    /**
     * 打开或者隐藏主界面
     */
    final void setBodyVisible(boolean visible) {
        if (visible) {
            bodyView.setVisibility(View.GONE);    //隐藏
        } else {
            bodyView.setVisibility(View.VISIBLE);  //显示
        }
        // A new touch listener is built on each call and captures the flag passed in.
        bodyView.setOnTouchListener(new LoginTouchListener(this, visible));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * renren登录向外提供的方法
     */
    final void startRenrenAuth() {
        AppConfig.loginTitle = "\u767b\u5f55";
        authFinished = false;
        // removeAccount drops any stored Renren authorization, so each attempt goes through
        // authorize again.
        renrenPlatform = ShareSDK.getPlatform(this, "Renren");
        renrenPlatform.SSOSetting(true);
        renrenPlatform.removeAccount();
        renrenPlatform.authorize();
        //设置分享事件回调
        renrenPlatform.setPlatformActionListener(this);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 通过onCancel(取消)、onError(认证错误)、onComplete（完成回调）这几个方法获取人人授权的结果
     */
    //用户取消
    @Override
    public void onCancel(Platform platform, int action) {
        authFinished = true;
        DebugLog.info("renrenId", renrenUserId + "--cancel");
    }

    //人人用户ID
    private String renrenUserId;

    //用户认证成功
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // 通过DB获取各种数据
        authFinished = true;
        // The id is read from the field renrenPlatform's stored data rather than from the platform
        // argument.
        renrenUserId = renrenPlatform.getDb().getUserId();
        DebugLog.info("renrenId", renrenUserId + "--1");
        // A blank id is only logged, and no login request is made.
        if (CommonUtils.isBlank(renrenUserId)) {
            DebugLog.info("renrenId", renrenUserId + "--1");
        } else {
            DebugLog.info("renrenId", renrenUserId + "--2");
            Message msg = new Message();
            // The id travels as msg.obj, so LoginHandler, not this SDK callback, acts on it.
            msg.what = 291;
            msg.obj = renrenUserId;
            handler.sendMessage(msg);
        }
    }

    //用户认证错误
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        authFinished = true;
        DebugLog.info("renrenId", renrenUserId + "-erro");
    }

    /**
     * 使用人人ID登录
     */
    final void loginWithRenrenId(String renrenId) {
        // The progress dialog appears before the request is built and sent; closing it is left to
        // code outside this method.
        DialogManager.getInstance().showProgress(LoginActivity.this, "\u767b\u5f55\u4e2d...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("renrenid", renrenId);
        // This path sends channel "3", where password login sends "2", and it computes v_code
        // itself instead of taking it from the caller.
        params.put("channel", "3");
        params.put("v_code", AppUtil2.getVersionCode(this.getSelfActivity()));
        // putDeviceParams returns the map that is actually sent, so its result replaces params.
        params = AppUtil.putDeviceParams(params, this, baseApplication);
        NetClient netClient = new NetClient();
        // The callback receives renrenId together with the server reply.
        netClient.postJson(LoginActivity.this,
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=loginRenRen",
                params, new RenrenLoginCallback(LoginActivity.this, renrenId));
    }


    /**
     * 登录页各按钮的点击监听
     */
    private View.OnClickListener clickListener = new LoginButtonsListener(this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled here (repeat count 0); held-key repeats go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (changeMode) {
                DebugLog.info("tag", "--------");
                ActivityManager.getInstance().finishTopActivity();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                // XMPP is reset and the message service stopped only when no MainTabActivity is
                // left, while the update service is stopped in every change-mode Back press.
                if (!ActivityManager.getInstance().hasActivity(MainTabActivity.class)) {
                    XmppTool.reset();
                    stopService(new Intent("com.jalnenor.service.MessageService").setPackage(getPackageName()));
                }
                stopService(new Intent("update.service.action").setPackage(getPackageName()));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                // Returning false reports the key as unhandled, even after the top activity has
                // been finished above.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 使用帐号密码来登录的方式
     */
    public void loginWithPassword(String mobile, String passwordText, String passwordTime, int versionCode) {
        // The flag is set before the request is sent, so it reads true for the whole round trip.
        loggingIn = true;
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", mobile);
        params.put("passwd", passwordText);
        params.put("channel", "2");
        params.put("v_code", versionCode);
        // Device parameters are merged into the same map, and the mobile number goes to
        // LoginResultCallback along with the reply.
        netClient.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=Login", AppUtil.putDeviceParams(
                params, this, baseApplication), new LoginResultCallback(this, mobile)
        );
    }
}
