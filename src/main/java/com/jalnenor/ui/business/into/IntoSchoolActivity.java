/*
 * Lists the shops of one category group for the user's school, chosen by the "type" extra "1", "2"
 * or "3". It also offers one drop-down for a sub-category and another for a sort order. onCreate
 * builds dialogItems from the matching category array, with each item carrying its array index as
 * "type", and then loads page 1 through BusinessListApi with a SchoolListResultCallback. The
 * filter state lives in typeId, sortCode and page: TypeItemClickListener writes it from dialog
 * taps, pull-to-refresh resets or advances page, and every change calls loadData again.
 */
package com.jalnenor.ui.business.into;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.shop.BusinessListApi;
import com.jalnenor.bean.business.InSchoolIndexContent;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntoSchoolActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	ListView listView;
	TextView businessTypeText,sortTypeText;
	PullToRefreshView refreshView;
	Dialog typeDialog;
	private TextView backView;
	private int businessTypeLeft,sortTypeLeft;
	String schoolId;
	private UserMessage user;
	String type;
	/**
	 * sortCode "3" is the default order and "2" is star order, as TypeItemClickListener sets them.
	 * typeId "0" matches index 0 of each category array.
	 */
	String sortCode = "3";
	String typeId = "0";
	List<HashMap<String, String>> dialogItems = new ArrayList<HashMap<String,String>>();
	List<HashMap<String, String>> sortItems = new ArrayList<HashMap<String,String>>();
	List<InSchoolIndexContent> indexContents = new ArrayList<InSchoolIndexContent>();
	String[] foodCategories = {"全部分类","食堂美食","小吃快餐","面包甜点","餐厅","外卖 "};
	String[] entertainmentTypes = {"全部分类","电影院 ","咖啡厅","KTV","大学生活动中心","体育馆","网吧"};
	String[] shopCategories = {"全部分类","银行","干洗店","理发店","药店","文印店","文具店","超市","书店","培训课程","快递","眼镜店","酒店"};
	String[] sortOptions = {"默认排序","星级排序"};
	int page = 1;
	/**
	 * This class never assigns totalPages, but onFooterRefresh compares against it, so while it is
	 * 0 no further page is loaded.
	 */
	int totalPages;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.into_business_index);
		// getExtras() must be non-null. If "type" is missing, type is null and the equals call
		// below throws.
		type = getIntent().getExtras().getString("type");//1 食堂商家  2 娱乐 3  商圈
		user = baseApplication.getUserMessage(this);
		if (user != null) {
			schoolId = user.getSchoolID();
		}
		DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
		// An unrecognised type leaves dialogItems empty, and TypeListAdapter then reports zero
		// rows for it.
		if (type.equals("1")) {//食堂商家
			for (int i = 0; i < foodCategories.length; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("title", foodCategories[i]);
				item.put("type", i+"");
				dialogItems.add(item);
			}
		}else if(type.equals("2")){//娱乐商家
			for (int i = 0; i < entertainmentTypes.length; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("title", entertainmentTypes[i]);
				item.put("type", i+"");
				dialogItems.add(item);
			}
		}else if (type.equals("3")) {//商圈商家
			for (int i = 0; i < shopCategories.length; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("title", shopCategories[i]);
				item.put("type", i+"");
				dialogItems.add(item);
			}
		}
		initViews();
		// resetSortType writes to sortTypeText, so it must run after initViews has looked up the
		// views.
		resetSortType();
		loadData(type,typeId,sortCode,page,schoolId);
	}
	private void resetSortType() {
		sortCode = "3";
		sortTypeText.setText("默认排序");
		
	}
	/**
	 * Requests one page from BusinessListApi, and the callback is built with schoolType. The page
	 * value sent is the page field; every caller passes that same field. The argument after typeId
	 * is fixed at 1.
	 */
	final void loadData(String schoolType,String typeId,String sortType,int pageNo,String schoolId){
		BusinessListApi.loadXnShopList(this, schoolType, typeId, 1, sortType, page, schoolId,new SchoolListResultCallback(this, schoolType));
	}
	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The list area starts invisible while the progress dialog shown in onCreate is up.
		refreshView.setVisibility(View.INVISIBLE);
		backView = (TextView) findViewById(R.id.back);
		back(backView);
		listView = (ListView) findViewById(R.id.listview);
		sortTypeText = (TextView) findViewById(R.id.star_type_text);
		sortTypeText.setOnClickListener(this);
		businessTypeText = (TextView) findViewById(R.id.business_type_text);
		businessTypeText.setOnClickListener(this);
		
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	/**
	 * View positions exist only after layout, and window focus is where this class reads them.
	 * showTypeDialog uses businessTypeLeft to place the dialog's arrow.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		businessTypeLeft = businessTypeText.getLeft();
		sortTypeLeft = sortTypeText.getLeft();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_type_text:
			showTypeDialog(type).show();
			break;
		case R.id.star_type_text:
			// sortItems is cleared before it is refilled, so repeated taps keep it at two entries.
			// Their "type" values are index+2, giving "2" and "3".
			sortItems.clear();
			for (int i = 0; i < sortOptions.length; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("title", sortOptions[i]);
				item.put("type", i+2+"");
				sortItems.add(item);
			}
			showTypeDialog("sort_type").show();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds the dialog once and reuses it for both lists. Later calls only move the arrow and
	 * install a new adapter for dialogType.
	 */
	protected Dialog showTypeDialog(String dialogType) {
		if (typeDialog == null) {
			View tempView = LayoutInflater.from(this).inflate(R.layout.business_type_dialog, null);
			typeDialog = new Dialog(this, R.style.dialog);
			typeDialog.setContentView(tempView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT)); // 设置布局
			typeDialog.getWindow().setGravity(Gravity.TOP);
			Display display = getWindowManager().getDefaultDisplay();	
		    
		    WindowManager.LayoutParams lp = typeDialog.getWindow().getAttributes();
            lp.width = display.getWidth(); 
            // The height is the screen height minus 400 px, and the window is offset 90 dp from
            // the top.
            lp.height = display.getHeight()-400; 
            lp.y = dip2px(this, 90);
            typeDialog.getWindow().setAttributes(lp);
		}
		ImageView arrowView = (ImageView) typeDialog.findViewById(R.id.arrow);
		if (dialogType.equals("sort_type")) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
			// The sort dialog's arrow is shifted right by half the window width. Example: on a
			// window 1080 px wide, with businessTypeLeft 0 and dip2px(90) giving 270, leftMargin =
			// 540 + 0 + 135 = 675.
			params.leftMargin = getWindowWidth()/2+ businessTypeLeft +dip2px( this, 90)/2;
			arrowView.setLayoutParams(params );
		}else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
			params.leftMargin = businessTypeLeft +dip2px( this, 90)/2;
			arrowView.setLayoutParams(params );
		}
	
		ListView list = (ListView) typeDialog.findViewById(R.id.listview);
		list.setAdapter(new TypeListAdapter(dialogType));
		return typeDialog;
	}

	/**
	 * Feeds the dialog list for one group. The row count and labels come from the array chosen by
	 * type, and each row's click hands the matching map from sortItems or dialogItems to
	 * TypeItemClickListener.
	 */
	class TypeListAdapter extends BaseAdapter{
		String type;
		private LayoutInflater inflater;
		public TypeListAdapter(String type) {
			this.type = type;
			inflater = LayoutInflater.from(IntoSchoolActivity.this);
		}

		@Override
		public int getCount() {
			int count = 0;
			// Any type other than these four gives a count of 0, so the list stays empty.
			if (type.equals("1")) {
				count = foodCategories.length;
			}else if (type.equals("2")) {
				count = entertainmentTypes.length;
			}else if (type.equals("3")) {
				count = shopCategories.length;
			}else if (type.equals("sort_type")) {
				count = sortOptions.length;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View recycledView, ViewGroup parent) {
			// The position indexes both the label array and the map list, which onCreate and
			// onClick fill in the same order.
			final HashMap<String, String> item = this.type.equals("sort_type") ? sortItems.get(position) : dialogItems.get(position);
			View convertView = inflater.inflate(R.layout.business_type_dialog_list_item,null);
			TextView text = (TextView) convertView.findViewById(R.id.text);
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			if (this.type.equals("1")) {
				text.setText(foodCategories[position]);
			} else if (this.type.equals("2")) {
				text.setText(entertainmentTypes[position]);
			}else if (this.type.equals("3")) {
				text.setText(shopCategories[position]);
			}else if (this.type.equals("sort_type")) {
				text.setText(sortOptions[position]);
			}
			layout.setOnClickListener(new TypeItemClickListener(this, position, item));
			return convertView;
		}
		
		// Outer activity, used by TypeItemClickListener
		IntoSchoolActivity activity = IntoSchoolActivity.this;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with totalPages 3 and page 2, page becomes 3 and is requested; because it is
		// the last page, a toast appears and pull-up loading is switched off. Once page reaches
		// totalPages, further pulls do nothing.
		if ( page < totalPages) {
			page++;
			loadData(type,typeId,sortCode,page,schoolId);
			if (page == totalPages) {
				showToast("已加载完所有数据，尽情围观吧(^_^)");
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
		
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down restarts from page 1 and re-enables pull-up loading, which onFooterRefresh
		// may have turned off.
		page = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		loadData(type,typeId,sortCode,page,schoolId);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code decides the reload, not the request code. A screen started from here
		// must return result code 200 for the list to reload from page 1.
		if (resultCode == 200) {
			page = 1;
			loadData(type,typeId,sortCode,page,schoolId);
		}
	}
}
