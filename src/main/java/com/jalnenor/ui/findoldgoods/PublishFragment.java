/*
 * Builds and submits a form for listing a second-hand item, with optional card-number input and up
 * to two pictures. newInstance stores the chosen category in a static field; onCreateView then
 * calls initViews, which reads it to pick classId and to show or hide the card-number row, so
 * newInstance must run before the view is created. The confirm button and both submit buttons run
 * the same chain of field checks, and each stops at its first failure. The first submit shows a
 * picture prompt whose callback sets skipPicturePrompt and calls validateAndSubmit again, which
 * then posts the listing through submitGoods. Picture taps record the target slot in shared fields
 * that onActivityResult later reads to decode, preview, save and upload the image.
 */
package com.jalnenor.ui.findoldgoods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.FragmentImageHelper;
import com.jalnenor.util.SampledBitmapLoader;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnTouchListener only to clear the red error background of a field as soon as the user
 * touches it again.
 */
public class PublishFragment extends BaseFragment implements View.OnTouchListener {
	String TAG = "TransferFragment";

	/** 选中的分类 */
	private static String category;
	private View rootView;
	/**
	 * Set in onCreate from getActivity(), while activity is set in onAttach; both point at the
	 * same attached host, and the code uses them interchangeably.
	 */
	FragmentActivity hostActivity;
	FragmentActivity activity;
	private LinearLayout categoryLayout;
	private RelativeLayout contactLayout;
	RelativeLayout phoneLayout;
	private RelativeLayout phoneNumberLayout;
	private RelativeLayout titleLayout;
	private LinearLayout phoneLayoutLinear;
	private LinearLayout priceLayoutLinear;
	private RelativeLayout priceLayout;
	private RelativeLayout positionLayout;
	TextView freeSubmit;
	TextView chargeSubmit;
	TextView cardNumberText;
	/**
	 * Shown in the category label until initViews replaces it with the category passed to
	 * newInstance.
	 */
	String categoryLabel = "号卡";
	RelativeLayout cardNumberLayout;
	EditText cardNumberEdit;
	TextView confirmButton;
	/**
	 * The edit fields are static so the static hasContent can read them; they hold the views of
	 * the most recently created instance.
	 */
	private static EditText titleEdit;
	private static EditText detailEdit;
	private static EditText priceEdit;
	private static EditText locationEdit;
	private static EditText contactEdit;
	private static EditText phoneEdit;
	/**
	 * Static copies of the trimmed field values, written by the validation chain and by hasContent
	 * and read by submitGoods.
	 */
	private static String title;
	private static String detail;
	private static String price;
	private static String location;
	static String contact;
	static String phone;
	/**
	 * "-1" while no category is chosen, otherwise "10" to "14" for the five categories in
	 * initViews; it is sent to the server as classId and selects the card-number rules.
	 */
	String classId;
	/**
	 * Sent as istrue for classId "10"; trueFlagOther is sent for "11". Both start as "0".
	 */
	String trueFlag = "0";
	String trueFlagOther = "0";
	String extraText;
	ImageView picIcon1;
	ImageView picIcon2;
	TextView picIcon1Text;
	TextView picIcon2Text;
	/**
	 * Target file returned by imageHelper.showChose; the camera result cases decode the photo from
	 * it.
	 */
	File cameraFile;

	/**
	 * An empty string means no picture is pending; hasContent treats a non-empty value as content,
	 * and uploadPicture opens this path.
	 */
	private static String picPath = "";
	/**
	 * Chosen when a slot is tapped and read when the picture result arrives, so the result fills
	 * slot 1 when true and slot 2 when false.
	 */
	boolean isFirstPic = true;
	/** 为 true 时不再提示添加图片 */
	boolean skipPicturePrompt;
	FragmentImageHelper imageHelper;
	private Bitmap bitmap;
	/**
	 * Outcome of the last saveBitmap call, checked right after each call.
	 */
	private boolean pictureSaved;
	/**
	 * Derived in onCreateView as picDir/<user phone>_l.jpg; it stays null when there is no
	 * logged-in user.
	 */
	String largePicPath;
	/**
	 * The slot image and its hint text that the next picture result updates, set together with
	 * isFirstPic.
	 */
	ImageView previewImage;
	TextView previewHint;
	/**
	 * "0" marks an empty slot. A tap opens the chooser only while the id is "0", clearPicture
	 * resets it, and both ids are sent as pic1 and pic2.
	 */
	String pic1Id = "0";
	String pic2Id = "0";
	/**
	 * Hidden ".mzone/pictures" folder under external storage, where the saved copies of pictures
	 * are written.
	 */
	public String picDir = Environment.getExternalStorageDirectory() + "/.mzone"
			+ File.separator + "pictures";

