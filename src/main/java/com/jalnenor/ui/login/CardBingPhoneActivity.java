/*
 * Collects a mobile number, and by default a six-digit password, then sends a card-bind request
 * with the card details that arrived as intent extras. Pressing confirm runs submit, which
 * validates the input and hands the number and encrypted password to checkAndBind. checkAndBind
 * either binds at once or, for China Mobile numbers when no password is required, first runs an
 * asynchronous carrier check through CardPhoneCheckCallback. doCardBind sends the request with the
 * stored extras, and CardBindCallback receives the result.
 */
package com.jalnenor.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.CardRq;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DesUtil;
import com.jalnenor.widget.DialogManager;

public class CardBingPhoneActivity extends BaseActivity {

	private Button confirmButton;
	private RelativeLayout backLayout;
	private EditText mobileInput;
	TextView uncmccLink;
	String token;
	String channel;
	int retryCount;
	EditText passwordInput;
	/**
	 * Starts true, so by default the password is checked and the bind goes straight out with flag
	 * "1". When it is false, binding depends on the number's carrier.
	 */
	boolean passwordRequired=true;
	String cardNumber;
	private String userName;
	private String schoolId;
	private String cardPassword;
	private String mobileNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardbindphone);
		initViews();
	}

	private void initViews() {
		Intent data=getIntent();
		// These extras are read once here and forwarded unchanged by doCardBind. Their keys match
		// the ones CardLoginActivity puts in for result code "2".
		cardNumber=data.getStringExtra("card");
		userName=data.getStringExtra("uname");
		schoolId=data.getStringExtra("schoolId");
		cardPassword=data.getStringExtra("cardPass");
		token=data.getStringExtra("token");
		channel=data.getStringExtra("channel");
		mobileInput=(EditText)findViewById(R.id.mobile);
		passwordInput=(EditText)findViewById(R.id.password);
		backLayout=(RelativeLayout)findViewById(R.id.back_layout);
		back(backLayout);
		confirmButton=(Button)findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new CardBingPhoneClickListener(this));
		uncmccLink=(TextView)findViewById(R.id.uncmcc);
		uncmccLink.setOnClickListener(new MobileToggleListener(this));
	}
	
	// 点击确定：校验手机号（需要时校验密码）后进行绑定
	final void submit() {
		mobileNumber = mobileInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The number must be exactly 11 characters after trimming. The password, when required,
		// must be exactly 6.
		if (CommonUtils.isBlank(mobileNumber) || mobileNumber.trim().length() != 11) {
			showToast("请输入正确的手机号");
		} else if (passwordRequired
				&& (CommonUtils.isBlank(password) || password.trim().length() != 6)) {
			showToast("请输入正确的密码");
		} else {
			// The password is encrypted even when it is not required. checkAndBind then ignores it
			// on the non-password branches.
			DesUtil desUtil = DesUtil.getInstance("YOUR_DES_KEY");
			String telPassword = desUtil.encryptString(password);
			checkAndBind(mobileNumber, telPassword);
		}
	}

	// 显示进度并根据是否需要密码判断绑定方式
	private void checkAndBind(String mobile,String pswd) {
		DialogManager.getInstance().showProgress(this, "努力绑定中，请稍后(vˍv)");
		if (passwordRequired) {// 以输入密码，直接进行绑定
			doCardBind(mobile, "1", pswd);
		} else {
			// A China Mobile number is checked asynchronously, and the callback is given the
			// number. Any other number is bound at once with flag "0" and an empty password.
			if (AppUtil.isChinaMobilePhone(mobile)) {
				CardRq.isJsCmssByEcp(getSelfActivity(), mobile,
						new CardPhoneCheckCallback(this, mobile));

			} else {
				doCardBind(mobile, "0", "");
			}
		}
	}

	// 一卡通绑定请求
	final void doCardBind(String mobile, String cmccFlag, String pswd) {
		CardRq.cardBind(getSelfActivity(), mobile, cmccFlag, userName,
				cardNumber, cardPassword, schoolId, pswd,
				new CardBindCallback(this, mobile));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
