/*
 * Manages a user's account bindings: loads the card list and the Renren binding status for the
 * user's phone number, and offers Renren authorization, binding and unbinding. Both loads run at
 * once behind one progress dialog, which dismissLoadingIfDone closes only when cardListLoaded and
 * bindStatusLoaded are both true. Renren authorization reports back through onComplete, which
 * passes the obtained user id to RefreshHandler as message 291. The bind and unbind requests post
 * the stored userPhone, so loadUserData must have run first.
 */
package com.jalnenor.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;

public class AccountManagerActivity extends BaseActivity implements PlatformActionListener {
    private RelativeLayout renrenLayout;
    private RelativeLayout yktLayout;
    private RelativeLayout backLayout;

    /**
     * Completion flags for the two startup loads; the shared progress dialog stays open until both
     * are true.
     */
    boolean cardListLoaded;
    boolean bindStatusLoaded;
    TextView renrenText;
    TextView yktText;
    private String userPhone;
    private String renrenId;
    private Platform renrenPlatform;
    String pendingAccount = "";
    String pendingPassword = "";
    /**
     * Receives the Renren id that onComplete sends as message 291.
     */
    private Handler messageHandler = new RefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manager);
        ShareSDK.initSDK(this);
        initViews();
        loadUserData();
    }

    /**
     * Reads the phone number once and starts both loads; each request sends it as its phone
     * parameter.
     */
    private void loadUserData() {
        userPhone = baseApplication.getUserMessage(this).getUserPhoneNumber();
        loadCards(userPhone);
        checkRenrenBinding();
    }
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        renrenText = (TextView) findViewById(R.id.renren_tv);
        yktText = (TextView) findViewById(R.id.ykt_tv);
        renrenLayout = (RelativeLayout) findViewById(R.id.renren_layout);
        yktLayout = (RelativeLayout) findViewById(R.id.ykt_layout);
        renrenLayout.setOnClickListener(new AccountBindClickListener(this));
        yktLayout.setOnClickListener(new CardBindClickListener(this));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * removeAccount runs before authorize, so any stored Renren authorization is not reused and
     * the user authorizes again.
     */
    final void authorizeRenren() {
        AppConfig.loginAction = "登录";
        renrenPlatform = ShareSDK.getPlatform(this, "Renren");
        renrenPlatform.SSOSetting(true);
        renrenPlatform.removeAccount();
        renrenPlatform.authorize();
        renrenPlatform.setPlatformActionListener(this);
    }
    private void checkRenrenBinding() {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mPhone", userPhone);
        NetClient client = new NetClient();
        client.postJsonEncrypted(getSelfActivity(),
                "http://203.0.113.10:8080/app_new/service.do?key=isBindRenRen", requestParams,
                new AccountStatusCallback(this));
    }
    private void loadCards(String phoneNumber) {
        DialogManager.getInstance().showProgress(this, "加载数据中...");
        CardRq.getCardList(getSelfActivity(), phoneNumber, new BindStatusListener(this));
    }
    /**
     * Calling this after only one load has finished leaves the dialog open; it closes once both
     * flags are true.
     */
    final void dismissLoadingIfDone() {
        if (cardListLoaded && bindStatusLoaded) {
            DialogManager.getInstance().dismissAll();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Reads the user id from the platform's stored data rather than from the result map, and
     * forwards it only if it is non-blank; a blank id ends the flow with no message.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        renrenId = renrenPlatform.getDb().getUserId();
        DebugLog.info("renrenId", renrenId);
        if (!CommonUtils.isBlank(renrenId)) {
            Message msg = new Message();
            msg.what = 291;
            msg.obj = renrenId;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * Sends the id from the last authorization with type "2" and an empty password, so renrenId
     * must already have been set by onComplete.
     */
    final void bindRenren() {
        DialogManager.getInstance().showProgress(this, "绑定中...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("renrenid", renrenId);
        params.put("mPhone", userPhone);
        params.put("type", "2");
        params.put("passwd", "");
        NetClient client = new NetClient();
        client.postJsonEncrypted(this,
                "http://203.0.113.10:8080/app_new/service.do?key=bindRenRen", params,
                new BindResultCallback(this));
    }
    final void unbindRenren() {
        DialogManager.getInstance().showProgress(this, "解除绑定中...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mPhone", userPhone);
        NetClient client = new NetClient();
        client.postJsonEncrypted(this,
                "http://203.0.113.10:8080/app_new/service.do?key=unBindRenRen", params,
                new UnbindResultCallback(this));
    }
    /**
     * Result codes 10 and 11 both reload the card list; any other code leaves it as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info("resultCode", resultCode + "--");
        if (10 == resultCode || 11 == resultCode) {
            loadCards(userPhone);
        }
    }
}
