/*
 * Composes a forum question with an optional single image and posts it as a multipart request.
 * onCreate reads hallId and groupType from the intent and builds photoPath from the user's phone
 * number. The add button opens a dialog whose album and camera callbacks lead to results in
 * onActivityResult. Those results are chained through request codes: a pick or capture result goes
 * to ActivityImageHelper with a follow-up code, and the follow-up result loads a sampled bitmap,
 * shows it, saves it to photoPath and sets imagePath. imagePath is the shared state read by submit
 * and by the back guard, and the delete button resets it to empty.
 */
package com.jalnenor.ui.campusbbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.ActivityImageHelper;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.SampledBitmapLoader;
import com.jalnenor.widget.DialogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AddQuestionActivity extends BaseActivity implements View.OnClickListener {
	private Bitmap bitmap;
	private TextView backView;
	EditText contentEdit;
	private String content;

	TextView countView;

	ActivityImageHelper photoPicker;
	/**
	 * Pictures live under a hidden .mzone/pictures folder in external storage; photoPath is built
	 * inside it.
	 */
	public String picturesDir = Environment.getExternalStorageDirectory() + File.separator + ".mzone" + File.separator + "pictures";

	String hallId;

	private ImageView addImageView;
	private ImageView deleteImageView;
	private Button submitButton;

	UserMessage userMessage;

	File photoFile;

	String photoPath;
	String groupType;

	/**
	 * An empty value means no image is attached; publishQuestion sends it unchanged, and the back
	 * guard treats it as nothing to lose.
	 */
	String imagePath = "";

	@Override
	protected BaseActivity getSelfActivity() {
		return AddQuestionActivity.this;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addquestion);
		userMessage = baseApplication.getUserMessage(AddQuestionActivity.this);
		if (getIntent().hasExtra("hallId")) {
			hallId = getIntent().getStringExtra("hallId");
		}
		if (getIntent().hasExtra("groupType")) {
			groupType = getIntent().getStringExtra("groupType");
		}

		photoPicker = ActivityImageHelper.getInstance();
		// The file name is the user's phone number plus _l.jpg, so each user always writes to the
		// same saved image file.
		photoPath = picturesDir + File.separator + baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber() + "_l.jpg";
		initViews();

	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.back);
		back(backView);
		countView = (TextView) findViewById(R.id.num);
		deleteImageView = (ImageView) findViewById(R.id.del);
		contentEdit = (EditText) findViewById(R.id.edit);
		contentEdit.addTextChangedListener(new QuestionTextWatcher(AddQuestionActivity.this));
		addImageView = (ImageView) findViewById(R.id.addImage);
		submitButton = (Button) findViewById(R.id.onclick);
		submitButton.setOnClickListener(this);

		addImageView.setOnClickListener(this);
		deleteImageView.setOnClickListener(this);
		if (!CommonUtils.isBlank(groupType) && !groupType.equals("11")) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addImage:
			DialogUtil.createPicDialog(AddQuestionActivity.this, new QuestionPhotoCallback(AddQuestionActivity.this),
					new QuestionCameraCallback(AddQuestionActivity.this)).show();
			break;
		case R.id.del:
			// Deleting hides the delete icon, clears imagePath and restores the add button image,
			// so the next submit sends no picture.
			deleteImageView.setVisibility(View.INVISIBLE);
			imagePath = "";
			addImageView.setImageResource(R.drawable.btn_add);
			break;
		case R.id.onclick:
			content = contentEdit.getText().toString().trim();
			// Length is checked after trimming, so "  hello  " counts as 5 characters and is
			// rejected; this branch checks only the lower bound of the range named in the message.
			if (content.length() < 10) {
				showToast("请按照要求输入10-140字");
				return;
			}
			// The progress dialog is shown before the request starts.
			DialogManager.getInstance().showProgress(AddQuestionActivity.this, "正在加载数据...");
			publishQuestion(content);
			break;
		}
	}

	/**
	 * Publishes the question content.
	 * 
	 * @param content
	 *            question text
	 */
	public void publishQuestion(String content) {
		// Sends the user id, phone number, hall id and group type with the text; hallId and
		// groupType are null when the intent lacked them. The file at imagePath is attached as the
		// image part, and the response is handled by PostQuestionCallback.
		NetClient netClient = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userMessage.getUid());
		params.put("content", content);
		params.put("mobile", userMessage.getUserPhoneNumber());
		params.put("hallId", hallId);
		params.put("groupType", groupType);
		netClient.postMultipart(AddQuestionActivity.this, "http://203.0.113.10:8080/mzone_app_new/publishConsult", params, imagePath, new PostQuestionCallback(
				AddQuestionActivity.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		DebugLog.info("image", requestCode + "---+" + resultCode + "---" + result);
		// A result code of -10 is checked before the request code, so none of the image steps
		// below run for it.
		if (resultCode == -10) {// 取消上传图片操作
			showToast("取消上传");
		} else {
			switch (requestCode) {
			// 从相册选择后
			case 4097: {
				// The pick result is passed on with 4098 as the next request code, so the chosen
				// image comes back in case 4098 with its path in the "path" extra.
				photoPicker.onPickResult(resultCode, result, AddQuestionActivity.this, 4098);
				break;
			}
			// 从相机拍照后
			case 4096: {
				// Capture results continue as request code 4099, and that case reads the image
				// from photoPath.
				photoPicker.onCaptureResult(resultCode, photoFile, AddQuestionActivity.this, 4099);
				break;
			}
			case 4098: {
				if (resultCode == RESULT_CANCELED) {// 取消上传图片操作
					Toast.makeText(AddQuestionActivity.this, "取消上传图片", Toast.LENGTH_SHORT).show();
				} else {
					String imagepath = result.getStringExtra("path");
					Bitmap tempbitmap = BitmapFactory.decodeFile(imagepath);
					// The bitmap is decoded through SampledBitmapLoader against the window width
					// and height; a null result leaves the preview unchanged.
					bitmap = new SampledBitmapLoader().decodeSampledBitmap(imagepath, this.getWindowWidth(), this.getWindowHeight());
					// imagePath takes the picked path here, before the null check on the decoded
					// bitmap.
					imagePath = imagepath;
					DebugLog.info("image", bitmap + "---" + photoPath);
					if (bitmap != null) {
						deleteImageView.setVisibility(View.VISIBLE);
						addImageView.setImageDrawable(new BitmapDrawable(bitmap));
						addImageView.setScaleType(ImageView.ScaleType.FIT_XY);
						// The sampled bitmap is written to photoPath at JPEG quality 100, while
						// the upload uses the picked file's own path.
						saveBitmap(photoPath, bitmap, 100);
						deleteImageView.setVisibility(View.VISIBLE);
						// When no user message is available, transformLogin is called after the
						// preview is already shown.
						if (baseApplication.getUserMessage(getSelfActivity()) != null) {
							String userId = baseApplication.getUserMessage(getSelfActivity()).getUid();
						} else {
							transformLogin();
						}

					}
				}
				break;
			}
			case 4099: {
				if (resultCode == RESULT_OK) {
					bitmap = new SampledBitmapLoader().decodeSampledBitmap(photoPath, this.getWindowWidth(), this.getWindowHeight());
					DebugLog.info("image", bitmap + "---" + photoPath);
					if (bitmap != null) {
						deleteImageView.setVisibility(View.VISIBLE);
						imagePath = picturesDir + File.separator + "1.jpg";
						addImageView.setImageDrawable(new BitmapDrawable(bitmap));
						// Camera shots use CENTER_CROP, while album picks use FIT_XY.
						addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						saveBitmap(photoPath, bitmap, 100);
						if (baseApplication.getUserMessage(getSelfActivity()) != null) {
							String userId = baseApplication.getUserMessage(getSelfActivity()).getUid();
						} else {
							transformLogin();
						}
						// imagePath ends as photoPath, the file the capture was read from and the
						// sampled copy was written back to, so the upload sends the re-encoded
						// image.
						imagePath = photoPath;
					}
				} else {
					showToast("取消上传图片");
				}
				break;
			}
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Creates the file if it is missing, then writes the bitmap as JPEG at the given quality
	 * (0-100). Creation and write errors are only printed, and the stream is closed in finally
	 * whether or not compress succeeded.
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

			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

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
	 * Back key handling
	 * 
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// && binds tighter than ||, so confirmation is asked when an image is attached or the
			// untrimmed text is non-empty; even a single space triggers it.
			if (!CommonUtils.isBlank(imagePath) && !imagePath.equals("") || !contentEdit.getText().toString().equals("")) {
				DialogUtil.showConfirm(getSelfActivity(), "提示", "您确认取消发布?",
						new QuestionExitConfirmCallback(AddQuestionActivity.this)).show();
			} else {
				ActivityManager.getInstance().finishActivitiesByClass(AddQuestionActivity.class);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
			// false is returned without calling super, so default back handling is skipped for the
			// first press.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void back(View view) {
		// Routes the back view's clicks to QuestionCancelClickListener in place of any base-class
		// back handling.
		view.setOnClickListener(new QuestionCancelClickListener(AddQuestionActivity.this));
	}
}
