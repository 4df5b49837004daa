/*
 * Lets a signed-in user write a note or homework entry for a course, attach up to three images
 * taken with the camera or picked from the gallery, and submit it. onCreate reads the course, and
 * initViews wires the image grid, a 140-character counter and the default type and privacy
 * choices. The grid and the camera result both work on the static list
 * MyImageFolderAdapter.mSelectedImage. Submitting cleans the text and checks it, then either posts
 * right away or uploads each image first. Each upload stores its returned URL under a preference
 * key, and a 6-second poller waits on pendingUploads before joining the URLs into the post.
 */
package com.jalnenor.ui.curriculum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.request.CommentRequest;
import com.jalnenor.ui.curriculum.util.Bimp;
import com.jalnenor.util.ActivityImageHelper;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.util.SampledBitmapLoader;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The screen and its inner uploaders share the static selected-image list and the "UPIMG"
 * preference keys PIC1 to PIC3, so any change to one slot's key must be matched in the joining
 * code in onClick.
 */
public class CurriculumAddNoteworkActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout back_layout, add_type, add_private;
	private GridView noScrollgridview;
	private Bitmap photo;
	GridAdapter adapter;
	public static Bitmap bimap;
	private EditText comment_content_et;
	TextView comment_content_num_tv, tv_type, tv_private_type;
	Button btn_submit;
	String commentStr;
	CurriculumBean mCurriculum;
	private Bitmap mBitmap;
	ActivityImageHelper imageUtil;
	File mPhotoFile;
	/**
	 * Request code handed to capturePhoto and matched in onActivityResult to pick up the camera
	 * result.
	 */
	public static final int CAMERA_PHOTO = 4096;
	public static final int CROP_IMAGE_CAMERA = 4099;
	/**
	 * Camera photos are written to a folder under external storage, and initData builds
	 * photoFilePath inside it.
	 */
	public String PICTURE_AVATAR_DIR = Environment
			.getExternalStorageDirectory() + "/.mzone" + File.separator
			+ "pictures";
	/**
	 * Stays empty until initData runs; capturePhoto is given this path, and onActivityResult later
	 * decodes the photo from the same path.
	 */
	String photoFilePath = "";
	/**
	 * Set by getWindowWH just before decoding, so the sampled camera bitmap is bounded by the
	 * screen's pixel size.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;

	private String img_path;
	/**
	 * Both values are sent unchanged to addNotework: type is "2" for note or "1" for homework, and
	 * private_or_score is "0" for public or "1" for private.
	 */
	String type, private_or_score;
	/**
	 * Image URLs read back from preferences after the uploads finish; an empty value means that
	 * slot's upload gave no URL.
	 */
	String pic1, pic2, pic3;
	/**
	 * Counts image posts that have started but not yet answered: it goes up before each post and
	 * down in both the success and failure callbacks, and the submit poller waits until it reaches
	 * zero.
	 */
	int pendingUploads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_add);
		setContentView(R.layout.curriculum_add_notework);
		imageUtil = ActivityImageHelper.getInstance();
		// When present, the extra supplies the course name shown in initViews and the course id
		// sent on submit.
		if (getIntent().hasExtra("curriculum"))
			mCurriculum = (CurriculumBean) getIntent().getSerializableExtra(
					"curriculum");
		// initViews must run first because it creates the adapter and reads mCurriculum; initData
		// only sets the camera file path, which is needed only once the camera is chosen.
		initViews();
		initData();
	}

	private void initViews() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		add_type = (RelativeLayout) findViewById(R.id.add_type);
		add_type.setOnClickListener(this);
		add_private = (RelativeLayout) findViewById(R.id.add_private);
		add_private.setOnClickListener(this);
		tv_private_type = (TextView) findViewById(R.id.tv_private_type);
		tv_type = (TextView) findViewById(R.id.tv_type);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// Queues a refresh message so the grid redraws from the current shared list.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The cell at index equal to the list size is the trailing "add" cell;
						// with two images, positions 0 and 1 are previews and position 2 opens the
						// picture dialog. With three images getCount returns 3, so this cell is
						// never shown.
						if (position == MyImageFolderAdapter.mSelectedImage
								.size()) {
							// 选择图片
							DialogUtil
									.createPicDialog(
											getSelfActivity(),
											new DialogUtil.ClickCallback() {
												@Override
												public void onClick() {
													// 拍照
													if (imageUtil != null) {
														// The camera writes to photoFilePath, which is the
														// file onActivityResult decodes when CAMERA_PHOTO
														// comes back.
														mPhotoFile = imageUtil
																.capturePhoto(
																		mPhotoFile,
																		CurriculumAddNoteworkActivity.this,
																		photoFilePath,
																		PICTURE_AVATAR_DIR,
																		CAMERA_PHOTO);
													}

												}
											},
											new DialogUtil.ClickCallback() {

												@Override
												public void onClick() {
													// 图库选择
													startActivityForNoIntent(CurriculumChooseImgActivity.class);
												}
											}).show();
						} else {
							// 点击预览
							Intent intent = new Intent();
							// The preview screen gets the string "1" as "position" and the tapped
							// index as "ID".
							intent.putExtra("position", "1");
							intent.putExtra("ID", position);
							startActivityForIntent(CurriculumGalleryActivity.class, intent);
						}
					}
				});
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		comment_content_et = (EditText) findViewById(R.id.comment_content_et);
		comment_content_num_tv = (TextView) findViewById(R.id.comment_content_num_tv);
		comment_content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Warns only at exactly 140 characters; the counter always shows 140 minus the
				// length, so 25 typed characters show "115".
				if (s.length() == 140)
					showToast("输入内容不能超过140个字符！");

				comment_content_num_tv.setText(String.valueOf(140 - s.length()));
			}
		});
		TextView course_name = (TextView) findViewById(R.id.course_name);
		course_name.setText(mCurriculum.getCurriculum_name());
		// 默认公开
		private_or_score = "0";
		tv_private_type.setText("公开");
		// 默认笔记
		type = "2";
		tv_type.setText("笔记");
	}

	/**
	 * A signed-in user gets a timestamped file name ending in "_l.jpg"; otherwise a fixed name is
	 * used.
	 */
	private void initData() {
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			photoFilePath = PICTURE_AVATAR_DIR + File.separator
					+ System.currentTimeMillis() + "_l.jpg";
		} else {
			photoFilePath = PICTURE_AVATAR_DIR + File.separator
					+ "13800000000_p.jpg";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CAMERA_PHOTO:
			// A photo is accepted only when fewer than three images are selected and the camera
			// returned RESULT_OK; anything else is dropped without a message.
			if (MyImageFolderAdapter.mSelectedImage.size() < 3
					&& resultCode == Activity.RESULT_OK) {// 判断结果
				try {
					// 得到照相机返回的图片路径进行压缩处理并返回Bitmap
					getWindowWH();
					mBitmap = new SampledBitmapLoader().decodeSampledBitmap(
							photoFilePath, screenWidth, screenHeight);
					// Re-encodes the decoded photo to a new JPEG and gives back its path, or null
					// if writing failed.
					img_path = saveToLocal(mBitmap);
					if (img_path == null) {
						showToast("图片保存失败");
						// Leaves the switch without adding anything, so the list and grid stay as
						// they were.
						break;
					}
					MyImageFolderAdapter.mSelectedImage.add(img_path);
					DebugLog.info("tag", MyImageFolderAdapter.mSelectedImage
							.size());
					DebugLog.info("tag", "拍照图片路径---->>" + img_path);
				} catch (Exception e) {
					// Catches every failure, including a null bitmap from decoding, so a bad photo
					// only shows the toast.
					e.printStackTrace();
					showToast("图片保存失败");
				}
			}
			break;
		default:
			break;
		}
	}

	String pic_str="";
	@Override
	protected void onRestart() {
		// Picks up images added while another screen was in front, such as the gallery picker or a
		// camera photo.
		adapter.update();
		super.onRestart();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * The grid cells mirror the shared static list directly; the adapter keeps no copy of it.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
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
			// Up to three images plus one add cell: sizes 0, 1, 2 and 3 give 1, 2, 3 and 3 cells.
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

		private int selectedPosition = -1;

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

			if (position == MyImageFolderAdapter.mSelectedImage.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_add));
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else if (MyImageFolderAdapter.mSelectedImage.get(position) != null) {
				try {
					// Loads the image from the stored file path into the cell's view.
					BitmapHelper2.getIconBitmapUtils(getSelfActivity())
							.display(
									holder.image,
									MyImageFolderAdapter.mSelectedImage
											.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return convertView;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Both branches post the same redraw message; the only difference is that Bimp.max moves
		 * up by one when it differs from the list size, so with max 0 and two images one call
		 * leaves max at 1.
		 */
		public void loading() {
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

		class ViewHolder {
			ImageView image;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			DialogUtil
					.showConfirm(
							getSelfActivity(),
							"提示",
							"您确认取消上传笔记作业?",
							new DialogUtil.ClickCallback() {
								@Override
								public void onClick() {
									ActivityManager
											.getInstance()
											.finishActivitiesByClass(
													CurriculumAddNoteworkActivity.class);
									// Clears the static list so the next time this screen opens it
									// starts with no images.
									MyImageFolderAdapter.mSelectedImage.clear();
									overridePendingTransition(
											R.anim.right_in, R.anim.right_out);
								}
							}).show();
			break;
		case R.id.btn_submit:
			// Trims first, so text made only of spaces counts as empty and is rejected.
			commentStr = comment_content_et.getText().toString().trim();
			if (commentStr.length() == 0) {
				showToast("请输入评价内容(*@_@*)");
			} else {
				if (!CommonUtils.isBlank(commentStr)) {
					String temp = "\n";
					if (commentStr.contains(temp)) {
						// Newlines are removed, not replaced by spaces, so lines are joined
						// directly.
						commentStr = commentStr.replaceAll(temp, "");
					}
				}

				String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}‘”“’]";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(commentStr);
				// Strips every character in the class above; for example "Good!\nwork." becomes
				// "Good!work." after the newline step and "Goodwork" here.
				commentStr = m.replaceAll("").toString();
				// Checks run in order: login first, then type, then privacy; only the first
				// failing check shows a toast.
				if (baseApplication.getUserMessage(getSelfActivity()) == null) {
					showToast("请先登录");
				} else if (ParseUtils.isEmpty(type)) {
					showToast("请选择添加类别(*@_@*)");
				} else if (ParseUtils.isEmpty(private_or_score)) {
					showToast("请选择隐私类别(*@_@*)");
				} else {
					if (MyImageFolderAdapter.mSelectedImage.size() != 0) {
						// Resets the stored URLs so values from an earlier submission can't be
						// joined into this one.
						pic_str = "";
						PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC1", "");
						PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC2", "");
						PreferenceHelper.saveValue(getSelfActivity(), "UPIMG", "PIC3", "");
						/** 先上传图片，然后再发表评论 */
						// 在主线程发起上传，上传的回调（存图片地址、提示）才回到主线程
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (MyImageFolderAdapter.mSelectedImage.size() == 1) {
									new SendImgFile(0).sendImgFile();
								}
								if (MyImageFolderAdapter.mSelectedImage.size() == 2) {
									new SendImgFile(0).sendImgFile();
									new SendImgFile1(1).sendImgFile();
								}
								if (MyImageFolderAdapter.mSelectedImage.size() == 3) {
									new SendImgFile(0).sendImgFile();
									new SendImgFile1(1).sendImgFile();
									new SendImgFile2(2).sendImgFile();
								}
							}
						});
						DebugLog.info("tag", "上传的图片SSSS--->>" + pic_str);
						// Blocks a second submission while waiting; both callbacks turn the button
						// back on.
						btn_submit.setClickable(false);
						final Dialog waitDialog = DialogUtil.createMyWaitDialog(getSelfActivity());
						waitDialog.show();
						final Handler handler = new Handler();
						// First checks after 6000 ms and then every 6000 ms while uploads are
						// still running. An uploader that returned early never raised the count,
						// so it doesn't hold the poller.
						handler.postDelayed(new Runnable() {
							public void run() {
								// 图片在后台上传，等全部上传结束后再取上传所得的地址
								if (pendingUploads > 0) {
									handler.postDelayed(this, 6000);
									return;
								}
								// Non-empty URLs are joined in slot order with commas; for example
								// PIC1 "a", PIC2 empty and PIC3 "c" give "a,c". If all are empty,
								// pic_str stays "" from the reset.
								if (MyImageFolderAdapter.mSelectedImage.size() == 1) {
									pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
									if(!ParseUtils.isEmpty(pic1)){
										pic_str = pic1;
									}
									DebugLog.info("tag","上传的图片1++++" + "sss" + pic_str);
									DebugLog.info("tag","上传的图片1++++" + "aaa" + pic1 + "--");
								}
								if (MyImageFolderAdapter.mSelectedImage.size() == 2) {
									pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
									pic2 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC2");
									if (!ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2)) {
										pic_str = pic1 + "," + pic2;
									}
									if (ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2)) {
										pic_str = pic2;
									}
									if (!ParseUtils.isEmpty(pic1) && ParseUtils.isEmpty(pic2)) {
										pic_str = pic1;
									}
									DebugLog.info("tag","上传的图片2++++" + "sss" + pic_str);
									DebugLog.info("tag","上传的图片2++++" + "aaa" + pic1 + "--" + pic2);
								}
								if (MyImageFolderAdapter.mSelectedImage.size() == 3) {
									pic1 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC1");
									pic2 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC2");
									pic3 = PreferenceHelper.getString2(getSelfActivity(), "UPIMG", "PIC3");
									if (!ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2) && !ParseUtils.isEmpty(pic3)) {
										pic_str = pic1 + "," + pic2 + "," + pic3;
									}
									if (!ParseUtils.isEmpty(pic1) && ParseUtils.isEmpty(pic2) && ParseUtils.isEmpty(pic3)) {
										pic_str = pic1;
									}
									if (ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2) && ParseUtils.isEmpty(pic3)) {
										pic_str = pic2;
									}
									if (ParseUtils.isEmpty(pic1) && ParseUtils.isEmpty(pic2) && !ParseUtils.isEmpty(pic3)) {
										pic_str = pic3;
									}
									if (!ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2) && ParseUtils.isEmpty(pic3)) {
										pic_str = pic1 + "," + pic2;
									}
									if (!ParseUtils.isEmpty(pic1) && ParseUtils.isEmpty(pic2) && !ParseUtils.isEmpty(pic3)) {
										pic_str = pic1 + "," + pic3;
									}
									if (ParseUtils.isEmpty(pic1) && !ParseUtils.isEmpty(pic2) && !ParseUtils.isEmpty(pic3)) {
										pic_str = pic2 + "," + pic3;
									}
									DebugLog.info("tag","上传的图片3++++" + "sss" + pic_str);
									DebugLog.info("tag","上传的图片3++++" + "aaa" + pic1 + "--" + pic2 + "--" + pic3);
								}
								// Sends the cleaned text, type, privacy flag and joined image URLs
								// for the course and the signed-in user.
								CommentRequest.addNotework(getSelfActivity(),mCurriculum.getCurriculum_main(),
										baseApplication.getUserMessage(getSelfActivity()).getUid(),	commentStr, type,
										private_or_score, pic_str,
										new ResultCallback() {
											@Override
											public void success(String code,String message) {
												btn_submit.setClickable(true);
												waitDialog.dismiss();
												// A code of "0" means success; the screen is then
												// closed and the shared list emptied, and any other
												// code keeps the screen open.
												if (code.equals("0")) {
													showToast("提交成功");
													DebugLog.info("tag", "上传的图片++++" + pic_str);
													ActivityManager.getInstance().finishActivitiesByClass(CurriculumAddNoteworkActivity.class);
													MyImageFolderAdapter.mSelectedImage.clear();
												} else {
													showToast("数据有问题");
												}
											}
											@Override
											public void fail() {
												btn_submit.setClickable(true);
												waitDialog.dismiss();
												showToast("貌似网络有点不好，检查一下吧(^_^)");
											}
										});
							}
						}, 6000);
					} else {
						// With no images the post is sent at once with an empty image string,
						// using DialogManager's progress dialog instead of the wait dialog.
						DialogManager.getInstance().showProgress(this,"努力提交数据中，请稍后(^_^)");
						CommentRequest.addNotework(getSelfActivity(),mCurriculum.getCurriculum_main(),baseApplication.getUserMessage(getSelfActivity()).getUid(),commentStr,type,
								private_or_score,"", new ResultCallback() {
									@Override
									public void success(String code,
											String message) {
										btn_submit.setClickable(true);
										DialogManager.getInstance()
												.dismissAll();
										if (code.equals("0")) {
											showToast("提交成功");
											ActivityManager
													.getInstance()
													.finishActivitiesByClass(
															CurriculumAddNoteworkActivity.class);
										} else {
											showToast("数据有问题");
										}
									}
									@Override
									public void fail() {
										btn_submit.setClickable(true);
										DialogManager.getInstance()
												.dismissAll();
										showToast("貌似网络有点不好，检查一下吧(^_^)");
									}
								});
					}
				}
			}
			break;
		case R.id.add_type:

			DialogUtil
					.createSelectTypeDialog(
							getSelfActivity(),
							new DialogUtil.ClickCallback() {
								@Override
								public void onClick() {
									// The first choice in the type dialog sets note ("2") and the
									// second sets homework ("1").
									type = "2";
									tv_type.setText("笔记");
								}
							}, new DialogUtil.ClickCallback() {

								@Override
								public void onClick() {
									type = "1";
									tv_type.setText("作业");
								}
							}).show();
			break;
		case R.id.add_private:
			DialogUtil.createSelectPrivateDialog(getSelfActivity(),
					new DialogUtil.ClickCallback() {
						@Override
						public void onClick() {
							// The first choice in the privacy dialog sets public ("0") and the
							// second sets private ("1").
							private_or_score = "0";
							tv_private_type.setText("公开");
						}
					}, new DialogUtil.ClickCallback() {
						@Override
						public void onClick() {
							private_or_score = "1";
							tv_private_type.setText("私密");
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Uploads the first selected image and saves the returned URL under PIC1.
	 */
	class SendImgFile {
		int _imgIndex;

		public SendImgFile(int index) {
			_imgIndex = index;
		}

		public void sendImgFile() {
			FileInputStream fis = null;
			try {
				DebugLog.info("tag", "ooooo"+ MyImageFolderAdapter.mSelectedImage.get(0));
				// Opens the file at the path stored in the shared list.
				fis = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(0));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				// Returns without counting as pending, so the poller continues and PIC1 stays
				// empty.
				return;
			}
			RequestParams params = new RequestParams();
			NetClient mNetClient = new NetClient();
			UserMessage mDirInfo = baseApplication
					.getUserMessage(getSelfActivity());
			if (mDirInfo != null) {
				// The form part is keyed by the file path, named "Upload|<uid>|business", and sent
				// as multipart/form-data.
				params.put(MyImageFolderAdapter.mSelectedImage.get(0), fis,
						"Upload" + "|" + mDirInfo.getUid() + "|" + "business",
						"multipart/form-data");
				// Counted before the post, so the poller waits for this response.
				pendingUploads++;

				mNetClient.post("http://203.0.113.10:8080/app/imageupload", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// Decremented on both success and failure; otherwise the poller
								// would reschedule forever.
								pendingUploads--;
								DebugLog.info("tag", content);
								DialogManager.getInstance().dismissAll();
								// A null or empty URL leaves PIC1 empty, so this image is left out
								// of the joined list.
								String picurl = JsonUtils.parseUploadUrl(content);
								if (picurl != null && !picurl.equals("")) {
									DebugLog.info("tag", "上传的图片" + picurl
											+ "$$$$$" + _imgIndex);
									PreferenceHelper.saveValue(getSelfActivity(), "UPIMG","PIC1", picurl);
									showToast("上传成功");
								} else {
									showToast("图片上传失败");
								}
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								pendingUploads--;
								DebugLog.info("tag", content + "ddddddd");
								showToast("图片上传失败");
							}
						});
			}
		}

	}

	/**
	 * Same flow as SendImgFile, but for the second selected image, saved under PIC2.
	 */
	class SendImgFile1 {
		int _imgIndex;

		public SendImgFile1(int index) {
			_imgIndex = index;
		}

		public void sendImgFile() {
			FileInputStream fis = null;
			try {
				DebugLog.info("tag", "ooooo"+ MyImageFolderAdapter.mSelectedImage.get(1) );
				fis = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(1));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				return;
			}
			RequestParams params = new RequestParams();
			NetClient mNetClient = new NetClient();
			UserMessage mDirInfo = baseApplication

			.getUserMessage(getSelfActivity());

			if (mDirInfo != null) {
				params.put(MyImageFolderAdapter.mSelectedImage.get(1), fis,
						"Upload" + "|" + mDirInfo.getUid() + "|" + "business",
						"multipart/form-data");
				pendingUploads++;

				mNetClient.post("http://203.0.113.10:8080/app/imageupload", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								pendingUploads--;
								DebugLog.info("tag", content);
								DialogManager.getInstance().dismissAll();
								String picurl = JsonUtils.parseUploadUrl(content);
								if (picurl != null && !picurl.equals("")) {
									DebugLog.info("tag", "上传的图片" + picurl
											+ "$$$$$" + _imgIndex);
									PreferenceHelper.saveValue(getSelfActivity(), "UPIMG","PIC2", picurl);
									showToast("上传成功");
								} else {
									showToast("图片上传失败");
								}
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								pendingUploads--;
								DebugLog.info("tag", content + "ddddddd");
								showToast("图片上传失败");
							}
						});
			}
		}

	}

	/**
	 * Same flow again for the third selected image, saved under PIC3.
	 */
	class SendImgFile2 {
		int _imgIndex;

		public SendImgFile2(int index) {
			_imgIndex = index;
		}

		public void sendImgFile() {
			FileInputStream fis = null;
			try {
				DebugLog.info("tag", "ooooo"+ MyImageFolderAdapter.mSelectedImage.get(2));
				fis = new FileInputStream(MyImageFolderAdapter.mSelectedImage.get(2));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("图片上传失败");
				return;
			}
			RequestParams params = new RequestParams();
			NetClient mNetClient = new NetClient();
			UserMessage mDirInfo = baseApplication
					.getUserMessage(getSelfActivity());
			if (mDirInfo != null) {
				params.put(MyImageFolderAdapter.mSelectedImage.get(2), fis,
						"Upload" + "|" + mDirInfo.getUid() + "|" + "business",
						"multipart/form-data");
				pendingUploads++;

				mNetClient.post("http://203.0.113.10:8080/app/imageupload", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								pendingUploads--;
								DebugLog.info("tag", content);
								DialogManager.getInstance().dismissAll();
								String picurl = JsonUtils.parseUploadUrl(content);
								if (picurl != null && !picurl.equals("")) {
									DebugLog.info("tag", "上传的图片" + picurl
											+ "$$$$$" + _imgIndex);
									PreferenceHelper.saveValue(getSelfActivity(), "UPIMG","PIC3", picurl);
									showToast("上传成功");
								} else {
									showToast("图片上传失败");
								}
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								pendingUploads--;
								DebugLog.info("tag", content + "ddddddd");
								showToast("图片上传失败");
							}
						});
			}
		}

	}

	// 返回键弹出确认框，其他按键照常处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back opens the confirm dialog, so repeats from holding the key
		// do not stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DialogUtil
					.showConfirm(getSelfActivity(), "提示",
							"您确认取消上传笔记作业?",
							new DialogUtil.ClickCallback() {
								@Override
								public void onClick() {
									ActivityManager
											.getInstance()
											.finishActivitiesByClass(
													CurriculumAddNoteworkActivity.class);
									MyImageFolderAdapter.mSelectedImage
											.clear();
									overridePendingTransition(
											R.anim.right_in,
											R.anim.right_out);
								}
							}).show();
		}
		// Back is always consumed, so the screen closes only through the dialog's confirm; other
		// keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/* 获取屏幕的宽度和高度 */
	private void getWindowWH() {
		// Fills the screenWidth and screenHeight fields with the display size in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 屏幕的宽度
		int screenHeight = dm.heightPixels; // 屏幕的高度
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public String saveToLocal(Bitmap bitmap) {
		// The folder is not created here; if it is missing, opening the stream throws
		// FileNotFoundException and null is returned.
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/.mzone" + File.separator + "pictures", "zone"
				+ System.currentTimeMillis());
		// The File is turned into its path and "temp.jpg" is appended, giving names like
		// ".../pictures/zone123temp.jpg".
		String fileName = dirFile + "temp.jpg";
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			// Re-encodes at JPEG quality 50, so the stored copy is usually smaller than the camera
			// original.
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
		// Returns the written path, or null after either exception.
		return fileName;
	}

}
