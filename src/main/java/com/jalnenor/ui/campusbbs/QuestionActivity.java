/*
 * Paged, filterable list of questions (or posts) for a hall. onCreate reads the hall and group
 * type from the intent and requests page 1. Header and footer pulls reload or extend the list
 * through loadQuestions, and each reply goes to a QuestionCallback tagged with its page. Three
 * filter labels open a top-anchored dialog whose TypeAdapter lists the choices for that filter,
 * with an arrow under the label that opened it. Back presses set result 0x1005, and a returning
 * child result of 1 reloads page 1.
 */
package com.jalnenor.ui.campusbbs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.QuestionList;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener;
import com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener;
import com.jalnenor.ui.campusbbs.hall.QuestionAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionActivity extends BaseActivity implements OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener {
	
	PullToRefreshView refreshView;
	
	QuestionAdapter adapter;
	List<QuestionList> questions=new ArrayList<QuestionList>();
	/**
	 * hasMore, maxPage and pageNo drive footer paging; pageNo starts at 1 to match the first
	 * request in onCreate.
	 */
	List<QuestionList> cachedQuestions = new ArrayList<QuestionList>();
	
	EditText questionEdit;
	
	private TextView searchButtonText;
	
	boolean hasMore=true;
	
	private int maxPage;
	private int pageNo = 1;
	
	Dialog dialog;
	private TextView backText;
	
	TextView typeText,statusText,orderText;
	
	LinearLayout titleLayout;
	
	String groupType;
	
	/**
	 * The type, status and order filter indexes start at 0, the first entry of each names array,
	 * and are sent with every request.
	 */
	int typeFilter=0;
	int statusFilter=0;
	int orderFilter=0;
	
	private Button publishButton;
	
	/**
	 * The left edge of the type label in pixels, filled in by onWindowFocusChanged and used to
	 * place the filter dialog's arrow.
	 */
	private int typeLeft;
	
	TextView noContentText;
	
	String hallId;
	
	/**
	 * All three arrays hold three entries, which TypeAdapter.getCount relies on by always
	 * returning scopeNames.length.
	 */
	String[] scopeNames={"全部提问","我发布的","我参与的"};
	String[] statusNames={"全部类型","已回答","未回答"};
	String[] orderNames={"时间排序","热度排序","回答量排序"};
	
	private ListView listView;
	private String targetId;
	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.question);
		
		// The extras must be read before initViews, because initViews checks groupType to relabel
		// the screen.
		if(this.getIntent().hasExtra("hallId"))
		{
			hallId=this.getIntent().getStringExtra("hallId");			
		}
		if(this.getIntent().hasExtra("groupType"))
		{
			groupType=this.getIntent().getStringExtra("groupType");			
		}
		
		initViews();
		
		loadQuestions(1,hallId,typeFilter,statusFilter,orderFilter);
		DialogManager.getInstance().showProgress(this, "正在加载数据...");
	}
	
	private void initViews() {
		adapter = new QuestionAdapter(this, this.questions);
		noContentText = (TextView)findViewById(R.id.noContent);
		titleLayout = (LinearLayout)findViewById(R.id.title);
		searchButtonText = (TextView)findViewById(R.id.search_button_txt);
		searchButtonText.setOnClickListener(new SearchQuestionClickListener(this));
		
		typeText = (TextView)findViewById(R.id.type);	
		statusText = (TextView)findViewById(R.id.status);
		orderText = (TextView)findViewById(R.id.order);
		
		typeText.setOnClickListener(this);
		statusText.setOnClickListener(this);
		orderText.setOnClickListener(this);
		refreshView = (PullToRefreshView)findViewById(R.id.pull);
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		questionEdit = (EditText)findViewById(R.id.question);
		questionEdit.setOnClickListener(new FocusClickListener(this));
		
		listView = (ListView)findViewById(R.id.list);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		backText=(TextView)findViewById(R.id.back);
		publishButton = (Button)findViewById(R.id.button);
		
		publishButton.setOnClickListener(new AddQuestionClickListener(this));

		back(backText);
		
		// A group type that is set and not "11" switches the back and publish labels to the post
		// wording.
		if(!CommonUtils.isBlank(groupType)&&!groupType.equals("11"))
		{
			backText.setText("帖子列表");
			publishButton.setText("我要发帖");
		}
	}
	
	@SuppressLint("NewApi")
	final void loadQuestions(int page,String hall,int type,int status,int order)
	{	
		if(this.getIntent().hasExtra("userid"))
		{
			targetId=this.getIntent().getStringExtra("userid");
			
		}
		if(this.getIntent().hasExtra("hallid"))
		{
			targetId=this.getIntent().getStringExtra("hallid");
		}
		
		NetClient netClient=new NetClient();
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("userId", targetId);
		params.put("currentPage", page);
		params.put("hallId", hall);
		params.put("groupType", groupType);
		
		// The filters travel as a nested map under "conditions" rather than as top-level
		// parameters.
		HashMap<String, Object> conditions=new HashMap<String, Object>();
		conditions.put("type", type);
		conditions.put("status", status);
		conditions.put("order", order);
		params.put("conditions", conditions);
		DebugLog.info("question", params.toString());
		netClient.postJson(this,"http://203.0.113.10:8080/app/service.do?key=consultPageQuery", params,new QuestionCallback(this,page));
	}
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		// The page is advanced before the request, and load-more is turned off once the requested
		// page equals maxPage; for example, with maxPage 4 and pageNo 3, page 4 is loaded and the
		// footer is disabled.
		if(hasMore){
			pageNo ++;
			loadQuestions(pageNo,hallId,typeFilter,statusFilter,orderFilter);
			if(pageNo == maxPage){
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging state and re-enables load-more before reloading page 1 with the current
		// filters.
		pageNo = 1;
		hasMore = true;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		DialogManager.getInstance().showProgress(this, "正在加载数据...");
		loadQuestions(1,hallId,typeFilter,statusFilter,orderFilter);
		
	}

	@Override
	public void onClick(View v) {
		// Maps each label to a filter type string: type to "1", status to "2" and order to "3".
		// TypeAdapter and the arrow placement both branch on these strings.
		switch(v.getId())
		{
			case R.id.type:
			{
				createFilterDialog("1").show();
				break;
			}
			
			case R.id.order:
			{
				createFilterDialog("3").show();
				break;
			}
			
			case R.id.status:
			{
				createFilterDialog("2").show();
				break;
			}
		}
	}
	
	/**
	 * Builds a new dialog each time and stores it in the dialog field, so the field always holds
	 * the most recent one. The window spans the screen width and is pushed down from the top by
	 * dip2px(this, 90).
	 */
	protected Dialog createFilterDialog(String type) {
		View layout = LayoutInflater.from(this).inflate(R.layout.business_type_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		dialog.setContentView(layout, lp);
		dialog.getWindow().setGravity(Gravity.TOP);
		Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		params.width = d.getWidth();
		params.y=dip2px(this, 90);
		dialog.getWindow().setAttributes(params);
		ImageView arrow=(ImageView)dialog.findViewById(R.id.arrow);
		
		// place the arrow under the filter that opened the dialog
		if(!CommonUtils.isBlank(type)&&type.equals("1"))
		{
			RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			// typeLeft is 0 until the window has gained focus. If typeLeft is 20 and dip2px(this,
			// 90) returns 180, the arrow margin is 20 + 90 = 110.
			relativeParams.leftMargin=this.typeLeft+dip2px(this, 90)/2;
			arrow.setLayoutParams(relativeParams);
		}
		else if(!CommonUtils.isBlank(type)&&type.equals("3"))
		{
			RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			// The order arrow sits right of centre: half the window width, plus half of
			// dip2px(this, 100), plus twice typeLeft, plus half of dip2px(this, 90).
			relativeParams.leftMargin=this.getWindowWidth()/2+dip2px(this, 100)/2+this.typeLeft*2+dip2px(this, 90)/2;
			arrow.setLayoutParams(relativeParams);
		}
		else
		{
			RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			// Type "2" (status), and any other value, centres the arrow, shifted left by
			// dip2px(this, 10).
			relativeParams.leftMargin=this.getWindowWidth()/2-dip2px(this, 10);
			arrow.setLayoutParams(relativeParams);

		}
		ListView listView=(ListView)dialog.findViewById(R.id.listview);
		listView.setAdapter(new TypeAdapter(type));
		return dialog;
	}
	
	/**
	 * Inner adapter that lists the three choices for one filter type; each row gets a
	 * FilterItemClickListener built with this adapter and the row position.
	 */
	class TypeAdapter extends BaseAdapter{
		private LayoutInflater inflater;   
		String type;
		final QuestionActivity activity = QuestionActivity.this;
		
		public TypeAdapter(String type) { 
				inflater = LayoutInflater.from(QuestionActivity.this);
				this.type=type;
				
		}
		@Override
		public int getCount() {
			return scopeNames.length;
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
		public View getView(final int position, View view, ViewGroup group) {
			// Rows are always inflated fresh and the recycled view is ignored. A type other than
			// "1", "2" or "3" leaves the text as inflated.
			View itemView = inflater.inflate(R.layout.business_type_dialog_list_item, null);
			TextView text = (TextView)itemView.findViewById(R.id.text);
			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.layout);
			if(!CommonUtils.isBlank(type)&&type.equals("1"))
			{
				text.setText(scopeNames[position]);
			}
			else if(!CommonUtils.isBlank(type)&&type.equals("2"))
			{
				text.setText(statusNames[position]);
			}
			else if(!CommonUtils.isBlank(type)&&type.equals("3"))
			{
				text.setText(orderNames[position]);
			}
			layout.setOnClickListener(new FilterItemClickListener(this,position));
			return itemView;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Records the label's left edge only after layout, when getLeft returns a real position;
		// before that it would be 0.
		typeLeft=typeText.getLeft();
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.info("question", resultCode);
		// Result code 1 is what QuestionAnswerActivity sets when it is left, so coming back from
		// it reloads page 1 with the current filters.
		if(resultCode==1)
		{
			DialogManager.getInstance().showProgress(this, "正在加载数据...");
			loadQuestions(1,hallId,typeFilter,statusFilter,orderFilter);		
		}
		
	
		
	}
	
	
	@Override
	protected void back(View v) {
		super.back(v);
		// 0x1005 is set as the result for whichever screen started this one.
		setResult(0x1005);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean back=false;
		// Only the first back press, not a key repeat, finishes the activity through
		// ActivityManager, plays the right-slide animation and sets 0x1005. It then returns false,
		// while every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DebugLog.info("getActivity()",
				(keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0)
					+ "");		
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			setResult(0x1005);
		} 
		else 
		{
			back= super.onKeyDown(keyCode, event);
			
		}
		return back;
	}
	
}
