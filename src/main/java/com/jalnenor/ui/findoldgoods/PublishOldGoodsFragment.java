/*
 * Builds the form for posting a second-hand item, fills the contact fields from the user profile
 * and saved preferences, validates the entries and posts them with a classId derived from the
 * category. newInstance stores the category label in a static field that initViews reads, so it
 * must run before the view is created. The label "发布" starts with no category (classId "-1"),
 * while any other label preselects one. The form values live in static fields, so initWindowSize
 * can check for entered text without an instance.
 */
package com.jalnenor.ui.findoldgoods;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PublishOldGoodsFragment extends BaseFragment implements View.OnTouchListener{
	private Activity activity;
	private View rootView;
	private UserMessage userMessage;
	private String userId;
	private String schoolId;
	private String cityId;
	private RelativeLayout titleLayout,priceLayout,positionLayout,contactLayout,phoneLayout;
	private LinearLayout categoryChoseLayout;
	private ImageView picIcon1,picIcon2;
	private static EditText titleEdit;
	private static EditText contactEdit;
	private static EditText phoneEdit;
	private static EditText priceEdit;
	private static EditText locationEdit;
	private static EditText detailEdit;
	TextView freeSubmitButton;
	TextView chargeSubmitButton;
	/**
	 * Static and shared by every instance: validateAndSubmit and initWindowSize write these from
	 * the edits, and submitPublish sends them. Only newInstance sets category.
	 */
	private static String title, content, price, location, category;
	/**
	 * PublishCallback2 also reads these two to save them in the "transfer" preferences after a
	 * successful post.
	 */
	static String contactName, phoneNumber;
	private TextView picIcon1Text;
	private TextView picIcon2Text;
	/**
	 * Category code sent as classId: "10" 号卡, "11" 充值卡, "12" 手机, "13" 书籍, "14" 日常百货. "-1" means
	 * nothing is chosen, and validateAndSubmit refuses it.
	 */
	String classId;
	private String isTrue = "0";
	ArrayList<String> categoryList;
	/**
	 * Initial text of categoryView, overwritten in initViews; CategoryHandler replaces it with
	 * each picked category.
	 */
	String defaultCategory = "号卡";
	SharedPreferences preferences;
	Context context;
	TextView categoryView;
	Handler categoryHandler = new CategoryHandler(this);
	private View.OnClickListener clickListener = new PublishClickListener(this);

    /**
     * Puts num under "number" in the arguments and stores the trimmed label in the static
     * category, so each call changes it for every instance. A null label throws on trim.
     */
    static PublishOldGoodsFragment newInstance(int num,String label) {
        PublishOldGoodsFragment f = new PublishOldGoodsFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("number", num);
        category = label.trim();
        f.setArguments(args);

        return f;
    }
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The "transfer" preferences hold the last published phone and name; PublishCallback2
		// writes them and initViews reads them.
		preferences = activity.getSharedPreferences("transfer", Context.MODE_PRIVATE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		categoryList = new ArrayList<String>();
		// A "sign" argument presets classId, but initViews overwrites it whenever category is "发布"
		// or one of the five known names.
		if(getArguments().containsKey("sign")){
			classId = getArguments().getString("sign");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(context).inflate(R.layout.buy_activity, container,
				false);
		// The list is rebuilt on every view creation; clearing it first keeps a recreated view
		// from showing duplicates.
		initCategories();
		// With no user, userId, cityId and schoolId stay null, and initViews then calls
		// transformLogin.
		userMessage = application.getUserMessage(activity);
		if(userMessage!=null){
			userId = userMessage.getUid();
			cityId = userMessage.getCityId();
			schoolId = userMessage.getSchoolID();
		}
		initViews();
		return rootView;
	}
	
	private void initCategories(){
		categoryList.clear();
		categoryList.add("充值卡");
		categoryList.add("号卡");
		categoryList.add("手机");
		categoryList.add("书籍");
		categoryList.add("日常百货");
	}
	
	private void initViews(){
		categoryChoseLayout = (LinearLayout) rootView.findViewById(R.id.ll_category_chose);
		contactLayout = (RelativeLayout) rootView.findViewById(R.id.contact_layout);
		phoneLayout = (RelativeLayout) rootView.findViewById(R.id.phone_number_layout);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
		priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
		positionLayout = (RelativeLayout) rootView.findViewById(R.id.position_layout);
		categoryView = (TextView) rootView.findViewById(R.id.card_number_text_view);
		categoryView.setText(defaultCategory);
		categoryView.setOnClickListener(clickListener);
	
		// "发布" sets classId to "-1", so validateAndSubmit asks for a category until one is picked.
		// In both branches the view stays clickable so the picker can change the category.
		if(category.equals("发布")){
			classId = "-1";
			categoryView.setText("请选择类别");
			categoryView.setClickable(true);
		}
		else{
			categoryView.setClickable(true);
			categoryView.setText(category);
			if(category.equals("充值卡"))
				classId = "11";
			else if(category.equals("号卡"))
				classId = "10";
			else if(category.equals("手机"))
				classId = "12";
			else if(category.equals("书籍"))
				classId = "13";
			else if(category.equals("日常百货"))
				classId = "14";
		}
		freeSubmitButton = (TextView) rootView.findViewById(R.id.free_submit);
		freeSubmitButton.setOnClickListener(clickListener);
		chargeSubmitButton = (TextView) rootView.findViewById(R.id.charge_submit);
		chargeSubmitButton.setOnClickListener(clickListener);
		picIcon1 = (ImageView) rootView.findViewById(R.id.pic_icon1);
		picIcon2 = (ImageView) rootView.findViewById(R.id.pic_icon2);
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
		phoneEdit = (EditText) rootView.findViewById(R.id.phone_number_text_edit);
		phoneEdit.setOnTouchListener(this);
		
		// Profile phone and nickname are filled first, then non-empty values saved by the last
		// successful publish replace them. For example, profile phone A with saved phone B shows
		// B. Without a user, transformLogin runs and the fields stay empty.
		if (application.getUserMessage(getSelfActivity()) != null) {
			String phone = application.getUserMessage(getSelfActivity()).getUserPhoneNumber();
			String name = application.getUserMessage(getSelfActivity()).getUserNick();
			if(phone!=null)
				phoneEdit.setText(phone);
			if(name!=null)
				contactEdit.setText(name);
			
			String phoneFromSharedPreferences = preferences.getString("phone", "");
			String nameFromSharedPreferences = preferences.getString("name", "");
			if(!phoneFromSharedPreferences.equals("")){
				phoneEdit.setText(phoneFromSharedPreferences);
			}
			if(!nameFromSharedPreferences.equals("")){
				contactEdit.setText(nameFromSharedPreferences);
			}
		} else {
			transformLogin();
		}
	}
	
	@Override
	protected FragmentActivity getSelfActivity() {
		return getActivity();
	}
	
	/**
	 * Both buttons stay disabled and a progress dialog shows until PublishCallback2 handles the
	 * reply, so a second post cannot start while the first is pending.
	 */
	private void submitPublish(String isTop){
		DebugLog.info("istop", isTop);
		freeSubmitButton.setClickable(false);
		chargeSubmitButton.setClickable(false);
		DialogManager.getInstance().showProgress(getActivity(), "正在提交中...");
		NetClient netClient = new NetClient();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// cardNo, type, pic1 and pic2 are fixed values. The other fields come from the statics
		// filled by validateAndSubmit and from the user profile.
		map.put("cardNo", "1212");
		map.put("isTop", isTop);
		map.put("contactor", contactName);
		map.put("position", location);
		map.put("type", "2");
		map.put("schoolId", schoolId);
		map.put("cityId", cityId);
		map.put("content", content);
		map.put("istrue", isTrue);
		map.put("title", title);
		map.put("price", price);
		map.put("pic1", "0");
		map.put("pic2", "0");
		map.put("mPhone", phoneNumber);
		map.put("classId", classId);
		map.put("userId", userId);
		netClient.postJson(activity, "http://203.0.113.10:8080/mzone_app_new/service.do?key=publishOldGoods", map, new PublishCallback2(this));
	}
	
	/**
     * 对提交内容的判断与提交
     */
	final void validateAndSubmit(String isTop){
		// Checks run in order: a category, a title of 6–30 characters after trimming, a non-empty
		// price, a non-empty location, a non-blank contact, and a phone of exactly 11 characters.
		// The first failing field gets the pic_tixin background and a toast, and nothing is sent;
		// fields that pass are reset to white_bg. For example, a 5-character title stops at the
		// second check, and the later fields are not read.
		if(classId.equals("-1")){
			showToast("请选择类别");
		}
		else{
			title = titleEdit.getText().toString().trim();
			if(title == null || title.length()>30 || title.length()<6){
				titleEdit.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(context, "请按照要求输入标题文字长度6-30", Toast.LENGTH_SHORT).show();
					return;
			}
			titleEdit.setBackgroundResource(R.color.white_bg);
			content = detailEdit.getText().toString().trim();
			price = priceEdit.getText().toString().trim();
			if(price == null || price.length() == 0){
				priceEdit.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(context, "价格不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			priceEdit.setBackgroundResource(R.color.white_bg);
			location = locationEdit.getText().toString().trim();
			if(location == null || location.length() == 0){
				locationEdit.setBackgroundResource(R.drawable.pic_tixin);
				Toast.makeText(context, "位置", Toast.LENGTH_SHORT).show();
				return;
				}
			locationEdit.setBackgroundResource(R.color.white_bg);
			contactName = contactEdit.getText().toString().trim();
			if (CommonUtils.isBlank(contactName)) {
					contactEdit.setBackgroundResource(R.drawable.pic_tixin);
					showToast("联系人不能为空");
					return;
				}
			contactEdit.setBackgroundResource(R.color.white_bg);
			phoneNumber = phoneEdit.getText().toString().trim();
				// Only the length is checked, so any 11-character entry passes.
				if (CommonUtils.isBlank(phoneNumber) || phoneNumber.length() != 11) {
					phoneEdit.setBackgroundResource(R.drawable.pic_tixin);
					showToast("手机号不能为空或者手机号码不是11位");
					return;
				}else{
					phoneEdit.setBackgroundResource(R.color.white_bg);
			}
		submitPublish(isTop);
		}
	}
     
    /**
     * Reads all six edits into the static fields and returns false only when every one is empty
     * after trimming, otherwise true. It relies on the static edits set in initViews, so it must
     * only be called after a form view has been created.
     */
    public static boolean initWindowSize(){
    	title = titleEdit.getText().toString().trim();
    	content = detailEdit.getText().toString().trim();
    	price = priceEdit.getText().toString().trim();
    	location = locationEdit.getText().toString().trim();
    	contactName = contactEdit.getText().toString().trim();
    	phoneNumber = phoneEdit.getText().toString().trim();	
    	if(title.length() == 0 && content.length() == 0
    		&& price.length() == 0 && location.length() == 0 
			&& contactName.length() == 0 && phoneNumber.length() == 0)
    	{
    		return false;
    	} 
    	    return true;
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.title_text_edit:
			titleEdit.setBackgroundResource(R.color.white_bg);
			break;
		case R.id.price_text_edit:
			priceEdit.setBackgroundResource(R.color.white_bg);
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

		default:
			break;
		}
		return false;
	}
}
