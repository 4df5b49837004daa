/*
 * Binds a phone number, with an optional six-digit password, to the account id passed in the
 * renrenid extra. onCreate wires SubmitClickListener and MobileLoginToggleListener, which are
 * package classes that call back into this activity. submitBind validates the input, shows a
 * progress dialog, and then takes one of two routes. It either posts straight through bindRenren,
 * or it first hands the number to CardRq.isJsCmssByEcp with a BindPhoneResultListener. The
 * package-visible needPassword flag decides which of the three submit branches runs.
 */
package com.jalnenor.ui.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.CardRq;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DesUtil;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;

/**
 * 人人帐号绑定手机号：人人登录后帐号未绑定时进入（extra "renrenid"）。
 * 移动用户可免密码绑定，非移动用户需输入服务密码。
 */
public class RenrenBindPhoneActivity extends BaseActivity {

	private EditText mobileInput;
	EditText passwordInput;
	TextView cmccLink;
	/** 点击“移动/非移动用户登录”切换的次数，偶数时需要密码 */
	int status;
	/**
	 * Starts true, so the password is required until something in the package clears this flag.
	 */
	boolean needPassword = true;
	private String renrenId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardbindphone);
		// May be null when the extra is absent; it is put into the request as the renrenid
		// parameter exactly as read.
		renrenId = getIntent().getStringExtra("renrenid");
		mobileInput = (EditText) findViewById(R.id.mobile);
		passwordInput = (EditText) findViewById(R.id.password);
		back(findViewById(R.id.back_layout));
		Button confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new SubmitClickListener(this));
		cmccLink = (TextView) findViewById(R.id.uncmcc);
		cmccLink.setOnClickListener(new MobileLoginToggleListener(this));
	}

	/**
	 * 点击确定：校验手机号（需要时校验密码）后绑定
	 */
	final void submitBind() {
		String mobile = mobileInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// The number must be exactly 11 characters after trimming; this only checks length, not
		// digits.
		if (mobile.length() != 11) {
			showToast("请输入正确的手机号");
		} else if (needPassword && password.length() != 6) {
			showToast("请输入正确的密码");
		} else {
			DialogManager.getInstance().showProgress(this, "努力绑定中，请稍后(vˍv)");
			if (needPassword) {
				// Type "1" is the password bind; the password is DES-encrypted before it goes into
				// the request.
				bindRenren(mobile, "1", DesUtil.getInstance("YOUR_DES_KEY").encryptString(password));
			} else if (AppUtil.isChinaMobilePhone(mobile)) {
				// With no password and a number that AppUtil.isChinaMobilePhone accepts, the
				// number is checked through CardRq first; the listener receives the mobile for its
				// follow-up.
				CardRq.isJsCmssByEcp(getSelfActivity(), mobile, new BindPhoneResultListener(this, mobile));
			} else {
				// Every other number without a password binds with type "0" and an empty passwd.
				bindRenren(mobile, "0", "");
			}
		}
	}

	/**
	 * 人人帐号绑定手机号
	 */
	final void bindRenren(String phone, String type, String pwd) {
		// The four keys are always sent, even when a value is empty; BindPhoneCallback handles the
		// reply.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("renrenid", renrenId);
		params.put("mPhone", phone);
		params.put("type", type);
		params.put("passwd", pwd);
		new NetClient().postJsonEncrypted(this, "http://203.0.113.10:8080/app_new/service.do?key=bindRenRen", params,
				new BindPhoneCallback(this));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