	private String userId;
	private String cityId;
	private String schoolId;
	private UserMessage userMessage;

	private String smallPicPath;
	ArrayList<String> categories;
	String pendingTag;
	String pendingText;
	SharedPreferences preferences;

	/**
	 * Set by the validation chains to the result of the last check of each field.
	 */
	private boolean cardNumberValid;
	private boolean titleValid;
	private boolean priceValid;
	private boolean locationValid;
	private boolean contactValid;
	private boolean phoneNumberValid;
	private boolean uploading = false;
	/**
	 * Records which slot was tapped last, as "pic_icon1" or "pic_icon2".
	 */
	String flag;
	TextView phoneText;
	/**
	 * Receives message 2 carrying the category picked in ProblemActivity; see onActivityResult
	 * case 0.
	 */
	Handler handler = new PublishHandler(this);

	/**
	 * Stores num under "number" and trims title into the static category, which initViews reads
	 * later. A null title throws at trim, and a new call replaces the category for every instance.
	 */
	static PublishFragment newInstance(int num, String title) {
		PublishFragment pFragment = new PublishFragment();

		Bundle args = new Bundle();
		args.putInt("number", num);
		pFragment.setArguments(args);

		category = title;
		category = category.trim();
		DebugLog.info("tag", category + "----");

		return pFragment;
	}

	/**
	 * Also opens the private "transfer" shared preferences from the attaching activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
		preferences = activity.getSharedPreferences("transfer", Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this.getActivity();
		// Arguments are assumed present, as newInstance always sets them; classId from "sign" is
		// used only if present, and initViews overwrites it for each known category.
		if (getArguments().containsKey("sign")) {
			classId = getArguments().getString("sign");
		}
		imageHelper = FragmentImageHelper.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with the host activity stored in onCreate, so onCreate must have run first.
		rootView = LayoutInflater.from(hostActivity).inflate(
				R.layout.transfer_activity, container, false);
		categories = new ArrayList<String>();
		initCategories();
		userMessage = application.getUserMessage(activity);
		// With a user, picture paths come from the phone number, e.g. 13800000000 gives
		// picDir/13800000000_l.jpg and picDir/13800000000_s.jpg; without one, the paths and ids
		// stay null.
		if (userMessage != null) {
			largePicPath = picDir + File.separator
					+ userMessage.getUserPhoneNumber()
					+ "_l.jpg";
			smallPicPath = picDir + File.separator
					+ userMessage.getUserPhoneNumber()
					+ "_s.jpg";
			userId = userMessage.getUid();
			cityId = userMessage.getCityId();
			schoolId = userMessage.getSchoolID();

		}
		initViews();
		return rootView;
	}

	/**
	 * 初始化分类列表
	 */
	private void initCategories() {
		// Clears first so a re-created view does not add the five labels twice; they match the
		// category names checked in initViews.
		categories.clear();
		categories.add("充值卡");
		categories.add("号卡");
		categories.add("手机");
		categories.add("书籍");
		categories.add("日常百货");
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		// Looks up every view before the category branch below, which changes visibility and text
		// on them.
		categoryLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_category_chose);
		priceLayoutLinear = (LinearLayout) rootView
				.findViewById(R.id.price_layout_linear);

		phoneLayoutLinear = (LinearLayout) rootView
				.findViewById(R.id.phone_layout_linear);

		phoneNumberLayout = (RelativeLayout) rootView
				.findViewById(R.id.phone_number_layout);

		contactLayout = (RelativeLayout) rootView
				.findViewById(R.id.contact_layout);
		addImage = (ImageView) rootView.findViewById(R.id.image_add);

		phoneText = (TextView) rootView.findViewById(R.id.phone_text);
		phoneLayout = (RelativeLayout) rootView.findViewById(R.id.phone_layout);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
		positionLayout = (RelativeLayout) rootView
				.findViewById(R.id.position_layout);
		splitLine1 = (ImageView) rootView.findViewById(R.id.split_line1);

