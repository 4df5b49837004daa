/*
 * Screen for posting a question with an optional photo. onCreate reads the "hallId" and
 * "groupType" extras and builds photoPath, a per-user JPEG under picturesDir named from the phone
 * number, then initViews routes the delete, add-photo and submit clicks to onClick. A picked or
 * captured photo returns through onActivityResult, which decodes a downsampled bitmap, shows it,
 * saves a copy to photoPath and records the file to upload in imagePath. Submitting sends the
 * trimmed text, user fields and imagePath as one multipart post, with QuestionSubmitCallback
 * receiving the reply.
 */
package com.jalnenor.ui.attention;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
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

public class AddQuestion extends BaseActivity implements
		View.OnClickListener {
	TextView numTextView;
	private ImageView delImageView;
	private Button submitButton;
	EditText contentEdit;

	String content;
	private ImageView addImageView;
	private Bitmap photoBitmap;
    private TextView backView;
	public String picturesDir = Environment.getExternalStorageDirectory()+"/.mzone"+File.separator+ "pictures";
	ActivityImageHelper photoPicker;
	String photoPath;
	/**
	 * Empty means no image is attached; the delete button, the back-key check and the upload all
	 * read this.
	 */
	String imagePath = "";
	UserMessage userMessage;
	File tempPhotoFile;
	String groupType;
	String hallId;
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addquestion);
		userMessage = baseApplication.getUserMessage(this);
        if (getIntent().hasExtra("hallId"))
            hallId = getIntent().getStringExtra("hallId");
        if (getIntent().hasExtra("groupType"))
            groupType = getIntent().getStringExtra("groupType");
        photoPicker = ActivityImageHelper.getInstance();
        // Each user's photo is kept at one fixed path, <picturesDir>/<phone>_l.jpg, so saving a
        // new photo overwrites the previous one.
        photoPath = picturesDir + File.separator
                + baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
                + "_l.jpg";
        initViews();
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.back);
		back(backView);
		numTextView = (TextView) findViewById(R.id.num);
		delImageView = (ImageView) findViewById(R.id.del);
		contentEdit = (EditText) findViewById(R.id.edit);
        contentEdit.addTextChangedListener(new AddQuestionTextWatcher(this));
		addImageView = (ImageView) findViewById(R.id.addImage);
		submitButton = (Button) findViewById(R.id.onclick);
        submitButton.setOnClickListener(this);
		addImageView.setOnClickListener(this);
		delImageView.setOnClickListener(this);
        if (!CommonUtils.isBlank(groupType)&&!groupType.equals("11")) {
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del:
			// Clearing imagePath makes the next submit go out without a file, and lets the back
			// key close without asking if the text is also empty.
			delImageView.setVisibility(View.INVISIBLE);
			imagePath = "";
			addImageView.setImageResource(R.drawable.btn_add);
			break;
		case R.id.addImage:
			DialogUtil.createPicDialog(this,new PickPhotoClickListener(this),new TakePhotoClickListener(this)).show();
			break;
		case R.id.onclick:// 发布
			content = contentEdit.getText().toString().trim();
			// Length is counted after trimming, so "  short  " becomes 5 characters and is
			// refused. Only the lower bound is checked here.
			if (content.length() < 10) {
				showToast("请按照要求输入10-140字");
			}else{
                DialogManager.getInstance().showProgress(this,"正在加载数据...");
                publishQuestion(content);
            }
			break;
		}
	}
    public void publishQuestion(String question){
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",userMessage.getUid());
        params.put("content",question);
        params.put("mobile",userMessage.getUserPhoneNumber());
        params.put("hallId",hallId);
        params.put("groupType",groupType);
        // imagePath is passed as the file part and is empty when no photo is attached.
        nc.postMultipart(this,"http://203.0.113.10:8080/mzone_app_new/publishConsult",params,imagePath,new QuestionSubmitCallback(this));
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.info("image",  requestCode+"---+"+resultCode+"---"+data);
		// A result code of -10 is handled as a cancel before the request code is looked at.
		if (resultCode == -10) {
			showToast("取消上传");
		} else {

			switch (requestCode) {
				// Request codes chain. A pick result (4097) goes to the helper with 4098 as the
				// next code, and a capture result (4096) goes with 4099, so cases 4098 and 4099
				// below handle the image once the helper has finished.
				case 4097:
					photoPicker.onPickResult(resultCode, data, this, 4098);
					break;
				case 4096:
					photoPicker.onCaptureResult(resultCode, tempPhotoFile, this, 4099);
					break;
				case 4098:// 相册
					if (resultCode == RESULT_CANCELED) {
						Toast.makeText(this, "取消上传图片", Toast.LENGTH_SHORT).show();
					} else {
						// The "path" extra holds the chosen file. The upload uses this path
						// directly, while a downsampled copy is written to photoPath.
						String path = data.getStringExtra("path");
						BitmapFactory.decodeFile(path);
						SampledBitmapLoader bitmapLoader = new SampledBitmapLoader();
						// The image is decoded at window size. imagePath is set even if this
						// returns null, but the preview changes only when it is not null.
						photoBitmap = bitmapLoader.decodeSampledBitmap(path, getWindowWidth(), getWindowHeight());
						imagePath = path;
						DebugLog.info("image", photoBitmap+"---"+photoPath);
						if (photoBitmap != null) {
							delImageView.setVisibility(View.VISIBLE);
							addImageView.setImageDrawable(new BitmapDrawable(photoBitmap));
							addImageView.setScaleType(ImageView.ScaleType.FIT_XY);
							saveBitmap(photoPath, photoBitmap, 100);
							delImageView.setVisibility(View.VISIBLE);
		                    // If there is no user message, the screen moves to login.
		                    if (baseApplication.getUserMessage(getSelfActivity()) != null) {
		                    	baseApplication.getUserMessage(getSelfActivity()).getUid();
							}else{
								transformLogin();
							}
						}
					}
					break;
				case 4099:// 拍头像后回调
					if (resultCode == RESULT_OK) {// 当点击确认按钮时
						SampledBitmapLoader bitmapLoader = new SampledBitmapLoader();
						// The camera image is read back from photoPath itself, then saved there
						// again as a JPEG at quality 100.
						photoBitmap = bitmapLoader.decodeSampledBitmap(photoPath, getWindowWidth(), getWindowHeight());
						DebugLog.info("image", photoBitmap+"---"+photoPath);
						if (photoBitmap != null) {
							delImageView.setVisibility(View.VISIBLE);
							imagePath = picturesDir + File.separator + "1.jpg";
							addImageView.setImageDrawable(new BitmapDrawable(photoBitmap));
							addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							saveBitmap(photoPath, photoBitmap, 100);
		                    if (baseApplication.getUserMessage(getSelfActivity()) != null) {
		                    	baseApplication.getUserMessage(getSelfActivity()).getUid();
							}else{
								transformLogin();
							}
		                    // imagePath ends up as photoPath, so the upload sends the saved camera
		                    // file.
		                    imagePath = photoPath;
						}
					}else{
						showToast("取消上传图片");
	                    
					}
					break;
			}
	    }
    }
	

	/**
	 * Writes bmp as a JPEG to path, creating the file if it is missing. IO errors are printed and
	 * swallowed, so callers get no sign of failure, and the stream is closed in finally.
	 */
	public void saveBitmap(String path, Bitmap bmp, int quality) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Asks before leaving if an image is attached or the box holds any text at all. Unlike
			// the submit check, spaces alone count as text here.
			if ((!CommonUtils.isBlank(imagePath)&&!imagePath.equals(""))||!contentEdit.getText().toString().equals("")) {
                DialogUtil.showConfirm(getSelfActivity(),"提示","您确认取消发布?",new AddQuestionDiscardListener(this)).show();
			}else{
				//返回按钮事件
                ActivityManager.getInstance().finishActivitiesByClass(AddQuestion.class);
                overridePendingTransition(R.anim.right_in,R.anim.right_out);
			}
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);// 如果没有对back键进行重写，就执行父类的监听方法
		}
		return flag;
	}
    @Override
    protected void back(View view){
        view.setOnClickListener(new AddQuestionBackClickListener(this));
    }
}
