/*
 * Lets a user reset the password for a mobile number, either by card type and card number or by a
 * year and month picked on two wheels. onCreate binds the views and hands this activity to
 * listener objects, which call back into its package-level methods: requestSmsCode,
 * modifyPassword, resetPasswordByDate, startCountdown and stopCountdown, and checkWeakPassword.
 * The byDate flag records which of the two forms is showing, while yearValue and monthValue hold
 * the date the wheels select. The countdown state (idle, countdown, countdownTimer) is shared with
 * the timer task and the handler built here.
 */
package com.jalnenor.ui.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.ModifyPassWord;
import com.jalnenor.ui.login.view.LoginScrollView;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ChangePwdActivity extends BaseActivity implements  TextWatcher, View.OnClickListener, LoginScrollView.TouchListener {
	private final String TAG = ChangePwdActivity.class.getSimpleName();
	EditText mobileCodeEdit = null;
	EditText pwdEdit = null;
	EditText repeatPwdEdit = null;
	EditText cardNumberEdit = null;
    Button submitButton;
    RelativeLayout proPwdLayout;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    private Button cardResetButton;
    private Button dateResetButton;
    private LinearLayout resetByCardLayout;
    private LinearLayout resetByDateLayout;
    private LinearLayout resetPwdContentLayout;
    private LinearLayout resetPwdAlertLayout;
    LinearLayout resetWheelLayout;
    private RelativeLayout backLayout;
    EditText bizDateEdit = null;
    private WheelView yearWheel;
    private WheelView monthWheel;
    /**
     * years/yearValues and months/monthValues are parallel lists, where index i of the label list
     * and index i of the value list describe the same wheel item.
     */
    List<String> years = new ArrayList<String>();
    List<String> yearValues = new ArrayList<String>();
    List<String> months =  new ArrayList<String>();
    List<String> monthValues =  new ArrayList<String>();
    /**
     * These four hold the current wheel selection, with labels for display and values for the
     * request; onCreate sets them to today's year and month.
     */
    String yearText = "";
    String monthText = "";
    String monthValue = "";
    String yearValue = "";
    private LoginScrollView scrollView;
    
    /**
     * False for the card form and true for the date form; onClick sets it when a tab button is
     * pressed.
     */
    boolean byDate = false;
    private ImageView clearPwdImage = null;
    private ImageView clearRepeatPwdImage = null;
    String extraText = "";
    private Bundle extras = null;
    String token = null;
    /**
     * True while no countdown runs; startCountdown clears it and stopCountdown sets it back.
     */
    boolean idle = true;
    /**
     * Seconds left in the countdown, reset to 60 by each startCountdown.
     */
    int countdown;
    /**
     * Replaced on every startCountdown, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    Timer countdownTimer = new Timer();
	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(ChangePwdActivity.this);

	// 供监听器调用的弱密码检查入口
	static boolean checkWeakPassword(ChangePwdActivity activity, String password) {
		// Delegates to isWeakPassword, which stops at the first rule that matches, so at most one
		// toast is shown per check.
		return activity.isWeakPassword(password);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		mobileCodeEdit = (EditText) findViewById(R.id.mobile_code);
		mobileCodeEdit.addTextChangedListener(this);
        preferences = getSharedPreferences("ecmcLogin", MODE_PRIVATE);
        editor = preferences.edit();
        pwdEdit = (EditText) findViewById(R.id.mobile_pwd);
        repeatPwdEdit = (EditText) findViewById(R.id.mobile_pwd1);
        submitButton = (Button) findViewById(R.id.pwd_btn);
        proPwdLayout = (RelativeLayout) findViewById(R.id.proPwd_btn);
        
        bizDateEdit = (EditText) findViewById(R.id.bizDate);
        cardResetButton = (Button) findViewById(R.id.btnresetbyCard);
        dateResetButton = (Button) findViewById(R.id.btnresetbyDate);
        resetByCardLayout = (LinearLayout) findViewById(R.id.resetByCardLay);
        resetByDateLayout = (LinearLayout)findViewById(R.id.resetByDateLay);
        resetPwdContentLayout = (LinearLayout)findViewById(R.id.resetPwdContentLay);
        resetPwdAlertLayout = (LinearLayout)findViewById(R.id.resetPwdAlertLay);
        resetWheelLayout = (LinearLayout) findViewById(R.id.resetWheelLay);
        scrollView = (LoginScrollView) findViewById(R.id.resetpwdScr);
        
        // The form starts visible and the alert area hidden.
        resetPwdContentLayout.setVisibility(View.VISIBLE);
        resetPwdAlertLayout.setVisibility(View.GONE);
        
        backLayout = (RelativeLayout) findViewById(R.id.backlayout);
        backLayout.setOnClickListener(new BackClickListener(ChangePwdActivity.this));
        cardResetButton.setOnClickListener(ChangePwdActivity.this);
        dateResetButton.setOnClickListener(ChangePwdActivity.this);
        scrollView.setScollViewOnTouchListener(this);
        
        
        this.yearWheel = (WheelView) findViewById(R.id.whl_resetPwdY);
        this.monthWheel = (WheelView) findViewById(R.id.whl_resetPwdM);
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        this.yearText = currentYear + "年";
        this.yearValue = "" + currentYear;
        // Years run from the current year down to 1990 inclusive; in 2024 that gives 35 entries
        // with 2024 at index 0, so the initial yearText matches the first wheel item.
        while (currentYear > 1989) {
            this.years.add(currentYear + "年");
            this.yearValues.add("" + currentYear);
            currentYear--;
        }
        
        c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int currentMonth = c.get(Calendar.MONTH) + 1;
        this.monthText = currentMonth + "月";
        // Pads to two digits, so 3 becomes "03" and 11 stays "11".
        if (("" + currentMonth).length() == 1) {
        	this.monthValue = "0" + currentMonth;
        } else {
        	this.monthValue = "" + currentMonth;
        }
        int month = 1;
        // Builds twelve labels, 1月 to 12月, with values "01" to "12"; index i stands for month i+1.
        while (month < 13) {
        	this.months.add(month + "月");
        	String monthTmpString = month + "";
        	if (monthTmpString.length() == 1) {
        		monthTmpString = "0" + monthTmpString;
        	}
        	this.monthValues.add(monthTmpString);
        	month++;
        }
        
        // Shows the initial selection, for example 2024年3月.
        this.bizDateEdit.setText(this.yearText + this.monthText);

        // TYPE_NULL keeps the soft keyboard from editing the field, so its text changes only
        // through the listeners attached below.
        this.bizDateEdit.setInputType(InputType.TYPE_NULL);
        this.bizDateEdit.setOnClickListener(new ShowViewClickListener(ChangePwdActivity.this));
        this.bizDateEdit.setOnFocusChangeListener(new BizDateFocusListener(ChangePwdActivity.this));
        this.yearWheel.setVisibleItems(3);
        Drawable centerDrawable = this.getResources().getDrawable(R.drawable.wheel_val_left);
        this.yearWheel.setCenterDrawable(centerDrawable);
        this.yearWheel.setViewAdapter(new YearAdapter2());
        this.monthWheel.setVisibleItems(3);
        
        Drawable centerDrawable2 = this.getResources().getDrawable(R.drawable.wheel_val_right);
        this.monthWheel.setCenterDrawable(centerDrawable2);
        this.monthWheel.setViewAdapter(new MonthAdapter());
        this.yearWheel.addChangingListener(new FirstWheelChangedListener(ChangePwdActivity.this));
        this.monthWheel.addChangingListener(new SecondWheelChangedListener(ChangePwdActivity.this));
        // The wheel index is the month minus one, so March selects index 2.
        this.monthWheel.setCurrentItem(currentMonth - 1);
        
        // 支持卡类型
        setupCardTypeSpinner((Spinner) findViewById(R.id.card_type));
        // 输入支持号码
        cardNumberEdit = (EditText) this.findViewById(R.id.card_number);
        // 密码框清除按钮
        clearPwdImage = (ImageView) this.findViewById(R.id.del_resetpassword);
        // 重复密码框清除按钮
        clearRepeatPwdImage = (ImageView) this.findViewById(R.id.del_resetreppassword);
        clearPwdImage.setOnClickListener(new ChangePwdClearOldListener(ChangePwdActivity.this));
        clearRepeatPwdImage.setOnClickListener(new ChangePwdClearNewListener(ChangePwdActivity.this));
        // 提交按钮监听器
        submitButton.setOnClickListener(new ChangePwdSubmitListener(ChangePwdActivity.this));
    }

	protected void showSmsDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.sms_input, null);
		// The inflated view is passed to the confirm listener so it can read the code the user
		// entered.
		new AlertDialog.Builder(this).setTitle("短信验证码").setView(view).setPositiveButton(R.string.confirm, new SmsCodeConfirmListener(ChangePwdActivity.this, view))
		.setNegativeButton(R.string.cancel, new DismissDialogListener2(ChangePwdActivity.this))
		.setOnCancelListener(new ChangePwdCancelListener(ChangePwdActivity.this)).show();
	}

    /**
     * Opens the code-entry dialog first, then posts only the trimmed mobile number through
     * postJsonEncrypted; the reply goes to SmsCodeCallback.
     */
    final void requestSmsCode() {
    	showSmsDialog();
		String mobile = mobileCodeEdit.getText().toString().trim();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		new NetClient().postJsonEncrypted(getSelfActivity(), "http://203.0.113.10:8080/mzone_app_new/service.do?key=smsValidPwd", params, new SmsCodeCallback(ChangePwdActivity.this));
    };
    
    // 发送改密请求
    final void modifyPassword(String cardType, String cardNumber, String mobile, String newPassword) {
    	// changePassWord takes the mobile first, then card type and card number, an order
    	// different from this method's own parameters.
    	ModifyPassWord.changePassWord(getSelfActivity(), mobile, cardType, cardNumber, newPassword, new ChangePwdCallback(ChangePwdActivity.this));
    }
    // 通过日期修改密码
    final void resetPasswordByDate(String bizDate, String mobile, String newPassword) {
    	// Sends the fixed card type "17" with the card number built from the wheel selection, for
    	// example "2024" + "03" giving "202403".
    	ModifyPassWord.changePassWord(getSelfActivity(), mobile, "17", this.yearValue + this.monthValue, newPassword, new ResetPwdCallback(ChangePwdActivity.this));
    }
    private void prepareMobile(){
    	String mobile = mobileCodeEdit.getText().toString().trim();
    	if(mobile!=null&&!"".equals(mobile)&&mobile.length()==11){
    		Bundle bundle = new Bundle();
    		bundle.putString("mobile", mobile);
    	}
    }
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    protected void onDestroy() {
    	// Cancels the timer so its background thread stops once the activity is gone.
    	countdownTimer.cancel();
    	super.onDestroy();
    }
    
	private void setupCardTypeSpinner(Spinner spinner) {
		String[] cardTypeNames = { 
				getString(R.string.str_cardType1), getString(R.string.str_cardType2),
				getString(R.string.str_cardType3), getString(R.string.str_cardType4),
				getString(R.string.str_cardType5), getString(R.string.str_cardType6),
				getString(R.string.str_cardType7), getString(R.string.str_cardType8),
				getString(R.string.str_cardType9), getString(R.string.str_cardType10),
				getString(R.string.str_cardType11), getString(R.string.str_cardType12),
				getString(R.string.str_cardType13), getString(R.string.str_cardType14),
				getString(R.string.str_cardType15)};
		// Value "n" sits at spinner position n−1; the listener receives this array to turn a
		// selected position into its code.
		String[] cardTypeValues = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerfoot, cardTypeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setPadding(0, 0, 10, 0);
		spinner.setOnItemSelectedListener(new SpinnerSelectListener(ChangePwdActivity.this, cardTypeValues));
		spinner.setOnTouchListener(new ShowOnTouchListener(ChangePwdActivity.this));
		spinner.setOnFocusChangeListener(new FocusChangeListener(ChangePwdActivity.this));
	}
	@Override
	public void onClick(View v) {
		// Both tabs hide the date wheel, so switching forms never leaves it open.
		switch (v.getId()) {
		case R.id.btnresetbyCard:
			this.byDate = false;
			cardResetButton.setBackgroundResource(R.drawable.tabclick);
			dateResetButton.setBackgroundResource(R.drawable.tabunclick);
			resetByCardLayout.setVisibility(View.VISIBLE);
			resetByDateLayout.setVisibility(View.GONE);
			resetWheelLayout.setVisibility(View.GONE);
			break;
		case R.id.btnresetbyDate:
			this.byDate = true;
			cardResetButton.setBackgroundResource(R.drawable.tabunclick);
			dateResetButton.setBackgroundResource(R.drawable.tabclick);
			resetByCardLayout.setVisibility(View.GONE);
			resetByDateLayout.setVisibility(View.VISIBLE);
			resetWheelLayout.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onTouched() {
		// Any touch on the scroll view closes the date wheel.
		resetWheelLayout.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {};
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// Runs on every edit that leaves the untrimmed text at exactly 11 characters.
		if (str.length() == 11) {
			prepareMobile();
		}
	}
    
	/**
	 * The checks run in this order and short-circuit, so the first match shows its own toast and
	 * the later checks are skipped.
	 */
	private boolean isWeakPassword(String newPassword) {
		return isAllSameChars(newPassword) 
				|| isAscendingSequence(newPassword) 
				|| isDescendingSequence(newPassword)
				|| isDefaultPassword(newPassword);
	}
    /**
     * The value must be non-empty, since charAt(0) throws on an empty string; "aaaaaa" returns
     * true and "aaaaab" returns false.
     */
    private boolean isAllSameChars(String value) {
    	boolean allSame = true;
    	char firstChar = value.charAt(0);
    	for(int i = 0; i < value.length(); i++) {
    		if (firstChar != value.charAt(i)) {
    			allSame = false;
    			break;
    		}
    	}
    	if (allSame) {
    		Toast.makeText(ChangePwdActivity.this, "对不起，您的密码过于简单，请重新设置密码！", Toast.LENGTH_SHORT).show();
    	}
    	return allSame;
    }
	/**
	 * Every character must be a digit, or parseInt throws NumberFormatException; "123456" returns
	 * true, "124" returns false, and a single digit returns true because no pair is compared.
	 */
	private boolean isAscendingSequence(String newPassword) {
		boolean asc = true;
    	for(int i = 0; i < newPassword.length(); i++) {
    		if (i > 0) {
    			int curr = Integer.parseInt(newPassword.charAt(i) + "");
    			int before = Integer.parseInt(newPassword.charAt(i - 1) + "");
    			if (curr != before + 1) {
    				asc = false;
    				break;
    			}
    		}
    	}
    	if (asc) {
    		Toast.makeText(ChangePwdActivity.this, "对不起，您的密码过于简单，请重新设置密码！", Toast.LENGTH_SHORT).show();
    	}
    	return asc;
	}
	/**
	 * Mirrors the ascending check with each digit one less than the one before: "654321" returns
	 * true, "6543210" also returns true, and "653" returns false.
	 */
	private boolean isDescendingSequence(String newPassword) {
		boolean desc = true;
    	for(int i = 0; i < newPassword.length(); i++) {
    		if (i > 0) {
    			int curr = Integer.parseInt(newPassword.charAt(i) + "");
    			int before = Integer.parseInt(newPassword.charAt(i - 1) + "");
    			if (curr != before - 1) {
    				desc = false;
    				break;
    			}
    		}
    	}
    	if (desc) {
    		Toast.makeText(ChangePwdActivity.this, "对不起，您的密码过于简单，请重新设置密码！", Toast.LENGTH_SHORT).show();
    	}
    	return desc;
	}
	/**
	 * Returns true on any occurrence and shows the weak-password toast; an empty subString always
	 * matches, because indexOf returns 0 for it.
	 */
	final boolean containsSubstring(String newPassword, String subString) {
		boolean sub = false;
		int index = newPassword.indexOf(subString);
		if (index != -1) {
			sub = true;
    		Toast.makeText(ChangePwdActivity.this, "对不起，您的密码过于简单，请重新设置密码！", Toast.LENGTH_SHORT).show();
		}
		return sub;
	}
    /**
     * Matches only the exact string "123123", so "1231234" passes this check.
     */
    private boolean isDefaultPassword(String newPassword) {
    	boolean exists = false;
    	if (newPassword.equals("123123")) {
    		exists = true;
    		Toast.makeText(ChangePwdActivity.this, "对不起，您的密码过于简单，请重新设置密码！", Toast.LENGTH_SHORT).show();
    	}
    	return exists;
    }
    /**
     * Inflates a new row for each index from the years list and ignores cachedView; the count is 0
     * while the list is null.
     */
    private class YearAdapter2 extends WheelViewAdapter{
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			String text = ChangePwdActivity.this.years.get(index);
			LayoutInflater inflater = ChangePwdActivity.this.getLayoutInflater();
			LinearLayout areaTextLay = (LinearLayout) inflater.inflate(R.layout.phone_market_select_top_item, null);
			TextView areaText = (TextView) areaTextLay.findViewById(R.id.txt_market_seletec_top_item);
			areaText.setText(text);
			return areaTextLay;
		}
		@Override
		public int getItemsCount() {
			int count = 0;
			if (ChangePwdActivity.this.years != null) {
				count = ChangePwdActivity.this.years.size();
			}
			return count;
		}
    }
    /**
     * Same as YearAdapter2 but reads from the months list, so the wheel shows twelve items.
     */
    private class MonthAdapter extends WheelViewAdapter{
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			String text = ChangePwdActivity.this.months.get(index);
			LayoutInflater inflater = ChangePwdActivity.this.getLayoutInflater();
			LinearLayout areaTextLay = (LinearLayout) inflater.inflate(R.layout.phone_market_select_top_item, null);
			TextView areaText = (TextView) areaTextLay.findViewById(R.id.txt_market_seletec_top_item);
			areaText.setText(text);
			return areaTextLay;
		}
		@Override
		public int getItemsCount() {
			int count = 0;
			if (ChangePwdActivity.this.months != null) {
				count = ChangePwdActivity.this.months.size();
			}
			return count;
		}
    }
    
    /**
     * Ends the countdown and puts the submit button's background and its 确认重置 text back.
     */
    final void stopCountdown() {
    	this.countdownTimer.cancel();
    	this.idle = true;
    	submitButton.setBackgroundResource(R.drawable.login_btn);
    	submitButton.setText("确认重置");
    }
    /**
     * Cancels any running timer before making a new one, then ticks CountdownTask every 1000 ms
     * after a 10 ms delay, starting from 60.
     */
    final void startCountdown() {
    	countdownTimer.cancel();
    	countdownTimer = new Timer();
    	this.idle = false;
    	countdown = 60;
		countdownTimer.schedule(new CountdownTask(ChangePwdActivity.this), 10, 1000);
    }
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

}
