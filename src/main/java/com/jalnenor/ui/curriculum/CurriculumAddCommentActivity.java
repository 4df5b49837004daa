/*
 * Collects a course rating, a text comment and up to three photos, then submits them as one
 * comment. Photos come from the camera, which onActivityResult shrinks, re-saves as JPEG and
 * appends to the static list MyImageFolderAdapter.mSelectedImage, or from a chooser screen that
 * fills the same list; GridAdapter draws that list plus an add tile. On submit, each selected
 * photo is uploaded by the helper class for its index, which stores the returned address in
 * preferences under PIC1 to PIC3. A counter of pending uploads runs submitTask once the last
 * upload ends; it joins the addresses and calls CommentRequest.addComment. The shared list is
 * cleared when the screen is dismissed or the comment is accepted.
 */
package com.jalnenor.ui.curriculum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.MyImageFolderAdapter;
import com.jalnenor.ui.curriculum.request.CommentRequest;
import com.jalnenor.ui.curriculum.util.Bimp;
import com.jalnenor.util.ActivityImageHelper;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.DialogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurriculumAddCommentActivity extends BaseActivity implements OnClickListener {
	/**
	 * curriculum_id is read from the launching intent; pic1 to pic3 hold the upload addresses read
	 * back from preferences just before submission.
	 */
	String curriculum_id,pic1,pic2,pic3;
	String commentStr;
	Button btn_submit;
	GridAdapter adapter;
	TextView tv_pingfen;
	/**
	 * Comma-joined upload addresses sent with the comment; it stays empty when no photo was chosen
	 * or every upload failed.
	 */
	String pic_str="";
	ActivityImageHelper imageUtil;
	private GridView noScrollgridview;
	private Bitmap photo;
	public static Bitmap bimap;
	private static final int TAKE_PICTURE = 0x000001;
	private RelativeLayout back_layout;
	/**
	 * Rating captured when submit is pressed, then passed unchanged to addComment.
	 */
	float ratingBar;
	private RatingBar mRatingBar;
	private EditText comment_content_et;
	TextView comment_content_num_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_add);
		setContentView(R.layout.curriculum_add_comment);
		imageUtil=ActivityImageHelper.getInstance();
		// Without the extra, curriculum_id stays null and is passed as-is to addComment.
		if(getIntent().hasExtra("curriculum_id")){
			curriculum_id = getIntent().getStringExtra("curriculum_id");
		}
		// initData runs after initViews but before any tap can start the camera, so photoFilePath
		// is set before capturePhoto reads it.
		initViews();
		initData();
	}

	private void initData() {
		// A logged-in user gets a timestamped capture file ending in "_l.jpg". Otherwise a fixed
		// name ending in "_p.jpg" is used, so each new capture overwrites the previous one.
		if(baseApplication.getUserMessage(getSelfActivity())!=null){
			photoFilePath=PICTURE_AVATAR_DIR + File.separator + System.currentTimeMillis() + "_l.jpg";
		}else {
			photoFilePath=PICTURE_AVATAR_DIR + File.separator + "13800000000" + "_p.jpg";
		}
	}

	/**
	 * This field initializer runs before onCreate, so the directory is ready when initData builds
	 * photoFilePath.
	 */
	public String PICTURE_AVATAR_DIR = Environment.getExternalStorageDirectory()	 + "/.mzone"+ File.separator + "pictures";;
	String photoFilePath="";
	private void initViews() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		mRatingBar = (RatingBar) findViewById(R.id.comment_rb);
		tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);
		mRatingBar.setOnRatingBarChangeListener(new android.widget.RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean fromUser) {
				// The label shows the bar's integer progress followed by ".0" and a score unit,
				// not the float rating.
				int progress = ratingBar.getProgress();
				tv_pingfen.setText(progress + ".0分");
			}
		});
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// update only posts a refresh message through the adapter's handler, so the grid is
		// redrawn after setAdapter has run.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tile whose position equals the list size is the add tile. getCount only adds
				// it while fewer than three images are chosen. Tapping it opens a dialog whose
				// first callback captures a photo and whose second opens the chooser screen.
				if (position == MyImageFolderAdapter.mSelectedImage.size()) {
					DialogUtil.createPicDialog(getSelfActivity(), new DialogUtil.ClickCallback() {

						@Override
						public void onClick() {
							if (imageUtil != null) {
								// The capture writes to photoFilePath with request code
								// CAMERA_PHOTO; the result comes back in onActivityResult.
								mPhotoFile = imageUtil.capturePhoto(mPhotoFile,
										CurriculumAddCommentActivity.this,photoFilePath,PICTURE_AVATAR_DIR,CurriculumAddCommentActivity.CAMERA_PHOTO);
							}

						}
					}, new DialogUtil.ClickCallback() {

						@Override
						public void onClick() {
							startActivityForNoIntent(CurriculumChooseImgActivity.class);
						}
					}).show();

				} else {
					// Any other tile opens the gallery screen, passing the tapped index as "ID"
					// together with a "position" flag of "1".
					Intent intent = new Intent();
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivityForIntent(CurriculumGalleryActivity.class,intent);
				}
			}
		});

		for(int i=0;i<MyImageFolderAdapter.mSelectedImage.size();i++){

	    	}


	    btn_submit = (Button)findViewById(R.id.btn_submit);
	    btn_submit.setOnClickListener(this);
	    comment_content_et=(EditText)findViewById(R.id.comment_content_et);
		comment_content_num_tv=(TextView)findViewById(R.id.comment_content_num_tv);
		comment_content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}


			@Override
			public void afterTextChanged(Editable s) {
				// The toast fires only when the length is exactly 140. The counter shows the
				// characters left, so 25 typed characters show 115.
				if(s.length()==140){
					showToast("输入内容不能超过140个字符！");
				}
				comment_content_num_tv.setText(String.valueOf(140 - s.length()));
			}
		});
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				// Confirming finishes every instance of this screen and clears the shared image
				// list, so the next comment starts with no photos.
				DialogUtil.showConfirm(getSelfActivity(), "提示", "您确认取消评论?",
						new DialogUtil.ClickCallback() {

							@Override
							public void onClick() {
								ActivityManager.getInstance().finishActivitiesByClass(CurriculumAddCommentActivity.class);
								MyImageFolderAdapter.mSelectedImage.clear();
								overridePendingTransition(R.anim.right_in,R.anim.right_out);


							}
						}).show();
				break;
			case R.id.btn_submit:
				ratingBar = mRatingBar.getRating();
				// The rating is rounded before the check: 0.4 rounds to 0 and is rejected, while
				// 0.5 rounds to 1 and is accepted.
				if (Math.round(ratingBar) == 0) {
					showToast("请给课程进行评分(*@_@*)");
					return;
				}
				commentStr = comment_content_et.getText().toString().trim();

				// Trimming comes first, so text made only of spaces or newlines counts as empty.
				if (commentStr.length() == 0) {
					showToast("请输入评价内容(*@_@*)");
					return;
				}
				if (!CommonUtils.isBlank(commentStr)) {
					// Newlines are removed rather than replaced, so "good\nclass" becomes
					// "goodclass".
					if (commentStr.contains("\n")) {
						commentStr = commentStr.replaceAll("\n", "");
					}
				}
				// Removes the listed ASCII and full-width punctuation, so "Nice, really!" becomes
				// "Nice really".
				Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}‘”“’]");
				Matcher m = p.matcher(commentStr);
				commentStr = m.replaceAll("").toString();
				// Login is checked after the text checks; both submit paths later read the uid
				// from this user.
				if (baseApplication.getUserMessage(getSelfActivity()) == null) {
					showToast("请先登录");
					return;
				}
				if(MyImageFolderAdapter.mSelectedImage.size()!=0){
					// Clearing all three keys first keeps addresses stored by an earlier
					// submission from being joined into this one.
					PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC1", "");
					PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC2", "");
					PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC3", "");
					pic_str = "";
					// The counter is set before any upload starts, so each upload's single call to
					// uploadFinished counts down to zero exactly once.
					pendingUploads = MyImageFolderAdapter.mSelectedImage.size();
					// 在主线程发起上传，上传的回调（存图片地址、提示）才回到主线程
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Helper classes are picked by list size: image i is read from index i
							// and its address is stored under key PIC(i+1).
							if(MyImageFolderAdapter.mSelectedImage.size()==1){
								new SendImgFile(0).sendImgFile();
							}
							if(MyImageFolderAdapter.mSelectedImage.size()==2){
								new SendImgFile(0).sendImgFile();
								new SendImgFile1(1).sendImgFile();
							}
							if(MyImageFolderAdapter.mSelectedImage.size()==3){
								new SendImgFile(0).sendImgFile();
								new SendImgFile1(1).sendImgFile();
								new SendImgFile2(2).sendImgFile();
							}

						}
					});
					// pic_str is still empty here because the uploads finish asynchronously.
					DebugLog.info("tag", "上传的图片SSSS--->>"+pic_str);
					// These controls stay disabled while uploading; the comment callbacks
					// re-enable only btn_submit.
					btn_submit.setClickable(false);
					mRatingBar.setClickable(false);
					noScrollgridview.setClickable(false);
					DialogUtil.createMyWaitDialog(getSelfActivity()).show();
					// Reads the stored addresses and joins the non-empty ones in index order with
					// commas. For example, PIC1 "a", an empty PIC2 and PIC3 "c" give "a,c". If
					// every address is empty, pic_str stays "".
					submitTask = new Runnable() {
						@Override
						public void run() {
							// 图片在后台上传，全部上传结束后再取上传所得的地址
							if(MyImageFolderAdapter.mSelectedImage.size()==1){
								pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
								if(!ParseUtils.isEmpty(pic1)){
									pic_str = pic1;
								}
								DebugLog.info("tag", "上传的图片1++++sss"+pic_str);
								DebugLog.info("tag", "上传的图片1++++aaa"+pic1+"--");
							}
							if(MyImageFolderAdapter.mSelectedImage.size()==2){
								pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
								pic2 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC2");
								if(!ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)){
									pic_str = pic1+","+pic2;
								}
								if(ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)){
									pic_str = pic2;
								}
								if(!ParseUtils.isEmpty(pic1)&&ParseUtils.isEmpty(pic2)){
									pic_str = pic1;
								}
								DebugLog.info("tag", "上传的图片2++++sss"+pic_str);
								DebugLog.info("tag", "上传的图片2++++aaa"+pic1+"--"+pic2);


							}
							if(MyImageFolderAdapter.mSelectedImage.size()==3){
								pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
								pic2 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC2");
								pic3 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC3");
								if(!ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)&&!ParseUtils.isEmpty(pic3)){
									pic_str = pic1+","+pic2+","+pic3;
								}
								if(!ParseUtils.isEmpty(pic1)&&ParseUtils.isEmpty(pic2)&&ParseUtils.isEmpty(pic3)){
									pic_str = pic1;
								}
								if(ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)&&ParseUtils.isEmpty(pic3)){
									pic_str = pic2;
								}
								if(ParseUtils.isEmpty(pic1)&&ParseUtils.isEmpty(pic2)&&!ParseUtils.isEmpty(pic3)){
									pic_str = pic3;
								}
								if(!ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)&&ParseUtils.isEmpty(pic3)){
									pic_str = pic1+","+pic2;
								}
								if(!ParseUtils.isEmpty(pic1)&&ParseUtils.isEmpty(pic2)&&!ParseUtils.isEmpty(pic3)){
									pic_str = pic1+","+pic3;
								}
								if(ParseUtils.isEmpty(pic1)&&!ParseUtils.isEmpty(pic2)&&!ParseUtils.isEmpty(pic3)){
									pic_str = pic2+","+pic3;
								}
								DebugLog.info("tag", "上传的图片3++++sss"+pic_str);
								DebugLog.info("tag", "上传的图片3++++aaa"+pic1+"--"+pic2+"--"+pic3);

							}
							// The fixed "0" argument is sent for every comment. A reply code of
							// "0" closes the screen and clears the shared list; any other code
							// keeps the screen open so the user can retry.
							CommentRequest.addComment(getSelfActivity(), curriculum_id, baseApplication.getUserMessage(getSelfActivity()).getUid(),
									commentStr, "0", ratingBar, pic_str, new ResultCallback() {

										@Override
										public void success(String code, String message) {
											btn_submit.setClickable(true);
											DialogUtil.createMyWaitDialog(getSelfActivity()).dismiss();
											if (code.equals("0")) {
												showToast("提交成功");
												DebugLog.info("tag", "上传的图片++++" + pic_str);
												ActivityManager.getInstance().finishActivitiesByClass(CurriculumAddCommentActivity.class);
												MyImageFolderAdapter.mSelectedImage.clear();
											} else {
												showToast("数据有问题");
											}
										}

										@Override
										public void fail() {
											btn_submit.setClickable(true);
											DialogUtil.createMyWaitDialog(getSelfActivity()).dismiss();
											showToast("貌似网络有点不好，检查一下吧(^_^)");
										}
									});
						}
					};
					// If every upload ended synchronously, for example because the files could not
					// be opened, the counter is already zero and no callback is left to run the
					// task, so it runs here.
					if (pendingUploads == 0) {
						submitTask.run();
					}
					return;
				}else{
					// Without photos, the comment is sent at once with an empty image string, and
					// success closes only the top activity.
					DialogManager.getInstance().showProgress(this, "努力提交数据中，请稍后(^_^)");
					CommentRequest.addComment(getSelfActivity(), curriculum_id, baseApplication.getUserMessage(getSelfActivity()).getUid(),
							commentStr, "0", ratingBar,"", new ResultCallback() {

								@Override
								public void success(String code, String message) {
									btn_submit.setClickable(true);
									DialogManager.getInstance().dismissAll();
									if (code.equals("0")) {
										showToast("提交成功");
										ActivityManager.getInstance().finishTopActivity();
										
									} else {
										showToast("数据有问题");
									}
								}

								@Override
								public void fail() {
									btn_submit.setClickable(true);
									DialogManager.getInstance().dismissAll();
									showToast("貌似网络有点不好，检查一下吧(^_^)");
								}
							});
				}
				
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case CAMERA_PHOTO:
				// A capture is accepted only while fewer than three images are chosen, and a
				// cancelled capture adds nothing.
				if(MyImageFolderAdapter.mSelectedImage.size() < 3){
					if (resultCode == RESULT_OK) {
						try {
							// The photo is decoded at roughly screen size and re-saved at lower
							// quality, so only that smaller copy's path is added to the list and
							// later uploaded.
							getWindowWH();
							mBitmap=createBitmap(photoFilePath,screenWidth,screenHeight);
							img_path=saveToLocal(mBitmap);
							if (img_path == null) {
								showToast("图片保存失败");
								return;
							}
							MyImageFolderAdapter.mSelectedImage.add(img_path);
							DebugLog.info("tag", MyImageFolderAdapter.mSelectedImage.size());
							DebugLog.info("tag", "拍照图片路径---->>"+img_path);
							DebugLog.info("tag", "拍照图片<<---->>"+mBitmap);
						} catch (Exception e) {
							showToast("图片保存失败");
							return;
						}
					}
				}
				break;
			default:
				break;
		}
	}



	@Override
	protected void onRestart() {
		// Refreshes the grid when the user returns from the chooser or gallery screen, because
		// those screens may have changed the shared list.
		adapter.update();
	super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding the back key shows the confirmation only once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DialogUtil.showConfirm(getSelfActivity(), "提示", "您确认取消评论?",
					new DialogUtil.ClickCallback() {

						@Override
						public void onClick() {
							ActivityManager.getInstance().finishActivitiesByClass(CurriculumAddCommentActivity.class);
							MyImageFolderAdapter.mSelectedImage.clear();
							overridePendingTransition(R.anim.right_in,R.anim.right_out);
						}
					}).show();

		}
		// Returning true for back stops the default finish, so the screen closes only through the
		// confirm dialog.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	/**获取屏幕的宽、高*/
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Fills the screen size fields that createBitmap uses as its target size.
	 */
	private void getWindowWH(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public String saveToLocal(Bitmap bitmap) {
		// The path becomes the pictures directory plus "zone<millis>temp.jpg", because "temp.jpg"
		// is appended to the File's string form.
		File file = new File(Environment.getExternalStorageDirectory()+ "/.mzone"+ File.separator + "pictures", "zone"+ System.currentTimeMillis());
		String fileName = file + "temp.jpg";
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			// The JPEG is written at quality 50. On a file error the method returns null, which
			// onActivityResult reports as a save failure.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			fileName = null;
		} catch (IOException e) {
			e.printStackTrace();
			fileName = null;
		}
		return fileName;
	}

	/*将文件转化成图片然后解析*/
	public Bitmap  createBitmap(String path, int wholeWidth, int wholeHight){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path,options);
			int width = options.outWidth;
			int height = options.outHeight;
			double sampleSizeWidth = 0;
			double sampleSizeHeight = 0;
			if(width < wholeWidth|| height < wholeHight){

			}else {
				if(width>height){

					//1.图片宽度大于手机屏幕宽度，需要按下面的方法压缩
					double sampleSize =(double) width/wholeWidth;
					int bitmapHight = (int) (height/sampleSize);
					sampleSizeWidth = sampleSize;
					sampleSizeHeight = sampleSize;
				}else{
					//高>=宽
					double sampleSize =(double) height/wholeHight;
					int bitmapWidth = (int) (width/sampleSize);
					sampleSizeWidth = sampleSize;
					sampleSizeHeight = sampleSize;
				}
			}
			options = new BitmapFactory.Options();
			// BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3 actually
			// halves each side.
			options.inSampleSize = (int) sampleSizeWidth+1;
			options.inJustDecodeBounds = false;
			options.outHeight = wholeHight;
			options.outWidth = wholeWidth;
			bitmap = BitmapFactory.decodeFile(path,options);
		} catch (Exception e) {

		}
		return bitmap;
	}


	File mPhotoFile;
	private Bitmap mBitmap;
	/**
	 * Request code shared by capturePhoto and onActivityResult.
	 */
	public static final int CAMERA_PHOTO = 4096;
	//裁切处理
	public static final int CROP_IMAGE_CAMERA = 4099;
	private String img_path;
	/**
	 * Count of uploads still running for the current submission.
	 */
	private int pendingUploads;
	/**
	 * Work to run after the last upload ends; it is built only on the photo submit path.
	 */
	private Runnable submitTask;
	private void uploadFinished() {
		// Only the call that brings the counter to zero runs the task. The null check covers
		// uploads that end before submitTask is assigned.
		if (--pendingUploads == 0 && submitTask != null) {
			submitTask.run();
		}
	}
	/**
	 * Uploads the third chosen image and stores its address under PIC3; _imgIndex is used only in
	 * logging.
	 */
	class SendImgFile2{
		int _imgIndex;
		public SendImgFile2(int imgIndex){
			_imgIndex = imgIndex;
		}
		public  void sendImgFile(){
			FileInputStream fileInputStream = null;
			try {
				DebugLog.info("tag", "ooooo"+MyImageFolderAdapter.mSelectedImage.get(2));
				fileInputStream = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(2));
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				// A file that cannot be opened still counts as finished, so the countdown can
				// reach zero.
				uploadFinished();
				return;
			}
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			NetClient client = new NetClient();
			UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
			if (userMessage != null) {
				// The file's local path is the part name, and the uid goes into the file-name
				// field of the multipart part.
				params.put(MyImageFolderAdapter.mSelectedImage.get(2), fileInputStream, "Upload|"+userMessage.getUid()+"|business", "multipart/form-data");

				client.post("http://203.0.113.10:8080/upload_app/imageupload", params, new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						DebugLog.info("tag", content);
						DialogManager.getInstance().dismissAll();
						String result = JsonUtils.parseResult(content);
						// A non-empty parsed result is kept as the uploaded address. Success and
						// failure both end in one uploadFinished call.
						if (!result.equals("") && result != null) {
							DebugLog.info("tag", "上传的图片"+result+"$$$$$"+_imgIndex);
							PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC3", result);
							showToast("上传成功");
						}else{
							showToast("图片上传失败");
						}
						uploadFinished();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						DebugLog.info("tag", content+"ddddddd");
						showToast("图片上传失败");
						uploadFinished();
					}
				});
			}

		}
	}
	/**
	 * Uploads the second chosen image and stores its address under PIC2, following the same steps
	 * as SendImgFile2.
	 */
	class SendImgFile1{
		int _imgIndex;
		public SendImgFile1(int imgIndex){
			_imgIndex = imgIndex;
		}
		public  void sendImgFile(){
			FileInputStream fileInputStream = null;
			try {
				DebugLog.info("tag", "ooooo"+MyImageFolderAdapter.mSelectedImage.get(1));
				fileInputStream = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(1));
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				uploadFinished();
				return;
			}
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			NetClient client = new NetClient();
			UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
			if (userMessage != null) {
				params.put(MyImageFolderAdapter.mSelectedImage.get(1), fileInputStream, "Upload|"+userMessage.getUid()+"|business", "multipart/form-data");

				client.post("http://203.0.113.10:8080/upload_app/imageupload", params, new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						DebugLog.info("tag", content);
						DialogManager.getInstance().dismissAll();
						String result = JsonUtils.parseResult(content);
						if (!result.equals("") && result != null) {
							DebugLog.info("tag", "上传的图片"+result+"$$$$$"+_imgIndex);
							PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC2", result);
							showToast("上传成功");
						}else{
							showToast("图片上传失败");
						}
						uploadFinished();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						DebugLog.info("tag", content+"ddddddd");
						showToast("图片上传失败");
						uploadFinished();
					}
				});
			}

		}
	}
	/**
	 * Uploads the first chosen image and stores its address under PIC1, following the same steps
	 * as SendImgFile2.
	 */
	class SendImgFile{
		int _imgIndex;
		public SendImgFile(int imgIndex){
			_imgIndex = imgIndex;
		}
		public  void sendImgFile(){
			FileInputStream fileInputStream = null;
			try {
				DebugLog.info("tag", "ooooo"+MyImageFolderAdapter.mSelectedImage.get(0));
				fileInputStream = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(0));
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				uploadFinished();
				return;
			}
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			NetClient client = new NetClient();
			UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
			if (userMessage != null) {
				params.put(MyImageFolderAdapter.mSelectedImage.get(0), fileInputStream, "Upload|"+userMessage.getUid()+"|business", "multipart/form-data");

				client.post("http://203.0.113.10:8080/upload_app/imageupload", params, new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						DebugLog.info("tag", content);
						DialogManager.getInstance().dismissAll();
						String result = JsonUtils.parseResult(content);
						if (!result.equals("") && result != null) {
							DebugLog.info("tag", "上传的图片"+result+"$$$$$"+_imgIndex);
							PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC1", result);
							showToast("上传成功");
						}else{
							showToast("图片上传失败");
						}
						uploadFinished();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						DebugLog.info("tag", content+"ddddddd");
						showToast("图片上传失败");
						uploadFinished();
					}
				});
			}

		}
	}
	/**
	 * Shows each chosen image and, while fewer than three are chosen, an add tile after them.
	 * Click handling uses only the position, so getItem and getItemId return fixed values.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1;// 选中的位置
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// At three images the count stops at 3, which removes the add tile: two images give 3
			// tiles, and three images also give 3.
			if (MyImageFolderAdapter.mSelectedImage.size() == 3) {
				return 3;
			}
			return (MyImageFolderAdapter.mSelectedImage.size() + 1);
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position just after the last image is the add tile and shows the add icon.
			if (position == MyImageFolderAdapter.mSelectedImage.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_add));
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else if (MyImageFolderAdapter.mSelectedImage.get(position) != null) {
				try {
					BitmapHelper2.getIconBitmapUtils(getSelfActivity()).
							display(holder.image, MyImageFolderAdapter.mSelectedImage.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}

		class ViewHolder {
			ImageView image;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 1:
						adapter.notifyDataSetChanged();
						break;
				}
				super.handleMessage(msg);
			}
		};

		public void loading() {
			// Raises Bimp.max by one when it differs from the list size; either way a refresh
			// message is posted.
			if (Bimp.max == MyImageFolderAdapter.mSelectedImage.size()) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Bimp.max += 1;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
}
