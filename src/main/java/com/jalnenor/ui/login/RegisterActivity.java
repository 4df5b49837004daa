/*
 * Collects nickname, sex, school, department and an optional avatar, validates them and posts an
 * AddUser request. The phone comes from the intent or, if blank, from the stored user. School and
 * department come back through onActivityResult, and choosing a school again clears the
 * department. A camera or gallery avatar is scaled to 200 by 200, saved as a JPEG in the app files
 * directory and uploaded at once, apart from registration. The callbacks call back into
 * showNetworkError, queryUser and onContentLoaded.
 */
package com.jalnenor.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.school.DepartmentListActivity;
import com.jalnenor.ui.school.SchoolListActivity;
import com.jalnenor.util.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册（完善资料）：昵称、性别、学校、院系、头像，同意协议后提交。
 * 由启动页、登录页、人人绑定、一卡通登录进入，手机号由 extra "mPhone" 传入。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * These request codes tell the four results apart in onActivityResult, so they must stay
	 * distinct.
	 */
	private final static int IMAGE_CAPTURE = 0x1000;
	private final static int IMAGE_PICK = 0x1001;
	private final static int REQUEST_SELECT_SCHOOL = 0x1004;
	private final static int REQUEST_SELECT_DEPARTMENT = 0x1005;
	/**
	 * Avatar edge in pixels; every picked image is stretched to this square, whatever its aspect
	 * ratio.
	 */
	private final static int AVATAR_SIZE = 200;
	/**
	 * The whole nickname must be letters, digits, underscore or CJK ideographs in U+4E00 to
	 * U+9FA5; the + makes an empty string fail.
	 */
	private final String nicknamePattern = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";

	Button registerButton;
	/** 提交中显示的加载层 */
	RelativeLayout formLayout;
	EditText nicknameInput;
	ImageView picView;
	TextView schoolView;
	TextView departmentView;
	/**
	 * At submit, its shown text decides sexValue, by whether it contains 男 or 女.
	 */
	TextView sexView;
	Dialog picDialog;
	Dialog sexDialog;
	/** 性别：1 男，2 女 */
	String sexValue;
	/** 注册奖励的 e 币数（应答中的 EValue） */
	String nickname;
	List<UserInfo> userList;

	private CheckBox agreementBox;
	private String phone;
	/**
	 * Empty until a school is chosen; submit refuses a blank value, and the department picker
	 * needs it.
	 */
	private String schoolId = "";
	/**
	 * Reset whenever the school is tapped; submit does not require it, so it may be sent empty.
	 */
	private String departmentId = "";
	/**
	 * One fixed file, overwritten by each new avatar.
	 */
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		phone = getIntent().getStringExtra("mPhone");
		if (CommonUtils.isBlank(phone)) {
			// Falls back to the stored user's phone; with no stored user the phone becomes empty.
			UserMessage message = baseApplication.getUserMessage(getSelfActivity());
			phone = message == null ? "" : message.getUserPhoneNumber();
		}
		imagePath = getFilesDir() + File.separator + "register_avatar.jpg";
		initViews();
	}

	private void initViews() {
		back(findViewById(R.id.back));
		TextView phoneView = (TextView) findViewById(R.id.register_phone);
		phoneView.setText("手机号：" + (phone == null ? "" : phone));
		picView = (ImageView) findViewById(R.id.pic);
		sexView = (TextView) findViewById(R.id.sex);
		schoolView = (TextView) findViewById(R.id.school);
		departmentView = (TextView) findViewById(R.id.department);
		nicknameInput = (EditText) findViewById(R.id.nickname);
		registerButton = (Button) findViewById(R.id.index_register_btn);
		formLayout = (RelativeLayout) findViewById(R.id.login_loading);
		agreementBox = (CheckBox) findViewById(R.id.agreement);
		TextView loadingText = (TextView) findViewById(R.id.login_loading_txt);
		loadingText.setText("正在注册...");
		picView.setOnClickListener(this);
		sexView.setOnClickListener(this);
		schoolView.setOnClickListener(this);
		departmentView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pic:
				getPicDialog().show();
				break;
			case R.id.sex:
				getSexDialog().show();
				break;
			case R.id.school:
				// The old department belongs to the previous school, so it is cleared before
				// picking, even if the picker is then cancelled.
				departmentView.setText("院系：");
				departmentId = "";
				startActivityForResult(new Intent(this, SchoolListActivity.class), REQUEST_SELECT_SCHOOL);
				break;
			case R.id.department:
				// The department list needs the school id as an extra, so it cannot open first.
				if (CommonUtils.isBlank(schoolId)) {
					showToast("请先选择学校");
					break;
				}
				Intent intent = new Intent(this, DepartmentListActivity.class);
				intent.putExtra("schoolId", schoolId);
				startActivityForResult(intent, REQUEST_SELECT_DEPARTMENT);
				break;
			case R.id.index_register_btn:
				submit();
				break;
		}
	}

	private void submit() {
		String nick = nicknameInput.getText().toString().trim();
		String sexText = sexView.getText().toString();
		// If the text contains neither character, sexValue keeps its previous value, which is null
		// at first.
		if (sexText.contains("男")) {
			sexValue = "1";
		} else if (sexText.contains("女")) {
			sexValue = "2";
		}
		if (!agreementBox.isChecked()) {
			showToast("请阅读并同意用户协议");
		} else if (nick.length() == 0) {
			showToast("个人信息不完整，检查一下吧（ˇ＾ˇ）");
		} else if (!Pattern.compile(nicknamePattern).matcher(nick).matches()) {
			showToast("昵称只能为汉字、字母、数字");
		} else if (nick.length() + countChineseChars(nick) < 4 || nick.length() + countChineseChars(nick) > 20) {
			showToast("昵称要在4-20位字符之间哦(^_^)");
		} else if (sexValue == null || CommonUtils.isBlank(schoolId)) {
			showToast("个人信息不完整，检查一下吧（ˇ＾ˇ）");
		} else {
			// The form is locked before the request; showNetworkError unlocks it again.
			showLoading();
			register(nick);
		}
	}

	private void register(String nick) {
		UserMessage message = baseApplication.getUserMessage(getSelfActivity());
		// The city comes from the application first, then from the stored user, and is "-1" when
		// both are blank.
		String cityId = baseApplication.getCityCode();
		if (CommonUtils.isBlank(cityId) && message != null) {
			cityId = message.getCityId();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mPhone", phone);
		params.put("schoolId", schoolId);
		params.put("deptId", departmentId);
		params.put("sex", sexValue);
		params.put("userName", nick);
		params.put("qudao", "5");
		// The avatar is sent empty because the picture goes through its own upload request.
		params.put("avatar", "");
		params.put("cityId", CommonUtils.isBlank(cityId) ? "-1" : cityId);
		// RegisterCallback receives the phone, nickname and chosen ids as they are at this moment.
		new NetClient(this).postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=AddUser", params,
				new RegisterCallback(this, phone, nick, schoolId, departmentId));
	}

	/**
	 * 查询注册后的完整用户信息
	 */
	final void queryUser(String uid) {
		// Sends only the uid from the register reply; UserInfoCallback is also given the phone.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", uid);
		new NetClient().postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryUser", params,
				new UserInfoCallback(this, phone));
	}

	private void showLoading() {
		// Each step here is undone, one by one, in showNetworkError.
		registerButton.setVisibility(View.GONE);
		formLayout.setVisibility(View.VISIBLE);
		nicknameInput.setClickable(false);
		picView.setClickable(false);
		schoolView.setClickable(false);
		sexView.setClickable(false);
		departmentView.setClickable(false);
	}

	final void showNetworkError() {
		// The exact reverse of showLoading, followed by the network toast.
		registerButton.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		nicknameInput.setClickable(true);
		picView.setClickable(true);
		schoolView.setClickable(true);
		sexView.setClickable(true);
		departmentView.setClickable(true);
		showToast("貌似网络有点不好，检查一下吧(^_^)");
	}

	/**
	 * 头像上传完成
	 */
	final void onContentLoaded() {
		showToast("头像上传成功");
	}

	final void takePhoto() {
		// Without EXTRA_OUTPUT, the camera returns only a small thumbnail, in the "data" extra
		// read in onActivityResult.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), IMAGE_CAPTURE);
	}

	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// Gallery pick of any image type; the chosen item's URI comes back through getData.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, IMAGE_PICK);
	}

	protected Dialog getSexDialog() {
		// Built once and reused, so its listeners are attached only on the first call.
		if (sexDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.register_xingbie_dialog, null);
			sexDialog = createBottomDialog(view);
			view.findViewById(R.id.boy).setOnClickListener(new MaleClickListener(this));
			view.findViewById(R.id.girl).setOnClickListener(new FemaleClickListener(this));
			view.findViewById(R.id.cancel).setOnClickListener(new CloseDialogListener(this));
		}
		return sexDialog;
	}

	protected Dialog getPicDialog() {
		if (picDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.register_pic_dialog, null);
			picDialog = createBottomDialog(view);
			view.findViewById(R.id.camera).setOnClickListener(new OptionOneListener(this));
			view.findViewById(R.id.album).setOnClickListener(new OptionTwoListener(this));
			view.findViewById(R.id.cancel).setOnClickListener(new DismissDialogListener(this));
		}
		return picDialog;
	}

	private Dialog createBottomDialog(View view) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The dialog is anchored to the bottom and given the full screen width.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display screen = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		l.width = screen.getWidth();
		dialog.getWindow().setAttributes(l);
		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case IMAGE_CAPTURE:
				// A cancelled capture, or one without extras, leaves the current avatar unchanged.
				if (resultCode == RESULT_OK && intent != null && intent.getExtras() != null) {
					setAvatar((Bitmap) intent.getExtras().get("data"));
				}
				break;
			case IMAGE_PICK:
				if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
					try {
						InputStream in = getContentResolver().openInputStream(intent.getData());
						// decodeStream returns null for data it cannot decode; setAvatar then
						// returns without changes.
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						if (in != null) {
							in.close();
						}
						setAvatar(bitmap);
					} catch (IOException e) {
						DebugLog.error(TAG, e);
					}
				}
				break;
			case REQUEST_SELECT_SCHOOL:
				// A picker closed without data keeps the previous school, though the department
				// was already cleared on the way in.
				if (intent != null && intent.getExtras() != null) {
					// The extra keys here must match the ones the school picker puts in its
					// result.
					schoolId = intent.getExtras().getString("schoolid");
					schoolView.setText("学校：" + intent.getExtras().getString("schoolname"));
				}
				break;
			case REQUEST_SELECT_DEPARTMENT:
				if (intent != null && intent.getExtras() != null) {
					departmentId = intent.getExtras().getString("departmentId");
					departmentView.setText("院系：" + intent.getExtras().getString("departmentName"));
				}
				break;
		}
	}

	/**
	 * 缩放头像、显示并上传
	 */
	private void setAvatar(Bitmap bitmap) {
		// A null bitmap from a failed decode or a missing thumbnail stops here, before anything is
		// shown or uploaded.
		if (bitmap == null) {
			return;
		}
		// Scaled with filtering to a fixed square; for example, a 640x480 photo is squeezed, not
		// cropped.
		Bitmap avatar = Bitmap.createScaledBitmap(bitmap, AVATAR_SIZE, AVATAR_SIZE, true);
		picView.setImageBitmap(avatar);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(imagePath);
			// Writes a quality-100 JPEG to imagePath, replacing any earlier avatar.
			avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			DebugLog.error(TAG, e);
			// On a write error nothing is uploaded; the finally block still closes the stream.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					DebugLog.error(TAG, e);
				}
			}
		}
		// The upload starts only after the stream is closed, so the whole file is on disk.
		uploadAvatar();
	}

	private void uploadAvatar() {
		try {
			RequestParams params = new RequestParams();
			// The file path is the part name, and the file name is "Upload|" plus the phone plus
			// "|upload_avatar".
			params.put(imagePath, new FileInputStream(imagePath), "Upload" + "|" + phone + "|upload_avatar",
					"multipart/form-data");
			// The reply goes to ContentResponseHandler and is separate from registration.
			new NetClient().post("http://203.0.113.10:8080/mzone_app_new/imageupload", params,
					new ContentResponseHandler(this));
		} catch (IOException e) {
			// If the file cannot be opened, the upload is skipped and only a log entry is made.
			DebugLog.error(TAG, e);
		}
	}

	private int countChineseChars(String str) {
		int num = 0;
		// Counts every character in U+4E00 to U+9FA5; for example, "张三ab" gives 2.
		Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str);
		while (matcher.find()) {
			num++;
		}
		return num;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
