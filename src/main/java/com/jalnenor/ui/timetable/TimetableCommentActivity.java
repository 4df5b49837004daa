/*
 * Collects a text comment with up to three cropped photos for one timetable entry and posts it to
 * the server. Tapping an image slot stores its number in currentImageIndex and opens a
 * camera/album chooser. The picked image then flows through onActivityResult: a camera result
 * (0x1000) or gallery result (0x1001) goes to cropImage, and the crop result (0x1002) is saved as
 * a JPEG in picturesDir, shown in the slot and passed to uploadImage. Submitting needs non-blank
 * text plus a tag on both the upload-type and privacy-type labels, and sends everything in one
 * encrypted JSON post. The on-screen back button and the back key both ask for confirmation when
 * text or a pending image exists.
 */
package com.jalnenor.ui.timetable;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class TimetableCommentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Camera output target, set in initUserData to picturesDir/<phone>_l.jpg. captureImage reads
	 * it, so initUserData must run before any photo is taken.
	 */
	private String largePhotoPath = "";
	/**
	 * Crop output target, picturesDir/<phone>_s.jpg, read by cropImage.
	 */
	private String smallPhotoPath = "";

	/**
	 * Folder under external storage that holds the camera, crop and slot images. ensureFileExists
	 * creates it on demand.
	 */
	public String picturesDir = Environment.getExternalStorageDirectory()
			+ "/.mzone" + File.separator + "pictures";
	/**
	 * Slot (1 to 3) that the next crop result fills. showPhotoChooser sets it and onActivityResult
	 * reads it.
	 */
	private int currentImageIndex;

	TextView confirmButton;

	/**
	 * Local JPEG paths of the images shown in the three slots; an empty string means the slot is
	 * empty. The back checks read these to decide whether to leave without asking.
	 */
	private String pendingImagePath1 = "";
	private String pendingImagePath2 = "";
	private String pendingImagePath3 = "";

	private RelativeLayout backLayout, uploadTypeLayout, privacyTypeLayout;
	private ImageView commentImage1, commentImage2, commentImage3,
			commentImage1Close, commentImage2Close, commentImage3Close;
	private EditText contentEditText;
	private String userId, userPhone, content, userName;
	private Bitmap pickedBitmap;
	private File cameraOutputFile, cropOutputFile;
	String timetableId;
	TextView uploadTypeText, privacyTypeText;
	String uploadType;
	private String privacyType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable_comment);
		initUserData();
		initViews();

	}

	private void initUserData() {
		// Builds both photo paths from the logged-in user's phone number, falling back to a fixed
		// number when getUserMessage returns null. It then copies the uid, nick and phone, and
		// reads the timetable id extra.
		UserMessage userData = baseApplication.getUserMessage(getSelfActivity());
		if (userData != null) {
			largePhotoPath = picturesDir + File.separator
					+ baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
					+ "_l.jpg";
			smallPhotoPath = picturesDir + File.separator
					+ baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
					+ "_s.jpg";

		} else {
			largePhotoPath = picturesDir + File.separator + "13800000000"
					+ "_l.jpg";
			smallPhotoPath = picturesDir + File.separator + "13800000000"
					+ "_s.jpg";
		}
		userId = userData.getUid();
		userName = userData.getUserNick();
		userPhone = userData.getUserPhoneNumber();
		// Sent as "scheduleid" when the comment is submitted.
		timetableId = getIntent().getStringExtra("timetableid");
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		commentImage1 = (ImageView) findViewById(R.id.comment_image1);
		commentImage2 = (ImageView) findViewById(R.id.comment_image2);
		commentImage3 = (ImageView) findViewById(R.id.comment_image3);
		commentImage1Close = (ImageView) findViewById(R.id.comment_image1_close);
		commentImage2Close = (ImageView) findViewById(R.id.comment_image2_close);
		commentImage3Close = (ImageView) findViewById(R.id.comment_image3_close);

		contentEditText = (EditText) findViewById(R.id.content);
		contentEditText
				.addTextChangedListener(new CommentLengthWatcher(this));
		confirmButton = (TextView) findViewById(R.id.confirm);

		// Each slot is a square one third of the window width after subtracting dip2px(this, 20).
		// For example, a 1080-wide window with dip2px returning 60 gives (1080 - 60) / 3 = 340 per
		// side.
		int screenWidth = getWindowWidth();
		screenWidth = (screenWidth - dip2px(this, 20)) / 3;

		// One params object is shared by all three slots, so they always stay the same size.
		LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
				screenWidth);
		commentImage1.setLayoutParams(params);
		commentImage2.setLayoutParams(params);
		commentImage3.setLayoutParams(params);

		commentImage1.setOnClickListener(this);
		commentImage2.setOnClickListener(this);
		commentImage3.setOnClickListener(this);
		commentImage1Close.setOnClickListener(this);
		commentImage2Close.setOnClickListener(this);
		commentImage3Close.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		uploadTypeLayout = (RelativeLayout) findViewById(R.id.upload_type);
		privacyTypeLayout = (RelativeLayout) findViewById(R.id.privacy_type);

		uploadTypeText = (TextView) findViewById(R.id.upload_type_tv);
		privacyTypeText = (TextView) findViewById(R.id.privacy_type_tv);

		uploadTypeLayout.setOnClickListener(this);
		privacyTypeLayout.setOnClickListener(this);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Leaves at once only when the text and all three pending paths are empty. Otherwise a
			// confirm dialog asks before the comment is discarded.
			if (contentEditText.getText().toString().equals("")&&pendingImagePath1.equals("")&&pendingImagePath2.equals("")&&pendingImagePath3.equals("")) {
				ActivityManager.getInstance().finishTopActivity();
				overridePendingTransition(com.jalnenor.R.anim.right_in,
						com.jalnenor.R.anim.right_out);
			} else {
				Dialog confirmDialog = DialogUtil.showConfirm(
						TimetableCommentActivity.this, "提示", "是否放弃评论?",
						new BackOnClickListener(this));
				confirmDialog.show();
			}

			break;
		case R.id.confirm:
			validateAndSubmit();
			break;
		case R.id.comment_image1:
			// showPhotoChooser records the slot number before returning the shared dialog, so the
			// chooser's actions apply to this slot.
			showPhotoChooser(1).show();
			break;
		case R.id.comment_image1_close:
			clearImage(1);
			break;
		case R.id.comment_image2:
			showPhotoChooser(2).show();
			break;
		case R.id.comment_image2_close:
			clearImage(2);
			break;
		case R.id.comment_image3:
			showPhotoChooser(3).show();
			break;
		case R.id.comment_image3_close:
			clearImage(3);
			break;
		case R.id.upload_type:
			showTypeDialog("upload").show();
			break;
		case R.id.privacy_type:
			showTypeDialog("privacy").show();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order: blank text (after trimming) first, then the upload type, then
	 * the privacy type. Only the first failure is reported. A null tag on a type label means no
	 * type has been chosen yet.
	 */
	private void validateAndSubmit() {
		content = contentEditText.getText().toString().trim();
		if (CommonUtils.isBlank(content)) {
			showToast("内容不能为空哦！（ˇ＾ˇ）");
		} else if (uploadTypeText.getTag() == null) {
			showToast("请选择上传类型哦(^_^)");
		} else if (privacyTypeText.getTag() == null) {
			showToast("请选择隐私类型哦(^_^)");
		} else {
			submitComment();
		}
	}

	private void submitComment() {
		// Clicks on the confirm button are turned off while the request is in flight, with a
		// progress dialog shown.
		confirmButton.setClickable(false);
		DialogManager.getInstance().showProgress(this, "数据提交中...");
		String reqUrl = CourseUrls.detailCommentAddUrl();
		// Safe to call toString here because validateAndSubmit has already rejected null tags.
		uploadType = uploadTypeText.getTag().toString();
		privacyType = privacyTypeText.getTag().toString();
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("userid", userId);
		reqMap.put("username", userName);
		reqMap.put("scheduleid", timetableId);
		reqMap.put("telphone", userPhone);
		reqMap.put("context", content);
		// The image path fields are sent exactly as they are at submit time. They start as null,
		// and clearImage sets them to empty strings.
		reqMap.put("imagepath1", imagePath1);
		reqMap.put("imagepath2", imagePath2);
		reqMap.put("imagepath3", imagePath3);
		reqMap.put("uptype", uploadType);
		reqMap.put("hiddentype", privacyType);
		// The response is handled by CommentPublishCallback.
		new NetClient().postJsonEncrypted(this, reqUrl, reqMap,
				new CommentPublishCallback(this));
	}

	/**
	 * Empties both the local and the sent path of one slot, hides its close icon and restores the
	 * placeholder drawable. An index outside 1 to 3 changes nothing.
	 */
	private void clearImage(int index) {
		if (index == 1) {
			pendingImagePath1 = "";
			imagePath1 = "";
			commentImage1Close.setVisibility(View.INVISIBLE);
			commentImage1.setImageResource(R.drawable.icon_app_qsq);
		} else if (index == 2) {
			pendingImagePath2 = "";
			imagePath2 = "";
			commentImage2Close.setVisibility(View.INVISIBLE);
			commentImage2.setImageResource(R.drawable.icon_app_qsq);
		} else if (index == 3) {
			pendingImagePath3 = "";
			imagePath3 = "";
			commentImage3Close.setVisibility(View.INVISIBLE);
			commentImage3.setImageResource(R.drawable.icon_app_qsq);
		}
	}

	/**
	 * Per-slot image paths included in the comment post, one for each slot.
	 */
	String imagePath1, imagePath2, imagePath3;

	/**
	 * Opens the saved slot file and posts it as a multipart upload named Upload|<uid>|timetable.
	 * ImageUploadCallback receives the slot index along with the response. If the file is missing,
	 * a failure toast is shown and nothing is sent. If there is no logged-in user, the method
	 * returns silently.
	 */
	private void uploadImage(String filePath, int index) {
		FileInputStream uploadFile = null;
		try {
			uploadFile = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showToast("图片上传失败");
			return;
		}
		RequestParams params = new RequestParams();
		NetClient httpClient = new NetClient();
		new HashMap<String, Object>();
		UserMessage user = baseApplication.getUserMessage(TimetableCommentActivity.this);
		if (user != null) {
			String fileName = "Upload|" + user.getUid() + "|timetable";
			// The local file path itself is used as the form field key.
			params.put(filePath, uploadFile, fileName, "multipart/form-data");
			httpClient.post("http://203.0.113.10:8080/mzone_app_new/imageupload", params,
					new ImageUploadCallback(this, index));
		}
	}

	Dialog picDialog;
	Dialog typeDialog;

	/**
	 * Builds a new dialog on every call. The "upload" type shows three options and "privacy" shows
	 * two, each wired to its own listener. The dialog is centred and is the display width minus
	 * 100 pixels wide. Any other type returns whatever typeDialog already holds.
	 */
	protected Dialog showTypeDialog(String type) {

		if (type.equals("upload")) {
			View layout = LayoutInflater.from(this).inflate(
					R.layout.timetable_comment_upload_type_dialog, null);
			typeDialog = new Dialog(this, R.style.dialog);
			typeDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			typeDialog.getWindow().setGravity(Gravity.CENTER);
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams dialogParams = typeDialog.getWindow()
					.getAttributes();
			dialogParams.width = display.getWidth() - 100;
			typeDialog.getWindow().setAttributes(dialogParams);

			TextView commentText = (TextView) typeDialog
					.findViewById(R.id.comment);
			TextView noteText = (TextView) typeDialog.findViewById(R.id.note);
			TextView homeworkText = (TextView) typeDialog
					.findViewById(R.id.work);

			commentText.setOnClickListener(new TypeCommentClickListener(this));
			noteText.setOnClickListener(new TypeNoteClickListener(this));
			homeworkText
					.setOnClickListener(new TypeHomeworkClickListener(this));

		} else if (type.equals("privacy")) {
			View layout = LayoutInflater.from(this).inflate(
					R.layout.timetable_comment_privacy_type_dialog, null);
			typeDialog = new Dialog(this, R.style.dialog);
			typeDialog.setContentView(layout, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			typeDialog.getWindow().setGravity(Gravity.CENTER);
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams dialogParams = typeDialog.getWindow()
					.getAttributes();
			dialogParams.width = display.getWidth() - 100;
			typeDialog.getWindow().setAttributes(dialogParams);

			TextView publicText = (TextView) typeDialog
					.findViewById(R.id.public_type);
			TextView privateText = (TextView) typeDialog
					.findViewById(R.id.private_type);

			publicText
					.setOnClickListener(new PublicVisibilityClickListener(this));
			privateText
					.setOnClickListener(new AnonymousVisibilityClickListener(
							this));

		}
		return typeDialog;
	}

	/**
	 * Unlike the type dialog, the chooser is built only once and then reused. Only
	 * currentImageIndex changes per call, so the camera and album actions always act on the slot
	 * tapped last.
	 */
	protected Dialog showPhotoChooser(int index) {
		currentImageIndex = index;
		if (picDialog == null) {
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.register_pic_dialog, null);

			picDialog = new Dialog(this, R.style.dialog);
			picDialog.setContentView(dialogView,
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
			// The chooser is bottom-aligned, and its width is forced to the full display width.
			picDialog.getWindow().setGravity(Gravity.BOTTOM);
			// 以下代码是为了强制dialog左右全屏
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams dialogParams = picDialog.getWindow()
					.getAttributes();
			dialogParams.width = display.getWidth();
			picDialog.getWindow().setAttributes(dialogParams);
			TextView camera = (TextView) dialogView.findViewById(R.id.camera);
			TextView album = (TextView) dialogView.findViewById(R.id.album);
			TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
			camera.setOnClickListener(new PopupActionOneListener(this));
			album.setOnClickListener(new PopupActionTwoListener(this));
			cancel.setOnClickListener(new PopupDismissListener(this));
		}
		return picDialog;
	}

	/**
	 * Request 0x1001; onActivityResult passes the returned content URI to cropImage.
	 */
	final void pickImageFromGallery() {
		Intent cropIntent = new Intent(Intent.ACTION_PICK, null);
		cropIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(cropIntent, 0x1001);
	}

	/**
	 * The large-photo file is created first because FileProvider builds the camera's output URI
	 * for it, using the authority packageName + ".fileprovider". The camera writes the photo
	 * there, and result 0x1000 crops that file. If the file still does not exist, no camera is
	 * started.
	 */
	final void captureImage() {
		if (cameraOutputFile == null) {
			cameraOutputFile = new File(largePhotoPath);
		}
		if (!cameraOutputFile.exists()) {
			ensureFileExists(cameraOutputFile);
		}

		if (cameraOutputFile.exists()) {

			Intent cropIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraOutputFile));
			startActivityForResult(cropIntent, 0x1000);
		}
	}

	/**
	 * Makes picturesDir if needed, then creates an empty file. Returns false only when
	 * createNewFile throws. Callers ignore the result and check exists() again instead.
	 */
	private Boolean ensureFileExists(File file) {
		File dir = new File(picturesDir);
		if (!dir.exists())
			dir.mkdirs();
		if (!file.exists()) {
			try {
				file.createNewFile();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 200x200, saved as JPEG. With return-data set,
	 * the bitmap also comes back in the result extras, and onActivityResult reads it from there.
	 * The read-URI flag lets the crop app open the camera's FileProvider URI.
	 */
	private void cropImage(Uri imageUri) {
		if (cropOutputFile == null) {
			cropOutputFile = new File(smallPhotoPath);
		}
		if (!cropOutputFile.exists()) {
			ensureFileExists(cropOutputFile);
		}
		if (cropOutputFile.exists()) {

			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(imageUri, "image/*");
			cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("aspectX", 1);// 输出的宽高比
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("scale", true);
			cropIntent.putExtra("noFaceDetection", true);
			cropIntent.putExtra("return-data", true);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cropOutputFile));
			cropIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());

			startActivityForResult(cropIntent, 0x1002);
		}

	}

	/**
	 * Writes the bitmap as JPEG at the given quality (0 to 100), replacing any existing content.
	 * Errors are only printed. The stream is closed in finally even when compress fails.
	 */
	public void saveBitmap(String filePath, Bitmap bitmap, int quality) {

		File f = new File(filePath);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 处理拍照、相册选择和裁剪的返回结果
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Request codes: 0x1000 is the camera, 0x1001 the gallery and 0x1002 the crop. A cancelled
		// or failed result in any of them leaves the slots untouched.
		switch (requestCode) {
		case 0x1000:
			if (resultCode == RESULT_OK && cameraOutputFile.exists()) {
				// Builds the same FileProvider URI that was given to the camera, so the crop reads
				// the freshly written photo.
				cropImage(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraOutputFile));
			}
			break;
		case 0x1001:
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {

				cropImage(data.getData());
			}
			break;
		case 0x1002:
			if (resultCode == RESULT_OK && data != null
					&& cropOutputFile.exists() && data != null) {
				// A result without extras returns early. A missing "data" bitmap also leaves the
				// slot unchanged.
				Bundle extras = data.getExtras();
				if (extras == null) {
					return;
				} else {
					pickedBitmap = extras.getParcelable("data");
					if (pickedBitmap != null) {
						// Each slot writes to a fixed file name. For example, slot 2 saves to
						// picturesDir/2.jpg, so picking again for the same slot overwrites that
						// file and then uploads it again.
						if (currentImageIndex == 1) {
							pendingImagePath1 = picturesDir + File.separator
									+ "1.jpg";

							saveBitmap(pendingImagePath1, pickedBitmap, 100);
							commentImage1Close.setVisibility(View.VISIBLE);
							commentImage1.setImageBitmap(pickedBitmap);
							uploadImage(pendingImagePath1, 1);
						} else if (currentImageIndex == 2) {
							pendingImagePath2 = picturesDir + File.separator
									+ "2.jpg";

							saveBitmap(pendingImagePath2, pickedBitmap, 100);
							commentImage2Close.setVisibility(View.VISIBLE);
							commentImage2.setImageBitmap(pickedBitmap);
							uploadImage(pendingImagePath2, 2);
						} else if (currentImageIndex == 3) {
							pendingImagePath3 = picturesDir + File.separator
									+ "3.jpg";

							saveBitmap(pendingImagePath3, pickedBitmap, 100);
							commentImage3Close.setVisibility(View.VISIBLE);
							commentImage3.setImageBitmap(pickedBitmap);
							uploadImage(pendingImagePath3, 3);
						}

					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back event of a press (repeat count 0), with the same emptiness
		// check as the on-screen back button. Other keys and repeated back events go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (contentEditText.getText().toString().equals("")&&pendingImagePath1.equals("")&&pendingImagePath2.equals("")&&pendingImagePath3.equals("")) {
				ActivityManager.getInstance().finishTopActivity();
				overridePendingTransition(com.jalnenor.R.anim.right_in,
						com.jalnenor.R.anim.right_out);
			} else {
				Dialog confirmDialog = DialogUtil.showConfirm(
						TimetableCommentActivity.this, "提示", "是否放弃评论?",
						new CloseOnClickListener(this));
				confirmDialog.show();
			}
			return false;

		} else
			return super.onKeyDown(keyCode, event);
	}
}
