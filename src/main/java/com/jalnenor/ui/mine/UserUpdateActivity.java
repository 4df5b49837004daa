/*
 * Profile editing screen that loads the stored nickname, sex, school, department and avatar into a
 * form, lets the user change them and posts the result. School and department come back from list
 * screens through onActivityResult. The avatar goes from a camera capture or gallery pick to the
 * system crop screen, and the returned bitmap is saved as imagePath. On submit, onClick validates
 * the fields, showLoading locks the form and submitUserInfo posts a JSON profile, while
 * uploadImage sends the avatar file as a multipart post.
 */
package com.jalnenor.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.FileProvider;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.school.DepartmentListActivity;
import com.jalnenor.ui.school.SchoolListActivity;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUpdateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Folder under the hidden .mzone directory on external storage that holds the capture, crop
	 * and saved avatar files.
	 */
	public String picturesDir = Environment.getExternalStorageDirectory() + "/.mzone" + File.separator + "pictures";
	/**
	 * Whole-string match of one or more ASCII letters, digits, underscores or CJK characters from
	 * U+4E00 to U+9FA5, used by isValidNickname.
	 */
	String nicknamePattern = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";
	/**
	 * The request codes differ from each other so onActivityResult can tell camera, gallery, crop,
	 * school and department results apart.
	 */
	private final static int IMAGE_CAPTURE = 0x1000;
	private final static int IMAGE_PICK = 0x1001;
	private final static int IMAGE_RESIZE = 0x1002;
	private final static int REQUEST_SELECT_SCHOOL = 0x1004;
	private final static int REQUEST_SELECT_DEPARTMENT = 0x1005;
	Dialog sexDialog;
	Dialog picDialog;
	/**
	 * Bitmap returned by the crop screen; it is shown in avatarView and written to imagePath.
	 */
	private Bitmap avatarBitmap;
	/**
	 * Per-user paths built in onCreate from the phone number; for example, number 123 gives
	 * pictures/123_l.jpg for camera output and pictures/123_s.jpg for crop output.
	 */
	private String largeImagePath;
	private String smallImagePath;
	ImageView avatarView;
	TextView sexText;
	TextView schoolText;
	TextView departmentText;
	EditText nicknameEdit;
	Button submitButton;
	RelativeLayout loadingLayout;
	RelativeLayout rootLayout;
	private String selectedSchoolId;
	/**
	 * School sent on submit and passed to DepartmentListActivity; a school list result replaces
	 * it.
	 */
	private String schoolId;
	/**
	 * Cleared when the school changes, because the old department belongs to the previous school.
	 */
	private String departmentId;
	/**
	 * Sex code where "1" shows as 男 and "2" as 女; it is recomputed from the label on submit.
	 */
	private String sex;

	/**
	 * Created lazily by takePhoto and cropImage, then reused for later captures and crops.
	 */
	private File captureFile;
	private File cropFile;
	/**
	 * Path of the saved cropped avatar; it stays null until a crop succeeds, and uploadImage does
	 * nothing while it is blank.
	 */
	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userupdate);
		// Both paths must be set before any photo action, because takePhoto and cropImage read
		// them.
		largeImagePath = picturesDir + File.separator + baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
		        + "_l.jpg";
		smallImagePath = picturesDir + File.separator + baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
		        + "_s.jpg";

		// initViews must run first, because fillUserData writes into the views it looks up.
		initViews();
		fillUserData();
	}

	private void initViews() {
		back((TextView) this.findViewById(R.id.back));

		avatarView = (ImageView) this.findViewById(R.id.pic);
		sexText = (TextView) this.findViewById(R.id.sex);
		schoolText = (TextView) this.findViewById(R.id.school);

		nicknameEdit = (EditText) this.findViewById(R.id.nickname);

		departmentText = (TextView) this.findViewById(R.id.department);

		nicknameEdit.setPadding(dip2px(getSelfActivity(), 10.0f), 0, 0, 0);
		submitButton = (Button) this.findViewById(R.id.index_register_btn);

		loadingLayout = (RelativeLayout) this.findViewById(R.id.login_loading);
		rootLayout = (RelativeLayout) this.findViewById(R.id.layout);
		// This activity is the one click listener for all five views, and onClick dispatches by
		// view id.
		avatarView.setOnClickListener(this);
		sexText.setOnClickListener(this);
		schoolText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		TextView tv = (TextView) this.findViewById(R.id.login_loading_txt);
		// Text shown inside loadingLayout while a submit is pending.
		tv.setText("正在提交...");
	}

	private void fillUserData() {
		String usrImgUrl = baseApplication.getUserMessage(getSelfActivity()).getUserImageUrl();
		nicknameEdit.setText(AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity()).getUserNick()));

		departmentText.setText("院系：" + AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity()).getDepartmentName()));
		departmentId = AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity()).getDepartmentId());

		sex = baseApplication.getUserMessage(getSelfActivity()).getUserSex();
		// Sex "1" or "2" sets both the label and a default avatar image; any other value leaves
		// the label unchanged.
		if ("1".equals(AppUtil.toTrimmedString(sex))) {
			sexText.setText("性别：男");
			avatarView.setImageResource(R.drawable.take_photo);
		} else if ("2".equals(AppUtil.toTrimmedString(sex))) {
			sexText.setText("性别：女");
			avatarView.setImageResource(R.drawable.card_photo);
		}
		// A non-empty stored URL replaces the default image with the remote avatar, with
		// take_photo as the placeholder while it loads.
		if (!"".equals(AppUtil.toTrimmedString(usrImgUrl))) {
			BitmapHelper2.getBitmapUtilsWithPlaceholder(this, R.drawable.take_photo).display(avatarView, usrImgUrl);
		}
		schoolText
		        .setText("学校："
		                + AppUtil.toTrimmedString(AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity())
		                        .getUserSchool())));
		// This text replaces the 院系 label set earlier, so the department shows with the 学院 prefix.
		departmentText
		        .setText("学院："
		                + AppUtil.toTrimmedString(AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity())
		                        .getDepartmentName())));

		// Both ids start from the stored school.
		selectedSchoolId = schoolId = baseApplication.getUserMessage(getSelfActivity()).getSchoolID();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
			// Choosing a school first clears the department text and id, so a department from the
			// old school is never submitted with the new one.
			case R.id.school:
				departmentText.setText("");
				departmentId = "";
				i = new Intent(this, SchoolListActivity.class);
				startActivityForResult(i, REQUEST_SELECT_SCHOOL);
				break;
			case R.id.department:
				i = new Intent(this, DepartmentListActivity.class);
				// Passes the current schoolId, which is either the stored one or one chosen
				// earlier on this screen.
				i.putExtra("schoolId", schoolId);
				startActivityForResult(i, REQUEST_SELECT_DEPARTMENT);
				break;
			case R.id.pic:
				getPicDialog().show();
				break;
			case R.id.sex:
				getSexDialog().show();
				break;
			case R.id.index_register_btn:
				// The checks run in order, and the first one that fails shows its toast and stops:
				// empty nickname, pattern, weighted length, sex label, then school label.
				if (nicknameEdit.getText().toString().trim() == null
				        || "".equals(nicknameEdit.getText().toString().trim())) {
					Toast.makeText(this, "个人信息不完整，检查一下吧（ˇ＾ˇ）", Toast.LENGTH_LONG).show();
					break;
				} else if (!isValidNickname(nicknameEdit.getText().toString().trim())) {
					Toast.makeText(this, "昵称只能为汉字、字母、数字", Toast.LENGTH_LONG).show();
					break;
				} else if (countChineseChars(nicknameEdit.getText().toString().trim()) * 2
				        + nicknameEdit.getText().toString().trim().length()
				        - countChineseChars(nicknameEdit.getText().toString().trim()) < 4
				        || countChineseChars(nicknameEdit.getText().toString().trim()) * 2
				                + nicknameEdit.getText().toString().trim().length()
				                - countChineseChars(nicknameEdit.getText().toString().trim()) > 20) {
					// Weighted length is chineseCount*2 + length - chineseCount, so each CJK
					// character counts 2 and any other counts 1; for example, "张三ab" gives 2*2 + 4
					// - 2 = 6 and passes the 4-to-20 range, while "张" gives 2 and fails.
					Toast.makeText(this, "昵称要在4-20位字符之间哦(^_^)", Toast.LENGTH_LONG).show();
					break;
				} else if (sexText.getText().toString().length() <= 3) {
					Toast.makeText(this, "个人信息不完整，检查一下吧（ˇ＾ˇ）", Toast.LENGTH_LONG).show();
					break;
				} else if (schoolText.getText().toString().length() <= 3) {
					Toast.makeText(this, "个人信息不完整，检查一下吧（ˇ＾ˇ）", Toast.LENGTH_LONG).show();
					break;
				}
				// The form locks before the request is sent; onSubmitFailed is the only code here
				// that unlocks it.
				showLoading();
				// Sex is read back from the label; if the label holds neither 男 nor 女, the stored
				// code is kept.
				if (sexText.getText().toString().contains("男")) {
					sex = "1";
				} else if (sexText.getText().toString().contains("女")) {
					sex = "2";
				}
				Log.i("userPhone", baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber());
				submitUserInfo();
				break;
		}
	}

	private void submitUserInfo() {
		UserMessage m = baseApplication.getUserMessage(this);
		// Nothing is sent when there is no user message.
		if (m != null) {
			NetClient client = new NetClient(this);
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			// id carries the uid and mPhone the phone number; the ids and sex are trimmed through
			// AppUtil.toTrimmedString.
			parameters.put("id", AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity()).getUid()));
			parameters.put("mPhone",
			        AppUtil.toTrimmedString(baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()));
			parameters.put("schoolId", AppUtil.toTrimmedString(schoolId));
			parameters.put("deptId", AppUtil.toTrimmedString(departmentId));
			parameters.put("sex", AppUtil.toTrimmedString(sex));
			parameters.put("userName", nicknameEdit.getText().toString().trim());
			parameters.put("qudao", "5");
			// avatar sends the URL already stored for the user, not the local imagePath.
			parameters.put("avatar", m.getUserImageUrl());
			parameters.put("cityId", m.getCityId());
			client.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=AddUser", parameters,
			        new UserUpdateCallback(this));
		}
	}

	/**
	 * Disables taps on the form and swaps the submit button for loadingLayout.
	 */
	private void showLoading() {
		rootLayout.setClickable(false);
		avatarView.setClickable(false);
		nicknameEdit.setClickable(false);
		sexText.setClickable(false);
		schoolText.setClickable(false);
		departmentText.setClickable(false);
		submitButton.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes showLoading step for step, then shows a network failure toast; it is package-private
	 * and final.
	 */
	final void onSubmitFailed() {
		submitButton.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		rootLayout.setClickable(true);
		avatarView.setClickable(true);
		nicknameEdit.setClickable(true);
		sexText.setClickable(true);
		schoolText.setClickable(true);
		departmentText.setClickable(true);
		Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Package-private entry that runs the avatar upload again with the current imagePath.
	 */
	final void retryUpload() {
		uploadAvatar();
	}

	/**
	 * Passes the user's uid, held in a variable named phoneNumber, to uploadImage.
	 */
	private void uploadAvatar() {

		String phoneNumber = baseApplication.getUserMessage(getSelfActivity()).getUid();
		uploadImage(phoneNumber);
	}

	/**
	 * Streams the file at imagePath as one multipart part to imageupload, with
	 * UserUpdateResponseHandler receiving the reply; a blank imagePath means no upload happens.
	 */
	private void uploadImage(String phoneNumber) {
		DebugLog.info("tag", imagePath);
		if (!CommonUtils.isBlank(imagePath)) {

			FileInputStream stream = null;
			try {
				stream = new FileInputStream(imagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The profile is already saved; without the photo it finishes as the no-photo path does.
				setResult(4097, null);
				finishCurrentActivity();
				return;
			}

			RequestParams params = new RequestParams();
			DebugLog.info("tag", phoneNumber);

			NetClient client = new NetClient();
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			// The part key is the local path, and its file name encodes the id; for example, id 42
			// gives "Upload|42|upload_avatar".
			params.put(imagePath, stream, "Upload" + "|" + phoneNumber + "|upload_avatar", "multipart/form-data");
			client.post("http://203.0.113.10:8080/mzone_app_new/imageupload", params,
			        new UserUpdateResponseHandler(this));
		}
	}

	/**
	 * Built once and cached in sexDialog as a bottom-anchored dialog stretched to screen width.
	 * Its boy and girl rows get gender listeners, and its cancel row gets
	 * DismissDialogClickListener, each holding this activity.
	 */
	protected Dialog getSexDialog() {
		if (sexDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.register_xingbie_dialog, null);
			sexDialog = new Dialog(this, R.style.dialog);
			sexDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			        LinearLayout.LayoutParams.MATCH_PARENT));
			sexDialog.getWindow().setGravity(Gravity.BOTTOM);
			Display screen = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams l = sexDialog.getWindow().getAttributes();
			// Display.getWidth gives the screen width in pixels, so the dialog spans the whole
			// screen.
			l.width = screen.getWidth();
			sexDialog.getWindow().setAttributes(l);

			TextView boyText = (TextView) view.findViewById(R.id.boy);
			TextView girlText = (TextView) view.findViewById(R.id.girl);
			TextView cancelText = (TextView) view.findViewById(R.id.cancel);

			boyText.setOnClickListener(new GenderMaleClickListener(this));
			girlText.setOnClickListener(new GenderFemaleClickListener(this));

			cancelText.setOnClickListener(new DismissDialogClickListener(this));
		}
		return sexDialog;
	}

	// 选择拍照 相册的dialog
	protected Dialog getPicDialog() {
		// Same cached bottom-sheet construction as getSexDialog; the camera, album and cancel rows
		// each get their own listener holding this activity.
		if (picDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.register_pic_dialog, null);
			picDialog = new Dialog(this, R.style.dialog);
			picDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			        LinearLayout.LayoutParams.MATCH_PARENT));
			picDialog.getWindow().setGravity(Gravity.BOTTOM);
			Display screen = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams l = picDialog.getWindow().getAttributes();
			l.width = screen.getWidth();
			picDialog.getWindow().setAttributes(l);

			TextView cameraText = (TextView) view.findViewById(R.id.camera);
			TextView albumText = (TextView) view.findViewById(R.id.album);
			TextView tvCancle = (TextView) view.findViewById(R.id.cancel);

			cameraText.setOnClickListener(new UserUpdateConfirmClickListener(this));
			albumText.setOnClickListener(new UserUpdateSaveClickListener(this));

			tvCancle.setOnClickListener(new DialogCloseClickListener(this));
		}
		return picDialog;
	}

	/**
	 * Prepares the camera output file at largeImagePath and starts the camera with a FileProvider
	 * content URI for it; the result arrives as IMAGE_CAPTURE.
	 */
	final void takePhoto() {
		if (captureFile == null) {
			captureFile = new File(largeImagePath);
		}
		if (!captureFile.exists()) {
			ensureFile(captureFile);
		}

		// ensureFile's return value is not used; this exists check decides whether the camera
		// starts, so nothing starts when the file could not be created.
		if (captureFile.exists()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The authority is the package name plus ".fileprovider", and onActivityResult builds
			// the same URI to crop the capture.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
			startActivityForResult(intent, IMAGE_CAPTURE);
		}
	}

	/**
	 * Creates picturesDir and then the file when either is missing; it returns false only when
	 * createNewFile throws, and true otherwise.
	 */
	private Boolean ensureFile(File file) {
		File dir = new File(picturesDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Starts the system crop activity on uri with a 1:1 frame and a 200 by 200 output, writing to
	 * cropFile at smallImagePath; the result arrives as IMAGE_RESIZE.
	 */
	private void cropImage(Uri uri) {
		if (cropFile == null) {
			cropFile = new File(smallImagePath);
		}
		if (!cropFile.exists()) {
			ensureFile(cropFile);
		}
		if (cropFile.exists()) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// Read permission lets the crop app open a FileProvider URI, such as the camera
			// capture.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);// 输出图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("noFaceDetection", true);// 去除人脸识别
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
			// return-data asks for the cropped bitmap in the result extras under "data", which the
			// IMAGE_RESIZE case reads.
			intent.putExtra("return-data", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, IMAGE_RESIZE);
		}
	}

	/**
	 * Opens the image picker on external media; the chosen URI comes back as IMAGE_PICK and goes
	 * on to cropImage.
	 */
	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, IMAGE_PICK);
	}

	/**
	 * Writes bitmap as a JPEG at the given quality (0 to 100) to path; creation and write errors
	 * are only printed, and the stream is closed in finally.
	 */
	public void saveBitmap(String path, Bitmap bitmap, int quality) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (null != fos) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Dispatches by request code: camera and gallery results go to cropImage, the crop result
	 * becomes the avatar, and the two list screens set the school or department.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case IMAGE_CAPTURE: {
				// Crops the same FileProvider URI that was given to the camera.
				if (resultCode == RESULT_OK && captureFile.exists()) {
					cropImage(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile));
				}
				break;
			}
			case IMAGE_PICK: {
				if (resultCode == RESULT_OK && intent != null && intent.getData() != null) {
					cropImage(intent.getData());
				}
				break;
			}
			// The bitmap from the extras, not cropFile, is what gets shown and saved; cropFile
			// only has to exist.
			case IMAGE_RESIZE: {
				if (resultCode == RESULT_OK) {
					if (intent != null && cropFile.exists()) {
						if (intent != null) {
							Bundle bundle = intent.getExtras();
							if (bundle != null) {
								avatarBitmap = (Bitmap) bundle.getParcelable("data");
								if (null != avatarBitmap) {
									// The fixed name 1.jpg means each crop overwrites the previous
									// one, and uploadImage later sends this path.
									imagePath = picturesDir + File.separator + "1.jpg";
									DebugLog.info("tag", imagePath + "img_path");
									BitmapDrawable drawable = new BitmapDrawable(avatarBitmap);
									avatarView.setImageDrawable(drawable);
									avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
									saveBitmap(imagePath, avatarBitmap, 100);
								}
							}
						}
					}

				}
				break;
			}
			// School and department results are taken whenever the returned intent has extras;
			// resultCode is not consulted.
			case REQUEST_SELECT_SCHOOL: {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						String schoolName = bundle.getString("schoolname");
						// schoolId is replaced here, while departmentId stays as cleared in
						// onClick until a department is chosen.
						schoolId = bundle.getString("schoolid");
						Log.i("schoolName", schoolName + "--" + schoolId);
						schoolText.setText("学校：" + schoolName);
					}
				}
				break;
			}
			case REQUEST_SELECT_DEPARTMENT: {
				if (intent != null) {
					Bundle bd = intent.getExtras();
					if (bd != null) {
						String departmentName = bd.getString("departmentName");
						departmentId = bd.getString("departmentId");
						departmentText.setText("院系: " + departmentName);
					}

				}
			}
		}

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return UserUpdateActivity.this;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Compiles nicknamePattern on each call and requires the whole string to match, and any
	 * exception leaves the result false; for example, "ab_1" passes and "a b" fails on the space.
	 */
	private boolean isValidNickname(String nickname) {
		boolean result = false;
		try {
			Pattern pattern = Pattern.compile(nicknamePattern);
			result = pattern.matcher(nickname).matches();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Counts characters from U+4E00 to U+9FA5 by scanning matches; the pattern has no groups, so
	 * groupCount is 0 and the inner loop adds exactly 1 per match, and "张三ab" gives 2.
	 */
	private int countChineseChars(String text) {
		String chs = "[\\u4e00-\\u9fa5]"; // 中文
		int num = 0;
		// 创建 Pattern 对象
		Pattern pattern = Pattern.compile(chs);

		// 现在创建 matcher 对象
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			for (int i = 0; i <= matcher.groupCount(); i++) {
				num++;
			}
		}
		return num;
	}
}
