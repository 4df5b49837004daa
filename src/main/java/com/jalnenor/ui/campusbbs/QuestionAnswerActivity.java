/*
 * Detail screen for one question or post, identified by the "cid" extra. It loads the detail and
 * sends praise and answer requests to the server, each with its own callback. Back handling sets
 * result 1 so the list that opened it reloads. The key handlers track a delete-key state in
 * inputReady.
 */
package com.jalnenor.ui.campusbbs;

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
import com.jalnenor.ui.campusbbs.hall.AnswerAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionAnswerActivity extends BaseActivity{
	
	ListView answerList;
	
	AnswerAdapter answerAdapter;
	
	List<AnswerDetail> answers = new ArrayList<AnswerDetail>();
	
	private TextView backText;
	
	ImageView contentImage;
	
	ImageView userPhoto;
	
	UserMessage user;
	
	TextView nameText;
	
	private Button submitButton;
	
	EditText answerEdit;
	
	String cid;
	
	TextView userNameText;
	
	private TextView timeText;
	
	TextView contentText;
	
	ImageView topIcon;
	
	TextView eyeText;
	
	TextView goodText;
	
	TextView sayText;
	
	QuestionDetail detail;
	
	int count;
	
	String groupType;

	/**
	 * enabled, loading and count are not set in this class's own methods.
	 */
	boolean enabled=true;
	
	boolean loading=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_answer);
		cid=getIntent().getStringExtra("cid");
		
		if(getIntent().hasExtra("groupType"))
		{
			groupType=getIntent().getStringExtra("groupType");
		}
		
		// user must be loaded before loadDetail, which reads its uid.
		user = baseApplication.getUserMessage(this);
		loadDetail();
		initViews();
		DialogManager.getInstance().showProgress(this, "正在加载数据...");
	}
	
	private void initViews() {
		submitButton = (Button)findViewById(R.id.button);
		submitButton.setOnClickListener(new SendAnswerClickListener(this));
		contentImage = (ImageView)findViewById(R.id.imagecontent);
		nameText = (TextView)findViewById(R.id.name);
		nameText.setVisibility(View.GONE);
		backText = (TextView)findViewById(R.id.back);
		back(backText);
		answerEdit = (EditText)findViewById(R.id.question);
		answerEdit.setOnKeyListener(new DeleteKeyListener(this));
		submitButton = (Button)findViewById(R.id.button);
		answerList = (ListView)findViewById(R.id.list);
		
		
		answerList.setOnItemClickListener(new AnswerItemClickListener(this));
		userPhoto = (ImageView)findViewById(R.id.userPhoto);
		userPhoto.setOnClickListener(new FriendPageClickListener(this));
		topIcon = (ImageView)findViewById(R.id.isTop);
		userNameText=(TextView)findViewById(R.id.userName);
		timeText=(TextView)findViewById(R.id.time);
		contentText=(TextView)findViewById(R.id.content);
		eyeText=(TextView)findViewById(R.id.eye);

		goodText=(TextView)findViewById(R.id.good);
		goodText.setOnClickListener(new ZanClickListener(this));
		sayText=(TextView)findViewById(R.id.say);
		// As in QuestionActivity, a group type other than "11" switches the title to the post
		// wording.
		if(!CommonUtils.isBlank(groupType)&&!groupType.equals("11"))
		{
			backText.setText("帖子详情");
		}
	}
	
	/**
	 * Requests the detail for cid as the current user; the result is handled by
	 * QuestionDetailCallback.
	 */
	private void loadDetail() {
		NetClient netClient=new NetClient();
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("userId", user.getUid());
		map.put("cid", cid);
		map.put("groupType",groupType);
		netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=consultDetail", map, new QuestionDetailCallback(this));
	}
	
	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	
	/**
	 * inputReady goes false on a delete key press and back to true on any key release.
	 */
	boolean inputReady = true;
	String text="";
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		DebugLog.info("question", "ccccccccccc");
		inputReady = true;
		return super.onKeyUp(keyCode, event);
	}
	
	private List<AnswerDetail> detailAnswers=new ArrayList<AnswerDetail>();
	
	  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean back=false;
		// The first back press sets result 1 before finishing, so the question list reloads; it
		// then returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DebugLog.info("getActivity()",
				(keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
					+ "");
			
			
			this.setResult(1);
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} 
		else if(keyCode == KeyEvent.KEYCODE_DEL&& event.getRepeatCount() == 0){
			String originText = answerEdit.getText().toString();
            // Appending ":" makes indexOf return the text length when the text has no colon:
            // "ab:c" gives 2, and "abc" gives 3. The index is only written to the log.
            int index = (originText + ":").indexOf(":");
            DebugLog.info("question", index + "----++++====+++++++++++" + originText + "----" + text.length());
            inputReady = false;
		}
		else 
		{
			
			back= super.onKeyDown(keyCode, event);
		}
		
		return back;
	}
	
	
	final void praise()
	{
		// The praise label is made unclickable before the request is sent, so repeated taps do not
		// send more than one praise while it is pending.
		goodText.setClickable(false);
		NetClient netClient=new NetClient();
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("userId", user.getUid());
		map.put("cid", cid);
		map.put("groupType",groupType);
		map.put("mobile", user.getUserPhoneNumber());
		netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=praiseConsult", map,new ZanCallback(this));
	}
	
	/**
	 * Sends the answer text together with the user's uid and phone number; AnswerSubmitCallback
	 * handles the reply.
	 */
	final void submitAnswer(String content){
		NetClient netClient=new NetClient();
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("answerUserId", user.getUid());
		map.put("cid", cid);
		map.put("groupType",groupType);
		map.put("content", content);
		map.put("mobile", user.getUserPhoneNumber());
		netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=answerConsult", map,new AnswerSubmitCallback(this));
	}
	
	@Override
	protected void back(View v) {
		super.back(v);
		
		// Result 1 is set after the base back handling as well, matching the back-key path above.
		setResult(1);
		
	}
}
