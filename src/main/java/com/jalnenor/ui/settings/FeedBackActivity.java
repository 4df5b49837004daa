/*
 * Collects feedback text and posts it with the user's id and phone number. A progress dialog is
 * shown and the submit button is disabled while the request runs. FeedbackTextWatcher watches the
 * text field, and FeedbackClickListener triggers submitFeedback.
 */
package com.jalnenor.ui.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;

/**
 * 用户反馈界面
 */

public class FeedBackActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private EditText contentEdit;
    TextView wordCountText;
    Button submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initViews();
    }
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.comment_content_et);
        wordCountText = (TextView) findViewById(R.id.comment_content_num_tv);
        submitButton = (Button) findViewById(R.id.comment_submit);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        submitButton.setOnClickListener(new FeedbackClickListener(this));
    }
    /**
     * Text that is empty or blank after trimming gets a toast and nothing is sent. Otherwise the
     * button is made unclickable before posting, so further taps are ignored during the request,
     * and channel is always sent as "1".
     */
    final void submitFeedback() {
        String feedbackContent = contentEdit.getText().toString().trim();
        if (CommonUtils.isBlank(feedbackContent)) {
            showToast("意见不能为空!");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            String uid = baseApplication.getUserMessage(this).getUid();
            String mobile = baseApplication.getUserMessage(this).getUserPhoneNumber();
            params.put("userid", uid);
            params.put("mobile", mobile);
            params.put("channel", "1");
            params.put("content", feedbackContent);
            submitButton.setClickable(false);
            DialogManager.getInstance().showProgress(this, "努力提交中，请稍后(^_^)");
            NetClient client = new NetClient();
            client.postJsonEncrypted(this,
                    "http://203.0.113.10:8080/app_new/service.do?key=AddFeedback", params,
                    new FeedbackResultCallback(this));
        }
    }
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
