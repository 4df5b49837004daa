/*
 * Collects a shop review and submits it through ShopApi: a star rating, three 1–5 scores picked by
 * tapping label rows, free text and up to three photos. initViews builds the score rows and photo
 * slots and wires their listeners. RatingLevelClickListener calls setScore, which keeps
 * labelGroups and selectedScores in step by group index 0–2. Picked or captured photos return
 * through onActivityResult, where they are cropped, shown in the slot at currentImageIndex,
 * written to disk and sent by ImageUploadTask, which reads the shared uploadPath field. onClick
 * validates and posts the review, while onKeyDown and back decide whether leaving needs a
 * confirmation.
 */
package com.jalnenor.ui.business.into;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.business.ShopDetailContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.shop.ShopApi;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.CropImageActivity;
import com.jalnenor.util.ActivityImageHelper;
import com.jalnenor.util.SampledBitmapLoader;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntoCommentAdd extends BaseActivity implements View.OnClickListener {
	// 评论内容
	EditText contentEdit;
	TextView contentCountText; // 输入字数控制与提示
	RatingBar ratingBar;
	Button submitButton;
	private RelativeLayout dimension1Layout, dimension1ClickLayout;
	private RelativeLayout dimension2Layout, dimension2ClickLayout;
	private RelativeLayout dimension3Layout, dimension3ClickLayout;
	private TextView dimension1Label1, dimension1Label2, dimension1Label3,
			dimension1Label4, dimension1Label5;

	private TextView dimension2Label1, dimension2Label2, dimension2Label3,
			dimension2Label4, dimension2Label5;
	private TextView dimension3Label1, dimension3Label2, dimension3Label3,
			dimension3Label4, dimension3Label5;
	private TextView dimension1Title;
	private TextView dimension2Title;
	private TextView dimension3Title;
	private TextView titleText;
	/**
	 * One list per score row, added in group order 0, 1, 2, each holding that row's five labels
	 * from left to right; setScore indexes it with the group number.
	 */
	private ArrayList<ArrayList<TextView>> labelGroups;// 评分标签组
	/**
	 * Parallel to labelGroups: element k is the level 1–5 chosen for row k, or 0 while the row is
	 * untouched; onClick refuses to submit while any element is 0.
	 */
	ArrayList<Integer> selectedScores; // 三项评分的分数
	/**
	 * One fifth of the row width in pixels; tapping level n widens that row's click background to
	 * n times this value.
	 */
	private int labelWidth;
	private int rowHeight;
	// 评价图片
	private ArrayList<ImageView> deleteButtons;
	/**
	 * The three photo slots in display order; their tags are read as image1, image2 and image3
	 * both on submit and on back.
	 */
	ArrayList<ImageView> imageViews;
	/**
	 * Slot that onActivityResult fills and hands to ImageUploadTask, so it must name the target
	 * slot before a picked or captured photo comes back.
	 */
	int currentImageIndex;

	// 商铺id
	String shopId;
	/**
	 * Filled by readScreenSize just before each decode and used as the bounds for sampled
	 * decoding; zero until then.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Folder on external storage that holds both the camera file named in cameraPath and the
	 * re-encoded copy 1.jpg.
	 */
	public String picturesDir = Environment.getExternalStorageDirectory()
			+ "/.mzone" + File.separator + "pictures";
	File cameraFile;
	private RelativeLayout backLayout;
	ActivityImageHelper imageHelper;
	/**
	 * Empty until loadShopInfo runs; the 4096 and 4099 results read the photo from this file.
	 */
	String cameraPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageHelper = ActivityImageHelper.getInstance();
		setContentView(R.layout.business_comment_add);
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, so the text box and submit
		// button are not covered.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 默认隐藏键盘
		// 初始化界面元素
		initViews();
		// Must follow initViews, because it writes into dimension1Title and titleText, which
		// initViews looks up.
		loadShopInfo();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		// The three label lists and the three zero scores are added in the same order, so group
		// index k addresses the same row in both lists.
		labelGroups = new ArrayList<ArrayList<TextView>>();
		selectedScores = new ArrayList<Integer>();
		ArrayList<TextView> labels1 = new ArrayList<TextView>(); // 第一项评分标签
		ArrayList<TextView> labels2 = new ArrayList<TextView>(); // 第二项评分标签
		ArrayList<TextView> labels3 = new ArrayList<TextView>();
		labelGroups.add(labels1);
		labelGroups.add(labels2);
		labelGroups.add(labels3);
		selectedScores.add(0);
		selectedScores.add(0);
		selectedScores.add(0);

		// 总体评分星级
		ratingBar = (RatingBar) findViewById(R.id.comment_rb);
		// 标题
		titleText = (TextView) findViewById(R.id.comment_title_tv);
		// 评分项1
		dimension1Title = (TextView) findViewById(R.id.comment_fen1_tv);
		dimension1Layout = (RelativeLayout) findViewById(R.id.comment_fen1_bg_rl);
		dimension1ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen1_clickbg_rl);

		dimension1Label1 = (TextView) findViewById(R.id.comment_fen1_tv1);
		labels1.add(dimension1Label1);
		dimension1Label2 = (TextView) findViewById(R.id.comment_fen1_tv2);
		labels1.add(dimension1Label2);
		dimension1Label3 = (TextView) findViewById(R.id.comment_fen1_tv3);
		labels1.add(dimension1Label3);
		dimension1Label4 = (TextView) findViewById(R.id.comment_fen1_tv4);
		labels1.add(dimension1Label4);
		dimension1Label5 = (TextView) findViewById(R.id.comment_fen1_tv5);
		labels1.add(dimension1Label5);
		

		// 评分项2
		dimension2Title = (TextView) findViewById(R.id.comment_fen2_tv);
		dimension2Layout = (RelativeLayout) findViewById(R.id.comment_fen2_bg_rl);
		dimension2ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen2_clickbg_rl);

		dimension2Label1 = (TextView) findViewById(R.id.comment_fen2_tv1);
		labels2.add(dimension2Label1);
		dimension2Label2 = (TextView) findViewById(R.id.comment_fen2_tv2);
		labels2.add(dimension2Label2);
		dimension2Label3 = (TextView) findViewById(R.id.comment_fen2_tv3);
		labels2.add(dimension2Label3);
		dimension2Label4 = (TextView) findViewById(R.id.comment_fen2_tv4);
		labels2.add(dimension2Label4);
		dimension2Label5 = (TextView) findViewById(R.id.comment_fen2_tv5);
		labels2.add(dimension2Label5);
		

		// 评分项3
		dimension3Title = (TextView) findViewById(R.id.comment_fen3_tv);
		dimension3Layout = (RelativeLayout) findViewById(R.id.comment_fen3_bg_rl);
		dimension3ClickLayout = (RelativeLayout) findViewById(R.id.comment_fen3_clickbg_rl);

		dimension3Label1 = (TextView) findViewById(R.id.comment_fen3_tv1);
		labels3.add(dimension3Label1);
		dimension3Label2 = (TextView) findViewById(R.id.comment_fen3_tv2);
		labels3.add(dimension3Label2);
		dimension3Label3 = (TextView) findViewById(R.id.comment_fen3_tv3);
		labels3.add(dimension3Label3);
		dimension3Label4 = (TextView) findViewById(R.id.comment_fen3_tv4);
		labels3.add(dimension3Label4);
		dimension3Label5 = (TextView) findViewById(R.id.comment_fen3_tv5);
		labels3.add(dimension3Label5);

		// 计算评分行宽高及每个标签宽度
		int maxWidth = getWindowWidth() - dip2px(getSelfActivity(), 75.0F);
		rowHeight = dip2px(getSelfActivity(), 40.0F);
		labelWidth = maxWidth / 5;
		
		// 初始化标签位置
		LinearLayout.LayoutParams dimensionLayoutParams = new LinearLayout.LayoutParams(
				maxWidth, rowHeight);
		dimension1Layout.setLayoutParams(dimensionLayoutParams);
		dimension2Layout.setLayoutParams(dimensionLayoutParams);
		dimension3Layout.setLayoutParams(dimensionLayoutParams);

		// 第一评分项标签位置
		RelativeLayout.LayoutParams d1l1Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		dimension1Label1.setLayoutParams(d1l1Params);	
		RelativeLayout.LayoutParams d1l2Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l2Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv1);
		dimension1Label2.setLayoutParams(d1l2Params);
		RelativeLayout.LayoutParams d1l34Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l34Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv2);
		dimension1Label3.setLayoutParams(d1l34Params);		
		RelativeLayout.LayoutParams d1l4Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l4Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv3);
		dimension1Label4.setLayoutParams(d1l4Params);
		RelativeLayout.LayoutParams d1l5Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l5Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv4);
		dimension1Label5.setLayoutParams(d1l5Params);
		

		
		
		// 为第一个评分项目标签设置点击事件
		dimension1Label1.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 1, 0));
		dimension1Label2.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 2, 0));
		dimension1Label3.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 3, 0));
		dimension1Label4.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 4, 0));
		dimension1Label5.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 5, 0));
		
		// 第一评分项标签位置
		RelativeLayout.LayoutParams d1l1ScaleParams = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		dimension1Label1.setLayoutParams(d1l1ScaleParams);	
		RelativeLayout.LayoutParams d1l2ScaleParams = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l2ScaleParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv1);
		dimension1Label2.setLayoutParams(d1l2ScaleParams);
		RelativeLayout.LayoutParams d1l34ScaleParams = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l34ScaleParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv2);
		dimension1Label3.setLayoutParams(d1l34ScaleParams);		
		RelativeLayout.LayoutParams d1l4ScaleParams = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l4ScaleParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv3);
		dimension1Label4.setLayoutParams(d1l4ScaleParams);
		RelativeLayout.LayoutParams d1l5ScaleParams = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d1l5ScaleParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen1_tv4);
		dimension1Label5.setLayoutParams(d1l5ScaleParams);
		

		
		
		// 为第一个评分项目标签设置点击事件
		dimension1Label1.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 1, 0));
		dimension1Label2.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 2, 0));
		dimension1Label3.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 3, 0));
		dimension1Label4.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 4, 0));
		dimension1Label5.setOnClickListener(new RatingLevelClickListener(
				dimension1ClickLayout, 5, 0));
		
		
		
		
		
		// 第二评分项标签位置
		RelativeLayout.LayoutParams d2l1Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		dimension2Label1.setLayoutParams(d2l1Params);
		RelativeLayout.LayoutParams d2l2Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d2l2Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv1);
		dimension2Label2.setLayoutParams(d2l2Params);
		RelativeLayout.LayoutParams d2l3Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d2l3Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv2);
		dimension2Label3.setLayoutParams(d2l3Params);
		RelativeLayout.LayoutParams d2l4Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d2l4Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv3);
		dimension2Label4.setLayoutParams(d2l4Params);
		RelativeLayout.LayoutParams d2l5Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d2l5Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen2_tv4);
		dimension2Label5.setLayoutParams(d2l5Params);
		// 为第二个评分项目标签设置点击事件
		dimension2Label1.setOnClickListener(new RatingLevelClickListener(
				dimension2ClickLayout, 1, 1));
		dimension2Label2.setOnClickListener(new RatingLevelClickListener(
				dimension2ClickLayout, 2, 1));
		dimension2Label3.setOnClickListener(new RatingLevelClickListener(
				dimension2ClickLayout, 3, 1));
		dimension2Label4.setOnClickListener(new RatingLevelClickListener(
				dimension2ClickLayout, 4, 1));
		dimension2Label5.setOnClickListener(new RatingLevelClickListener(
				dimension2ClickLayout, 5, 1));
		

		// 第三评分项标签位置
		RelativeLayout.LayoutParams d3l1Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		dimension3Label1.setLayoutParams(d3l1Params);
		RelativeLayout.LayoutParams d3l2Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d3l2Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv1);
		dimension3Label2.setLayoutParams(d3l2Params);
		RelativeLayout.LayoutParams d3l3Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d3l3Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv2);
		dimension3Label3.setLayoutParams(d3l3Params);
		RelativeLayout.LayoutParams d3l4Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d3l4Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv3);
		dimension3Label4.setLayoutParams(d3l4Params);
		RelativeLayout.LayoutParams d3l5Params = new RelativeLayout.LayoutParams(
				labelWidth, rowHeight);
		d3l5Params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_fen3_tv4);
		dimension3Label5.setLayoutParams(d3l5Params);
		

		// 为第三个评分项目标签设置点击事件
		dimension3Label1.setOnClickListener(new RatingLevelClickListener(
				dimension3ClickLayout, 1, 2));
		dimension3Label2.setOnClickListener(new RatingLevelClickListener(
				dimension3ClickLayout, 2, 2));
		dimension3Label3.setOnClickListener(new RatingLevelClickListener(
				dimension3ClickLayout, 3, 2));
		dimension3Label4.setOnClickListener(new RatingLevelClickListener(
				dimension3ClickLayout, 4, 2));
		dimension3Label5.setOnClickListener(new RatingLevelClickListener(
				dimension3ClickLayout, 5, 2));
		

		// 评论图片布局
		imageViews = new ArrayList<ImageView>();
		deleteButtons = new ArrayList<ImageView>();

		LinearLayout imagesLayout = (LinearLayout) findViewById(R.id.comment_imgs_ll);
		// Each slot is a square one third of the window width minus 30 dp, and the image inside is
		// 10 dp smaller and centred; e.g. 1080 px with 30 dp as 90 px gives 330 px slots, and with
		// 10 dp as 30 px gives 300 px images.
		int parentPadding = dip2px(getSelfActivity(), 30.0F);
		int imageWidth = (getWindowWidth() - parentPadding) / 3;
		// There are exactly three slots; index i goes to both listeners and matches the slot's
		// position in imageViews, in deleteButtons and in the image1..image3 order sent on submit.
		for (int i = 0; i < 3; i++) {
			View view = LayoutInflater.from(getSelfActivity()).inflate(
					R.layout.business_comment_img, null);
			ImageView image = (ImageView) view.findViewById(R.id.comment_img); // 缩略图显示
			ImageView deleteImg = (ImageView) view
					.findViewById(R.id.comment_img_del); // 删除该图片
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					imageWidth, imageWidth);
			// The view is inflated with a null parent, so its size is set explicitly here before
			// it is added to imagesLayout.
			view.setLayoutParams(layoutParams);
			int imagePadding = dip2px(getSelfActivity(), 10.0F);
			int imageWidthParam = imageWidth - imagePadding;
			RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
					imageWidthParam, imageWidthParam);
			imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			image.setLayoutParams(imgLayoutParams);
			image.setOnClickListener(new PhotoPickClickListener(this, i));

			deleteImg.setOnClickListener(new RemovePhotoClickListener(this, i));

			imageViews.add(image);
			deleteButtons.add(deleteImg);
			imagesLayout.addView(view);
		}
		contentCountText = (TextView) findViewById(R.id.comment_content_num_tv);
		contentEdit = (EditText) findViewById(R.id.comment_content_et); // 输入内容
		contentEdit.addTextChangedListener(new CommentTextWatcher(this));
		submitButton = (Button) findViewById(R.id.comment_submit); // 提交按钮
		submitButton.setOnClickListener(this);

	}

	/**
	 * 接受传值，初始化分类特有标题名称
	 */
	private void loadShopInfo() {
		// Either extra may be absent, in which case getStringExtra gives null; shoptype is passed
		// to ShopDetailContent as it is.
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopid");
		String shoptype = intent.getStringExtra("shoptype");
		dimension1Title.setText(ShopDetailContent.getFenName(shoptype)); // 评分项目1标题
		titleText.setText(ShopDetailContent.getFenTitleName(shoptype)); // 页面标题
		// The camera file is named after the user's phone number with "_l.jpg" inside picturesDir;
		// with no user message, a fixed name is used instead.
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			cameraPath = picturesDir + File.separator
					+ baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber()
					+ "_l.jpg";
		} else {
			cameraPath = picturesDir + File.separator + "13800000000"
					+ "_l.jpg";
		}
	}

	/**
	 * 为评分标签设置值
	 * 
	 * @param type
	 *            评分种类
	 * @param level
	 *            等级
	 */
	public void setScore(int type, int level) {
		// 标签图片变化
		for (int i = 0; i < labelGroups.get(type).size(); i++) {
			// Labels whose index is below level turn white and the rest turn grey, then the level
			// is stored; e.g. type 1, level 3 whitens labels 0–2 of the second row, greys labels
			// 3–4 and sets selectedScores[1] to 3, while a type outside 0–2 throws
			// IndexOutOfBoundsException.
			if (i < level) {
				labelGroups.get(type).get(i).setTextColor(Color.WHITE);
			} else {
				labelGroups.get(type).get(i)
						.setTextColor(Color.rgb(111, 111, 111));
			}
		}
		// 设置分数值
		selectedScores.set(type, level);
	}

	/**
	 * 评论提交监听
	 */
	@Override
	public void onClick(View v) {
		// Checks run in order (stars, scores, text, login), and the first one that fails shows a
		// toast and returns without sending anything.
		switch (v.getId()) {
		case R.id.comment_submit:
			float starNum = ratingBar.getRating();
			// The rating is rounded only for this check: 0.4 rounds to 0 and is rejected, 0.5
			// rounds to 1 and passes, and the raw float starNum is what gets sent.
			int star = Math.round(starNum);
			if (star == 0) {
				showToast("请输入星级评价(*@_@*)");
				return;
			}
			int score1 = selectedScores.get(0).intValue();
			int score2 = selectedScores.get(1).intValue();
			int score3 = selectedScores.get(2).intValue();
			// Each score stays 0 until a label in its row is tapped, so all three rows must have
			// been tapped.
			if (score1 == 0 || score2 == 0 || score3 == 0) {
				showToast("请输入评分(*@_@*)");
				return;
			}
			String commentContent = contentEdit.getText().toString().trim();

			// Emptiness is checked after trim but before symbols are stripped, so text made only
			// of the listed symbols passes here and is then sent as an empty string.
			if (commentContent.length() == 0) {
				showToast("请输入评价内容(*@_@*)");
				return;
			}
			// 去除换行等特殊符号
			if (!CommonUtils.isBlank(commentContent)
					&& commentContent.contains("\n")) {
				// Removes every newline, so the text is sent as a single line.
				commentContent = commentContent.replaceAll("\n", "");
			}
			// A character class of ASCII and full-width punctuation; every match is deleted, e.g.
			// "good!!(really)" becomes "goodreally".
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}‘”“’]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(commentContent);
			commentContent = m.replaceAll("").toString();

			// Each slot's tag, converted by AppUtil.toStringOrDefault, is the image value sent for
			// that slot, always in slot order 0, 1, 2.
			String image1 = AppUtil.toStringOrDefault(
					imageViews.get(0).getTag(), 0);
			String image2 = AppUtil.toStringOrDefault(
					imageViews.get(1).getTag(), 0);
			String image3 = AppUtil.toStringOrDefault(
					imageViews.get(2).getTag(), 0);
			DebugLog.info("IntoCommentAdd", "上传的图片1" + image1);
			UserMessage user = baseApplication.getUserMessage(getSelfActivity());
			if (user == null) {
				showToast("请先登录(*@_@*)");
				return;
			}
			// The button is disabled before the request goes out, so repeated taps cannot post the
			// review again while the progress dialog shows.
			submitButton.setClickable(false);
			DialogManager.getInstance().showProgress(this,
					"努力提交数据中，请稍后(^_^)");
			// Besides the request fields, the callback receives the activity together with
			// starNum, score1 and image1.
			ShopApi.addShopComment(this, "1", user.getUid(), shopId, starNum,
					score1, score2, score3, commentContent, image1, image2, image3,
					new CommentSubmitCallback(this, starNum, score1, image1));

			break;
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return IntoCommentAdd.this;
	}

	private String uploadPath;
	private Bitmap croppedBitmap;

	/**
	 * 评分标签点击事件监听器
	 * 
	 */
	class RatingLevelClickListener implements View.OnClickListener {
		RelativeLayout bgLayout;
		int level;
		int group;

		public RatingLevelClickListener(RelativeLayout bgLayout, int level,
				int group) {
			this.bgLayout = bgLayout;
			this.level = level;
			this.group = group;
		}

		@Override
		public void onClick(View v) {
			// The click background is resized to level times labelWidth at row height, so it
			// covers labels 1 through level; e.g. level 3 with labelWidth 171 gives a 513 px
			// background, and these new params replace any earlier ones on bgLayout.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					labelWidth * level, rowHeight);
			bgLayout.setLayoutParams(layoutParams);
			// setScore then recolours the row's labels and records the level for this group.
			setScore(group, level);
		}

	}

	/**
	 * 从uri中获取图片路径，并跳转至图片裁剪界面
	 * 
	 * @param uri
	 */
	private void cropImageFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Intent intent;
		// A URI with an authority is resolved through the content resolver's DATA column, while
		// one without an authority is used directly as a file path.
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			Cursor cursor = getContentResolver().query(uri, proj, null, null,
					null);
			if (null == cursor) {
				Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
				return;
			}
			int columnIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			// The cursor is closed on every exit once it has been opened; an empty cursor and a
			// missing DATA column both count as "not found".
			if (!cursor.moveToFirst() || columnIndex < 0) {
				cursor.close();
				Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
				return;
			}
			String path = cursor.getString(columnIndex);
			cursor.close();
			intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", path);
			// Both branches start the crop screen under request code 4098, whose result
			// onActivityResult decodes.
			startActivityForResult(intent, 4098);
		} else {
			intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", uri.getPath());
			startActivityForResult(intent, 4098);
		}
	}

	/**
	 * 将bitmap保存至指定地址
	 * 
	 * @param filePath
	 * @param imgBitmap
	 * @param quality
	 */
	public void saveBitmap(String filePath, Bitmap imgBitmap, int quality) {
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				// Parent folders and an empty file are created when the file is missing; a failure
				// here is only logged, and opening the stream below decides the outcome.
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			// A failed JPEG encode deletes the file, as does failing to open it, so the 4099
			// branch can treat the file's existence afterwards as success.
			if (!imgBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
					fileOutputStream)) {
				file.delete();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			// The stream is closed in finally whether or not encoding succeeded.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 接收图片界面返回数据，并设置图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request 4096 with RESULT_OK sends the photo at cameraPath to the crop screen under 4099;
		// any other result code is ignored.
		if (requestCode == 4096) {
			if (resultCode == Activity.RESULT_OK) {// 如果返回数据
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("path", cameraPath);
				startActivityForResult(intent, 4099);
			}

		} else if (requestCode == 4097) {
			// 4097 needs RESULT_OK and a data URI; the URI then goes through cropImageFromUri,
			// which starts the crop under 4098.
			if (resultCode == Activity.RESULT_OK && null != result
					&& null != result.getData()) {
				cropImageFromUri(result.getData());
			} else {
				Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 4098) {
			// A null result is taken as a cancelled crop, and no slot changes.
			if (result == null) {
				Toast.makeText(this, "取消裁剪图片", Toast.LENGTH_SHORT).show();
				return;
			}
			String path = result.getStringExtra("path");
			BitmapFactory.decodeFile(path);
			// The screen size is refreshed right before decoding, so the sampling bounds match the
			// current display.
			readScreenSize();
			try {
				SampledBitmapLoader loader = new SampledBitmapLoader();
				croppedBitmap = loader.decodeSampledBitmap(path, screenWidth,
						screenHeight);
			} catch (Exception e) {
				croppedBitmap = null;
			}
			if (croppedBitmap != null) {
				// A copy is written to picturesDir/1.jpg for this slot before the upload starts.
				uploadPath = picturesDir + File.separator + "1.jpg";

				imageViews.get(currentImageIndex).setImageDrawable(
						new BitmapDrawable(croppedBitmap));
				imageViews.get(currentImageIndex).setScaleType(
						ImageView.ScaleType.FIT_XY);
				saveBitmap(uploadPath, croppedBitmap, 100);
				// The delete button is shown only for the slot that now holds an image.
				deleteButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
				ImageUploadTask imageUploadTask = new ImageUploadTask(
						currentImageIndex);
				DialogManager.getInstance().showProgress(this,
						"努力加载中，请稍后(^_^)");
				// upload() opens whatever uploadPath holds when it runs, so resetting it here to
				// the returned path makes the task read the crop screen's file, not the 1.jpg
				// copy.
				uploadPath = path;
				imageUploadTask.upload();
			}

		} else if (requestCode == 4099) {
			// 调用相机后的数据
			readScreenSize();
			try {
				SampledBitmapLoader loader = new SampledBitmapLoader();
				croppedBitmap = loader.decodeSampledBitmap(cameraPath,
						screenWidth, screenHeight);
			} catch (Exception e) {
				croppedBitmap = null;
			}
			if (croppedBitmap != null) {
				uploadPath = picturesDir + File.separator + "1.jpg";
				saveBitmap(uploadPath, croppedBitmap, 100);
				// This relies on saveBitmap deleting the file when encoding fails; if the file is
				// missing, the method stops before the slot is touched.
				if (!new File(uploadPath).exists()) {
					Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
					return;
				}

				imageViews.get(currentImageIndex).setImageDrawable(
						new BitmapDrawable(croppedBitmap));
				imageViews.get(currentImageIndex).setScaleType(
						ImageView.ScaleType.FIT_XY);
				deleteButtons.get(currentImageIndex).setVisibility(View.VISIBLE);
				ImageUploadTask imageUploadTask = new ImageUploadTask(
						currentImageIndex);
				DialogManager.getInstance().showProgress(this,
						"努力加载中，请稍后(^_^)");
				// uploadPath still points at 1.jpg here, so the re-encoded copy is what gets
				// uploaded.
				imageUploadTask.upload();
			}
		}
	}

	/**
	 * 分辨率获取
	 */
	private void readScreenSize() {
		// Fills screenWidth and screenHeight in pixels from the default display.
		DisplayMetrics dm = new DisplayMetrics();
		// 下面用于缩放图片
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 图片上传任务
	 * 
	 */
	class ImageUploadTask {
		final IntoCommentAdd activity = IntoCommentAdd.this;
		/**
		 * The slot index is captured when the task is created, so later changes to
		 * currentImageIndex do not change which slot this task belongs to.
		 */
		int position;

		public ImageUploadTask(int position) {
			this.position = position;
		}

		public void upload() {
			FileInputStream filestream = null;
			try {
				// uploadPath is read here, when upload runs; if the file cannot be opened, all
				// dialogs are dismissed and a failure toast is shown.
				filestream = new FileInputStream(uploadPath);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				DialogManager.getInstance().dismissAll();
				showToast("图片上传失败");
				return;
			}

			RequestParams params = new RequestParams();
			NetClient nc = new NetClient();
			new HashMap<String, String>();
			UserMessage user = baseApplication.getUserMessage(IntoCommentAdd.this);
			// The post is made only when a user message exists; the file goes out under uploadPath
			// as its key, and the response goes to ImageUploadResponseHandler together with this
			// task.
			if (user != null) {
				// 业务标志，格式为 Upload|<uid>|<业务id>，此处业务id为business_XN
				params.put(uploadPath, filestream, "Upload" + "|" + ""
						+ user.getUid() + "|" + "business_XN",
						"multipart/form-data");
				nc.post("http://203.0.113.10:8080/mzone_app_new/imageupload",
						params, new ImageUploadResponseHandler(this));
			} 
		}
	}

	
	/**
	 * 点击返回事件监听
	 */
	@Override
	protected void back(View v) {
		// The header back area gets a CancelCommentClickListener built with this activity, in
		// place of the base class's back handling.
		v.setOnClickListener(new CancelCommentClickListener(this));
	}

	/**
	 * 按返回键提示判断是否取消商铺评论
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first BACK event of a press is handled here; key repeats and all other keys go
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {			
			float starNum = ratingBar.getRating();
			int score1 = selectedScores.get(0).intValue();
			int score2 = selectedScores.get(1).intValue();
			int score3 = selectedScores.get(2).intValue();
			String commentContent = contentEdit.getText().toString().trim();
			String image1 = AppUtil.toStringOrDefault(imageViews.get(0).getTag(), 0);
			String image2 = AppUtil.toStringOrDefault(imageViews.get(1).getTag(), 0);
			String image3 = AppUtil.toStringOrDefault(imageViews.get(2).getTag(), 0);
			// 如果没填写，则直接返回，不做提醒
			if(Math.round(starNum) == 0 && commentContent.length() == 0 && image1.equals("")
					&&image2.equals("") && image3.equals("") && score1 == 0 && score2 == 0 && score3 == 0){
				// "Nothing entered" means all of these hold: stars round to 0, the trimmed text is
				// empty, all three converted tags equal "", and all three scores are 0. The
				// activity then finishes with a slide animation, without asking.
				ActivityManager.getInstance().finishActivitiesByClass(IntoCommentAdd.class);
				this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
			else
			{
				// Otherwise a confirmation dialog opens and CommentAddClickListener2 handles the
				// answer, so the activity stays open for now.
				DialogUtil.showConfirm(IntoCommentAdd.this, "提示",
						"您确认取消评论?",new CommentAddClickListener2(IntoCommentAdd.this)).show();
			}		
			// Both branches return false, and the superclass never sees this first BACK event.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