		cardNumberText = (TextView) rootView
				.findViewById(R.id.card_number_text_view);
		cardNumberText.setText(categoryLabel);
		cardNumberText.setOnClickListener(clickListener);
		// 号码下一步
		confirmButton = (TextView) rootView.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(clickListener);
		cardNumberLayout = (RelativeLayout) rootView
				.findViewById(R.id.card_number_layout);
		cardNumberEdit = (EditText) rootView
				.findViewById(R.id.card_number_edit);
		cardNumberEdit.setOnTouchListener(this);
		cardNumberEdit.addTextChangedListener(new CardNumberWatcher(this));
		// Default limit of 11 characters, which the prepaid-card branch raises to 17.
		cardNumberEdit.setFilters(new InputFilter[] { new LengthFilter(11) });
		// "发布" is the generic entry: no category is chosen yet, classId is "-1", the card rows are
		// hidden and the label becomes clickable to open the category picker.
		if (category.equals("发布")) {
			classId = "-1";
			cardNumberText.setText("请选择类别");
			cardNumberText.setClickable(true);
			confirmButton.setVisibility(View.GONE);
			cardNumberLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
			splitLine1.setVisibility(View.GONE);
		} else {
			cardNumberText.setText(category);
			categoryLabel = category;
			// Each category gets a fixed classId: "充值卡" 11, "号卡" 10, "手机" 12, "书籍" 13, "日常百货" 14.
			// Only 10 and 11 show the card-number row and confirm button.
			if (category.equals("充值卡")) {
				// For prepaid cards the phone-row label is reused for the serial number, and its
				// drawables are removed.
				phoneText.setText("序列号");
				phoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				classId = "11";
				confirmButton.setVisibility(View.VISIBLE);
				cardNumberLayout.setVisibility(View.VISIBLE);

				cardNumberEdit.setHint("请输入充值卡号");
				cardNumberEdit.setText("");
				cardNumberEdit
						.setFilters(new InputFilter[] { new LengthFilter(17) });
			} else if (category.equals("号卡")) {

				classId = "10";

				confirmButton.setVisibility(View.VISIBLE);
				cardNumberLayout.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.VISIBLE);
				splitLine1.setVisibility(View.VISIBLE);
				cardNumberEdit.setHint("请输入电话号码");
				cardNumberEdit
						.setFilters(new InputFilter[] { new LengthFilter(11) });
				cardNumberEdit.setText("");
			} else if (category.equals("手机")) {
				phoneLayout.setVisibility(View.GONE);
				splitLine1.setVisibility(View.GONE);
				classId = "12";
			} else if (category.equals("书籍")) {

				phoneLayout.setVisibility(View.GONE);
				splitLine1.setVisibility(View.GONE);
				classId = "13";
			} else if (category.equals("日常百货")) {
				phoneLayout.setVisibility(View.GONE);
				splitLine1.setVisibility(View.GONE);
				classId = "14";
			}
		}
		freeSubmit = (TextView) rootView.findViewById(R.id.free_submit);
		freeSubmit.setOnClickListener(clickListener);
		chargeSubmit = (TextView) rootView.findViewById(R.id.charge_submit);
		chargeSubmit.setOnClickListener(clickListener);
		picIcon1 = (ImageView) rootView.findViewById(R.id.pic_icon1);
		picIcon1.setOnClickListener(clickListener);
		picIcon2 = (ImageView) rootView.findViewById(R.id.pic_icon2);
		picIcon2.setOnClickListener(clickListener);
		picIcon1Text = (TextView) rootView.findViewById(R.id.pic_icon1_text);
		picIcon2Text = (TextView) rootView.findViewById(R.id.pic_icon2_text);

		titleEdit = (EditText) rootView.findViewById(R.id.title_text_edit);
		titleEdit.setOnTouchListener(this);
		detailEdit = (EditText) rootView.findViewById(R.id.detial_text_edit);
		priceEdit = (EditText) rootView.findViewById(R.id.price_text_edit);
		priceEdit.setOnTouchListener(this);
		locationEdit = (EditText) rootView.findViewById(R.id.location_text_edit);
		locationEdit.setOnTouchListener(this);
		contactEdit = (EditText) rootView.findViewById(R.id.contact_text_edit);
		contactEdit.setOnTouchListener(this);
		phoneEdit = (EditText) rootView
				.findViewById(R.id.phone_number_text_edit);
		phoneEdit.setOnTouchListener(this);
		// Prefills phone and contact from the logged-in user and skips any null value; with no
		// user it hands off to transformLogin instead.
		if (application.getUserMessage(getSelfActivity()) != null) {
			String phoneNumber = application.getUserMessage(getSelfActivity())
					.getUserPhoneNumber();
			String name = application.getUserMessage(getSelfActivity()).getUserNick();
			if (phoneNumber != null) {

				phoneEdit.setText(phoneNumber);
			}

			if (name != null) {

				contactEdit.setText(name);
			}

		} else {
			transformLogin();
		}

		/**
		 * 关闭图片
		 */
		closeImage1 = (ImageView) rootView
				.findViewById(R.id.comment_image1_close);
		closeImage1.setOnClickListener(clickListener);
		closeImage2 = (ImageView) rootView
				.findViewById(R.id.comment_image2_close);
		closeImage2.setOnClickListener(clickListener);
	}

	/**
	 * Dispatches every click in the form by view id; the two submit buttons share
	 * validateAndSubmit and differ only in the pay flag.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.free_submit:
				// Free submit passes "0" and paid submit passes "1"; submitGoods sends this value
				// as isTop.
				validateAndSubmit("0");
				break;
			case R.id.charge_submit:
				validateAndSubmit("1");
				break;
			case R.id.card_number_text_view:
				// Opens ProblemActivity in choose mode with request code 0; onActivityResult case
				// 0 handles the picked category.
				Intent intent = new Intent(getSelfActivity(),
						ProblemActivity.class);
				categoryLayout.setVisibility(View.VISIBLE);
				intent.putExtra("flag", "chose");
				startActivityForResult(intent, 0);
				break;
			// Runs the same checks as validateAndSubmit but submits nothing. Each failure
			// highlights its field, shows a toast and returns, so only the first error appears, in
			// the order card number, title, price, location, contact, phone.
			case R.id.confirm:
				// For number cards the entry must be exactly 11 characters, e.g. "1380000" (7)
				// fails. For prepaid cards below, an empty entry passes and any other length but
				// 17 fails.
				if (classId.equals("10")) {
					String phoneNumber = cardNumberEdit.getText().toString()
							.trim();
					if (CommonUtils.isBlank(phoneNumber)) {
						cardNumberValid = false;

						phoneLayoutLinear
								.setBackgroundResource(R.drawable.pic_tixin);
						showToast("手机号不能为空");
						return;
					} else if (!CommonUtils.isBlank(phoneNumber)
							&& phoneNumber.length() != 11) {
						cardNumberValid = false;

						phoneLayoutLinear
								.setBackgroundResource(R.drawable.pic_tixin);
						showToast("请输入正确的手机号");
						return;
					} else {
						cardNumberValid = true;
						phoneLayoutLinear.setBackgroundResource(R.color.white_bg);

					}
				}
				if (classId.equals("11")) {
					String phoneNumber = cardNumberEdit.getText().toString()
							.trim();
					if (!CommonUtils.isBlank(phoneNumber)
							&& phoneNumber.length() != 17) {
						cardNumberValid = false;

						phoneLayoutLinear
								.setBackgroundResource(R.drawable.pic_tixin);
						showToast("请输入正确的充值卡号");
						return;
					} else {
						cardNumberValid = true;
						phoneLayoutLinear.setBackgroundResource(R.color.white_bg);

					}
				}

				title = titleEdit.getText().toString().trim();
				// The trimmed title must be 6 to 30 characters: "abcde" (5) fails, 6 or 30 pass,
				// 31 fails.
				if (title == null || title.length() > 30 || title.length() < 6) {
					titleValid = false;
					titleEdit.setBackgroundResource(R.drawable.pic_tixin);
					Toast.makeText(hostActivity, "请按照要求输入标题文字长度6-30", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					titleValid = true;
					titleEdit.setBackgroundResource(R.color.white_bg);

				}

				detail = detailEdit.getText().toString().trim();
				price = priceEdit.getText().toString().trim();
				// Price is only checked for being non-empty; its format is not checked.
				if ((price == null || price.length() == 0)) {
					priceValid = false;
					priceLayoutLinear.setBackgroundResource(R.drawable.pic_tixin);
					Toast.makeText(hostActivity, "价格不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else {
					priceValid = true;
					priceLayoutLinear.setBackgroundResource(R.color.white_bg);

				}

				location = locationEdit.getText().toString().trim();
				if (location == null || location.length() == 0) {
					locationValid = false;
					locationEdit.setBackgroundResource(R.drawable.pic_tixin);
					Toast.makeText(hostActivity, "位置不能为空", Toast.LENGTH_SHORT).show();
					return;
				} else {
					locationValid = true;
					locationEdit.setBackgroundResource(R.color.white_bg);

				}

				contact = contactEdit.getText().toString().trim();
				if (CommonUtils.isBlank(contact)) {
					contactValid = false;
					contactEdit.setBackgroundResource(R.drawable.pic_tixin);
					showToast("联系人不能为空");

					return;
				} else {
					contactValid = true;
					contactEdit.setBackgroundResource(R.color.white_bg);

				}
				phone = phoneEdit.getText().toString().trim();

				if (CommonUtils.isBlank(phone)) {
					phoneNumberValid = false;
					phoneEdit.setBackgroundResource(R.drawable.pic_tixin);
					showToast("手机号不能为空");

					return;
				} else if (phone.length() != 11) {
					phoneNumberValid = false;

					phoneEdit.setBackgroundResource(R.drawable.pic_tixin);
					showToast("手机号不是11位");

					return;
				} else {
					phoneNumberValid = true;

					phoneEdit.setBackgroundResource(R.color.white_bg);

				}

				break;
			case R.id.pic_icon1:
				flag = "pic_icon1";
				// Opens the chooser only for an empty slot; a filled slot must first be cleared
				// with its close icon.
				if ("0".equals(pic1Id)) {
					isFirstPic = true;
					previewImage = picIcon1;
					previewHint = picIcon1Text;
					cameraFile = imageHelper.showChose(activity, PublishFragment.this);
				}
				break;

			case R.id.pic_icon2:
				flag = "pic_icon2";
				if ("0".equals(pic2Id)) {
					isFirstPic = false;
					previewImage = picIcon2;
					previewHint = picIcon2Text;
					cameraFile = imageHelper.showChose(activity, PublishFragment.this);
				}
				break;
			// Close icons reset their slot through clearPicture.
			case R.id.comment_image1_close:
				clearPicture(1);
				break;
			case R.id.comment_image2_close:
				clearPicture(2);
				break;
			}

		}
	};

	private ImageView closeImage1;
	private ImageView closeImage2;
	/**
	 * Public static so other code can reach the last created instance's split line and add-image
	 * view.
	 */
	public static ImageView splitLine1;
	public static ImageView addImage;

	/**
	 * 清理图片
	 * 
	 * @param i
	 *            PosId
	 */
	private void clearPicture(int i) {
		// Resets one slot's id, close icon and placeholder image; any value other than 1 or 2 does
		// nothing. Either slot empties the shared picPath.
		if (i == 1) {
			picPath = "";
			pic1Id = "0";
			closeImage1.setVisibility(View.INVISIBLE);
			picIcon1.setScaleType(ScaleType.CENTER_CROP);
			picIcon1.setImageResource(R.drawable.up_load);
			return;
		}
		if (i == 2) {
			picPath = "";
			pic2Id = "0";
			closeImage2.setVisibility(View.INVISIBLE);
			picIcon2.setScaleType(ScaleType.CENTER_CROP);
			picIcon2.setImageResource(R.drawable.up_load);
			return;
		}

	}

	/**
	 * 验证并提交数据
	 */
	final void validateAndSubmit(final String pay) {

		// The first call only shows the picture prompt dialog. Its submitListener sets
		// skipPicturePrompt and calls this method again, and since the flag stays set, later
		// submits skip the prompt.
		if (!skipPicturePrompt) {
			DialogUtil
					.createNetDialogWithButtons(
							getSelfActivity(),
							"提示",
							"图片会让你的帖子更有吸引力哦！赶紧拍两张吧(^_^)",
							new dialogListener(),
							new submitListener(pay), "继续发布", "添加图片").show();

		} else if (classId.equals("-1")) {

			showToast("请选择类别");

			return;
		} else {
			// Repeats the confirm button's checks in the same order; submitGoods runs only when
			// every field passes.
			if (this.classId.equals("10")) {
				String phoneNumber = cardNumberEdit.getText().toString()
						.trim();
				if (CommonUtils.isBlank(phoneNumber)) {
					cardNumberValid = false;

					phoneLayoutLinear
							.setBackgroundResource(R.drawable.pic_tixin);
					showToast("手机号不能为空");
					return;
				} else if (!CommonUtils.isBlank(phoneNumber)
						&& phoneNumber.length() != 11) {
					cardNumberValid = false;

					phoneLayoutLinear
							.setBackgroundResource(R.drawable.pic_tixin);
					showToast("请输入正确的手机号");
					return;
				} else {
					cardNumberValid = true;

					phoneLayoutLinear.setBackgroundResource(R.color.white_bg);

				}
			}
			if (this.classId.equals("11")) {
				String phoneNumber = cardNumberEdit.getText().toString()
						.trim();
				if (!CommonUtils.isBlank(phoneNumber)
						&& phoneNumber.length() != 17) {
					cardNumberValid = false;

					phoneLayoutLinear
							.setBackgroundResource(R.drawable.pic_tixin);
					showToast("请输入正确的充值卡号");
					return;
				} else {
					cardNumberValid = true;

					phoneLayoutLinear.setBackgroundResource(R.color.white_bg);

				}
			}
			title = titleEdit.getText().toString().trim();
			if (title == null || title.length() > 30 || title.length() < 6) {
				titleValid = false;
				titleEdit.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(hostActivity, "请按照要求输入标题文字长度6-30", Toast.LENGTH_SHORT).show();
				return;
			} else {
				titleValid = true;
				titleEdit.setBackgroundResource(R.color.white_bg);

			}

			detail = detailEdit.getText().toString().trim();
			price = priceEdit.getText().toString().trim();

			if ((price == null || price.length() == 0)) {
				priceValid = false;
				priceLayoutLinear.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(hostActivity, "价格不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				priceValid = true;
				priceLayoutLinear.setBackgroundResource(R.color.white_bg);

			}

			location = locationEdit.getText().toString().trim();
			if (location == null || location.length() == 0) {
				locationValid = false;
				locationEdit.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(hostActivity, "位置不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				locationValid = true;
				locationEdit.setBackgroundResource(R.color.white_bg);

			}

			contact = contactEdit.getText().toString().trim();
			if (CommonUtils.isBlank(contact)) {

				contactValid = false;
				contactEdit.setBackgroundResource(R.drawable.pic_tixin);
				showToast("联系人不能为空");

				return;
			} else {
				contactValid = true;
				contactEdit.setBackgroundResource(R.color.white_bg);

			}
			phone = phoneEdit.getText().toString().trim();

			if (CommonUtils.isBlank(phone)) {
				phoneNumberValid = false;
				phoneEdit.setBackgroundResource(R.drawable.pic_tixin);
				showToast("手机号不能为空");

				return;
			} else if (phone.length() != 11) {
				phoneNumberValid = false;

				phoneEdit.setBackgroundResource(R.drawable.pic_tixin);
				showToast("手机号不是11位");

				return;
			} else {
				phoneNumberValid = true;

				phoneEdit.setBackgroundResource(R.color.white_bg);

			}

			// Reached only after all checks pass, so the static title and other fields hold
			// validated values.
			submitGoods(pay);
		}
	}

	/**
	 * 共享信息是否有数据
	 * 
	 * @return
	 */
	public static boolean hasContent() {

		// Reads the static edit fields, so at least one view must have been created first. As a
		// side effect it overwrites the static field copies.
		title = titleEdit.getText().toString().trim();

		detail = detailEdit.getText().toString().trim();

		price = priceEdit.getText().toString().trim();

		location = locationEdit.getText().toString().trim();

		contact = contactEdit.getText().toString().trim();

		phone = phoneEdit.getText().toString().trim();

		// Returns false only when all six trimmed fields are empty and no picture path is set; any
		// single value makes it true.
		if (title.length() == 0 && detail.length() == 0
				&& price.length() == 0 && location.length() == 0
				&& contact.length() == 0 && phone.length() == 0
				&& picPath.equals("")) {
			return false;
		}

		return true;

	}

	/**
	 * 提交二手物品信息
	 */
	private void submitGoods(String isTop) {
		// Both submit buttons are disabled first so a second tap cannot post the same listing
		// while the request is in flight.
		freeSubmit.setClickable(false);
		chargeSubmit.setClickable(false);
		DebugLog.info("istop", isTop);
		DialogManager.getInstance().showProgress(hostActivity, "正在提交中...");

		String cardNo;
		String isTrue;
		// For number cards the number is prefixed to the title with two spaces, e.g. "13800000000
		// Old phone". A retry is not double-prefixed because validation reloads title from the
		// edit field.
		if (classId.equals("10")) {

			cardNo = cardNumberEdit.getText().toString().trim();
			title = cardNo + "  " + title;

			isTrue = trueFlag;
		} else if (classId.equals("11")) {

			cardNo = cardNumberEdit.getText().toString().trim();
			isTrue = trueFlagOther;
		} else {
			// Categories without a card row send istrue "0" and cardNo "1" and clear extraText.
			isTrue = "0";
			extraText = "";
			cardNo = "1";
		}
		NetClient netClient = new NetClient();
		String method = "?key=publishOldGoods";

		HashMap<String, Object> params = new HashMap<String, Object>();

		// Keys are the server's field names; isTop carries the free or paid choice, and pic1 and
		// pic2 send the slot ids.
		params.put("cardNo", cardNo);
		params.put("isTop", isTop);
		params.put("contactor", contact);
		params.put("position", location);
		params.put("type", "1");
		params.put("schoolId", schoolId);
		params.put("cityId", cityId);
		params.put("content", detail);
		params.put("title", title);
		params.put("istrue", isTrue);
		params.put("price", price);
		params.put("pic1", pic1Id);
		params.put("pic2", pic2Id);

		params.put("mPhone", phone);
		params.put("classId", classId);
		params.put("userId", userId);

		// Posts the map through NetClient.postJsonEncrypted; PublishCallback receives the reply
		// for this fragment.
		netClient.postJsonEncrypted(activity,
				"http://203.0.113.10:8080/mzone_app_new/service.do" + method,
				params, new PublishCallback(this));

		DebugLog.info("tag", AppConfig.BASE_URL + "FusionField.sign_buy");
		DebugLog.info("kahao", cardNo);

	}

	@Override
	protected FragmentActivity getSelfActivity() {
		return getActivity();
	}

	/**
	 * Creates missing parent folders and the file, then writes mBitmap as JPEG at quality qualty.
	 * pictureSaved ends true only if compress succeeded and the stream closed without error.
	 */
	public void saveBitmap(String path, Bitmap mBitmap, int qualty) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		FileOutputStream fOut = null;
		pictureSaved = false;
		try {
			fOut = new FileOutputStream(file);
			pictureSaved = mBitmap.compress(Bitmap.CompressFormat.JPEG, qualty, fOut);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					pictureSaved = false;
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadPicture(String userId, boolean isFirstPic) {
		// If the file cannot be opened the exception is only printed and the stream stays null.
		// The part name embeds the user id, e.g. "Upload|42|2shou_pic" for id 42.
		FileInputStream in = null;
		try {
			in = new FileInputStream(picPath);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		NetClient netClient = new NetClient();
		HashMap<String, Object> params2 = new HashMap<String, Object>();
		params.put(picPath, in, "Upload|" + userId + "|2shou_pic",
				"multipart/form-data");
		// UploadCallback gets isFirstPic so the reply can be matched to the slot that started the
		// upload.
		netClient.post("http://203.0.113.10:8080/mzone_app_new/imageupload",
				params, new UploadCallback(this, isFirstPic));
	}

	private class dialogListener implements DialogUtil.ClickCallback {

		@Override
		public void onClick() {
			// Asks before leaving only when the form has content and the card entry is non-empty
			// with a length of neither 11 nor 17; e.g. 5 characters asks, while 11 or an empty
			// entry does nothing.
			String cardNumber = cardNumberEdit.getText().toString()
					.trim();
			int caNumLength = cardNumber.length();
			if (PublishFragment.hasContent() && caNumLength != 0
					&& caNumLength != 11 && caNumLength != 17) {
				DialogUtil
						.showConfirm(
								getSelfActivity(),
								"提示",
								"信息未发布，退出后将不会保存，确定退出？",
								new YesClickListener()).show();

			}

		}
	}

	private class submitListener implements DialogUtil.ActionCallback {

		/**
		 * Keeps the free or paid choice so the second validateAndSubmit call submits with the same
		 * flag.
		 */
		private final String pay;

		submitListener(String pay) {
			this.pay = pay;
		}

		@Override
		public void onAction() {
			skipPicturePrompt = true;
			validateAndSubmit(pay);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of -10 shows a cancel toast and stops before any request code is handled.
		if (resultCode == -10) {
			showToast("取消上传");
			return;
		}

		DebugLog.info("image", requestCode + "---+" + resultCode + "---" + data);
		switch (requestCode) {
		case 0: {
			// 分类选择的结果交给 handler，按选中的分类设置 classId 与号码栏
			if (resultCode == Activity.RESULT_OK && data != null) {
				handler.obtainMessage(2, data.getStringExtra("category")).sendToTarget();
			}
			break;
		}
		case 4097: {
			// A gallery pick goes to imageHelper.onPickResult, which gets 4098 as the request code
			// for the next step handled below.
			imageHelper.onPickResult(resultCode, data, activity, this, 4098);
			break;
		}
		case 4098: {
			if (resultCode == Activity.RESULT_CANCELED) {
				Toast.makeText(getActivity(), "取消上传图片", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// data is dereferenced here, so a non-cancelled result must carry a "path" extra.
			String path = data.getStringExtra("path");
			BitmapFactory.decodeFile(path);
			try {
				// Decodes a sample scaled to windowWidth and windowHeight; any exception gives a
				// null bitmap and a load-failure toast.
				bitmap = new SampledBitmapLoader().decodeSampledBitmap(path, windowWidth, windowHeight);
				DebugLog.info("image", bitmap + "---" + largePicPath);
			} catch (Exception e) {
				bitmap = null;
				showToast("图片加载失败");
			}

			if (bitmap != null) {
				picPath = picDir + File.separator + "1.jpg";

				previewImage.setImageDrawable(new BitmapDrawable(bitmap));
				previewImage.setScaleType(ScaleType.FIT_XY);
				// The picture is saved at full quality to largePicPath; if saving fails the slot
				// is reset and nothing is uploaded.
				saveBitmap(largePicPath, bitmap, 100);
				if (!pictureSaved) {
					clearPicture(isFirstPic ? 1 : 2);
					showToast("图片保存失败");
					break;
				}
				previewHint.setVisibility(View.GONE);
				if (isFirstPic) {
					closeImage1.setVisibility(View.VISIBLE);

				}

				else {

					closeImage2.setVisibility(View.VISIBLE);
				}
				String userId = "";
				if (application.getUserMessage(getSelfActivity()) != null) {

					userId = application.getUserMessage(getSelfActivity()).getUid();
				} else {
					transformLogin();
				}
				// The upload reads the saved copy at largePicPath rather than the picked source
				// file.
				picPath = largePicPath;
				DialogManager.getInstance().showProgress(activity,
						"努力加载中，请稍后(^_^)");

				uploadPicture(userId, isFirstPic);
			}
			break;
		}
		case 4096: {
			// A camera result goes to imageHelper.onCaptureResult with cameraFile and 4099 as the
			// request code for the next step.
			imageHelper.onCaptureResult(resultCode, cameraFile, activity, PublishFragment.this, 4099);
			break;
		}
		case 4099: {
			// Same preview, save and upload steps as the gallery case, but the bitmap is decoded
			// from cameraFile.
			if (resultCode == Activity.RESULT_OK) {
				try {
					// 相机把照片写进 showChose 返回的文件
					bitmap = new SampledBitmapLoader().decodeSampledBitmap(cameraFile.getPath(), windowWidth, windowHeight);
					DebugLog.info("image", bitmap + "---" + cameraFile);
				} catch (Exception e) {
					bitmap = null;
					showToast("图片加载失败");
				}

				if (bitmap != null) {
					picPath = picDir + File.separator + "1.jpg";

					previewImage.setImageDrawable(new BitmapDrawable(bitmap));
					previewImage.setScaleType(ScaleType.FIT_XY);
					saveBitmap(largePicPath, bitmap, 100);
					if (!pictureSaved) {
						clearPicture(isFirstPic ? 1 : 2);
						showToast("图片保存失败");
						break;
					}
					previewHint.setVisibility(View.GONE);
					if (isFirstPic) {
						closeImage1.setVisibility(View.VISIBLE);
					} else {
						closeImage2.setVisibility(View.VISIBLE);
					}
					String userId = "";
					if (application.getUserMessage(getSelfActivity()) != null) {

						userId = application.getUserMessage(getSelfActivity()).getUid();
					} else {
						transformLogin();
					}
					picPath = largePicPath;
					DialogManager.getInstance().showProgress(activity,
							"努力加载中，请稍后(^_^)");

					uploadPicture(userId, isFirstPic);

				}
				break;

			} else {
				showToast("取消上传图片");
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
	 * Confirms leaving the unsent form by finishing the host activity.
	 */
	class YesClickListener implements DialogUtil.ClickCallback {

		@Override
		public void onClick() {
			getSelfActivity().finish();

		}

	}

	/**
	 * Posts a phone number and card number under the prepaidCard key with an empty cityId;
	 * cardType is not sent, and PrepaidCardCallback handles the reply.
	 */
	private void submitPrepaidCard(String mPhone, String cardNo,
			String cardType) {

		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("mPhone", mPhone);
		params.put("cardNo", cardNo);

		params.put("cityId", "");

		NetClient netClient = new NetClient();
		String method = "?key=prepaidCard";

		netClient.postJsonEncrypted(getActivity(),
				"http://203.0.113.10:8080/mzone_app_new/service.do" + method,
				params, new PrepaidCardCallback(this));

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Each case removes the error highlight that validation set for that field; the
		// card-number field's highlight is on phoneLayoutLinear.
		switch (v.getId()) {
		case R.id.title_text_edit:

			titleEdit.setBackgroundResource(R.color.white_bg);
			break;
		case R.id.price_text_edit:

			priceLayoutLinear.setBackgroundResource(R.color.white_bg);
			break;

		case R.id.location_text_edit:

			locationEdit.setBackgroundResource(R.color.white_bg);
			break;

		case R.id.contact_text_edit:

			contactEdit.setBackgroundResource(R.color.white_bg);
			break;
		case R.id.phone_number_text_edit:

			phoneEdit.setBackgroundResource(R.color.white_bg);

			break;
		case R.id.card_number_edit:

			phoneLayoutLinear.setBackgroundResource(R.color.white_bg);

			break;
		}
		// Returning false leaves the touch unconsumed, so the EditText still takes focus and
		// places the cursor.
		return false;
	}

}
