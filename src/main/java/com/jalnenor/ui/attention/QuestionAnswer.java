/*
 * Shows one question or post, identified by the "cid" extra, with its answers, and lets the
 * current user praise it or send an answer. onCreate reads the extras and the stored user, starts
 * the consultDetail request and then finds the views; QuestionDetailCallback receives the detail
 * response. praise() and submitAnswer() post the user's id and phone number, and
 * AnswerLikeCallback and AnswerPostCallback receive their replies. answerEnabled stays false from
 * a delete key press until the next key release, and both back paths set result 1.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.bean.Attention.QuestionDetail;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.attention.adapter.AnswerAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionAnswer extends BaseActivity {

    UserMessage user;
    int pendingCount;
    QuestionDetail detail;
    String cid;
    String groupType;

    ImageView imageContent;
    ImageView userPhoto;
    ImageView topIcon;
    private Button submitButton;
    ListView answerList;
    AnswerAdapter answerAdapter;
    TextView nameText;
    private TextView timeText;
    boolean canLoad = true;
    TextView contentText;
    TextView eyeText;
    boolean isSending = false;
    TextView userNameText;
    TextView goodText;
    TextView sayText;
    private TextView backText;
    List<AnswerDetail> answers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_answer);
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        if (getIntent().hasExtra("groupType")) {
            groupType = getIntent().getStringExtra("groupType");
        }
        // user must be set before loadDetail, which reads user.getUid() while building its
        // request.
        user = baseApplication.getUserMessage(this);
        loadDetail();
        initViews();
        DialogManager.getInstance().showProgress(this, "正在加载数据...");

    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.button);
        submitButton.setOnClickListener(new ReplySendClickListener(this));
        imageContent = (ImageView) findViewById(R.id.imagecontent);
        nameText = (TextView) findViewById(R.id.name);
        // The name label starts hidden.
        nameText.setVisibility(View.GONE);
        backText = (TextView) findViewById(R.id.back);
        back(backText);
        answerInput = (EditText) findViewById(R.id.question);
        answerInput.setOnKeyListener(new ReplyKeyListener(this));
        submitButton = (Button) findViewById(R.id.button);
        answerList = (ListView) findViewById(R.id.list);
        answerList.setOnItemClickListener(new AnswerItemClickListener(this));
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        userPhoto.setOnClickListener(new AnswerUserPageClickListener(this));
        topIcon = (ImageView) findViewById(R.id.isTop);
        userNameText = (TextView) findViewById(R.id.userName);
        timeText = (TextView) findViewById(R.id.time);
        contentText = (TextView) findViewById(R.id.content);
        eyeText = (TextView) findViewById(R.id.eye);
        goodText = (TextView) findViewById(R.id.good);
        goodText.setOnClickListener(new AnswerZanClickListener(this));
        sayText = (TextView) findViewById(R.id.say);
        // Same relabel rule as the list screen: only a present groupType other than "11" changes
        // the title.
        if (!CommonUtils.isBlank(groupType) && !groupType.equals("11")) {
            backText.setText("帖子详情");
        }
    }

    private void loadDetail() {
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", user.getUid());
        params.put("cid", cid);
        params.put("groupType", groupType);
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=consultDetail", params, new QuestionDetailCallback(this));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DebugLog.info("question", "ccccccccccc");
        // Any key release sets the flag back to true, ending the state a delete press set in
        // onKeyDown.
        answerEnabled = true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            DebugLog.info("getActivity()", (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) + "");
            // The result is set before finishing, so the calling screen gets 1, the value
            // QuestionActivity reloads its list on.
            setResult(1);
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DEL && event.getRepeatCount() == 0) {
            String text = answerInput.getText().toString();
            // The logged index is the position of the first ":" in the text, or the text's length
            // when it has none: "ab" logs 2 and "a:b" logs 1. The last value is the length of the
            // content field, not of the input.
            DebugLog.info("question", (text + ":").indexOf(":") + "----++++====+++++++++++" + text + "----" + content.length());
            answerEnabled = false;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean answerEnabled = true;

    private List<AnswerDetail> replies = new ArrayList<AnswerDetail>();
    EditText answerInput;

    final void praise() {
        // Clicks on the praise label are turned off before sending, so repeat taps cannot send
        // more praise requests until it is made clickable again.
        goodText.setClickable(false);
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", user.getUid());
        params.put("cid", cid);
        params.put("groupType", groupType);
        params.put("mobile", user.getUserPhoneNumber());
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=praiseConsult", params, new AnswerLikeCallback(this));
    }

    String content = "";

    /**
     * The parameter shadows the content field, so the text sent is the argument and the field is
     * left unchanged.
     */
    final void submitAnswer(String content) {
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The author's id goes under "answerUserId", not "userId" as in the other requests here.
        params.put("answerUserId", user.getUid());
        params.put("cid", cid);
        params.put("groupType", groupType);
        params.put("content", content);
        params.put("mobile", user.getUserPhoneNumber());
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=answerConsult", params, new AnswerPostCallback(this));
    }

    @Override
    protected void back(View view) {
        super.back(view);
        // Both this and the back key path set result 1 for the caller.
        setResult(1);
    }
}
