/*
 * Shows a paged list of class timetables that match the class details saved in the
 * "timetableuserinfo" preferences plus optional free text. On create, initViews reads the saved
 * school, semester, enrollment time and faculty/major/class, wires the widgets and fires the first
 * requestData call. Each request posts those fields with the current page number to the
 * schedule-list endpoint, and SearchResultCallback receives the reply. Pull-down resets to page
 * one and pull-up asks for the next page, while the inner adapter renders the shared results list
 * row by row.
 */
package com.jalnenor.ui.timetable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeTableSearchActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private SharedPreferences prefs;
	/**
	 * Filled once in initViews from the same preference keys that
	 * TimeTableddClassActivity.uploadSchedule writes, so they hold the last submitted class info,
	 * or "" when nothing was saved.
	 */
	private String beginTime;
	private String semester;
	private String schoolId;
	String facultyName;
	String professName;
	String className;
	private RelativeLayout backLayout;
	private RelativeLayout searchLayout;
	private TextView titleShow;
	private TextView searchButton;
	private EditText searchEdit;

	/**
	 * 1-based page sent as a string in requestData; onHeaderRefresh puts it back to 1, and nothing
	 * in this class advances it or sets totalPages.
	 */
	int currentPage = 1;
	int totalPages;
	/**
	 * Stays null until something assigns it, which is why the adapter's getCount and getItem check
	 * for null and report an empty list.
	 */
	List<Map<String, String>> results;

	PullToRefreshView refreshView;
	ListView listView;
	TextView resultText;
	adapter adapter;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_schedule);
		initViews();
	}

	private void initViews() {
		prefs = getSharedPreferences("timetableuserinfo", MODE_PRIVATE);
		beginTime = prefs.getString("begintime", "");
		semester = prefs.getString("semester", "");
		schoolId = prefs.getString("schid", "");
		facultyName = prefs.getString("facultyName", "");
		professName = prefs.getString("professname", "");
		className = prefs.getString("className", "");
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		this.back(backLayout);
		searchButton = (TextView) findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The refresh container starts hidden with pull-down disabled, so the first load runs only
		// through the explicit requestData call below.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		resultText = (TextView) findViewById(R.id.result_text);
		listView = (ListView) findViewById(R.id.list);
		adapter = new adapter(this);
		listView.setAdapter(adapter);
		searchLayout = (RelativeLayout) findViewById(R.id.relative_serch);
		titleShow = (TextView) findViewById(R.id.title_show);

		// The search bar appears only when faculty, major and class are all empty; if any one was
		// saved, the list is already narrowed and a title is shown instead.
		if (facultyName.equals("") && professName.equals("")
				&& className.equals("")) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
			titleShow.setVisibility(View.VISIBLE);
		}

		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		
		// The progress dialog opens before the first request, which goes out with whatever the
		// search field holds at this point, normally empty text.
		DialogManager.getInstance().showProgress(this, "加载数据中...");
		this.requestData();

	}

	/**
	 * Builds a fresh request on every call from the fields loaded in initViews, the current page
	 * and the live search text, so typed text applies to every later page too.
	 */
	final void requestData() {
		NetClient client = new NetClient();
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("schid", schoolId);
		content.put("semester", semester);
		content.put("begintime", beginTime);
		content.put("currentpage", "" + currentPage);
		content.put("facultyName", facultyName);
		content.put("professionName", professName);
		content.put("className", className);
		content.put("searchContext", this.searchEdit.getText().toString());

		DebugLog.info("content", content.toString());

		client.postJson(this, CourseUrls.scheduleListUrl(), content,
				new SearchResultCallback(this));
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// More data is requested only while pages remain; for example with totalPages 3 and
		// currentPage 3, load-more is switched off instead.
		if (totalPages > currentPage) {
			requestData();
		} else {
			refreshView.setEnablePullLoadMoreDataStatus(false);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the rows and restarts at page 1 before requesting, so the first page of the reply
		// is not appended to stale rows.
		currentPage = 1;
		results.clear();
		requestData();
		// Turns load-more back on, because onFooterRefresh disables it once the last page is
		// reached.
		refreshView.setEnablePullLoadMoreDataStatus(true);
	}

	/**
	 * Adapter over the activity's results list; positions double as item ids.
	 */
	class adapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public adapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			return results == null ? null : results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			entry holder;
			// View-holder pattern: child views are looked up once per inflated row and stored in
			// the tag, then reused when the ListView recycles that row.
			if (convertView == null) {
				holder = new entry();
				convertView = inflater.inflate(
						R.layout.class_scheddule_list_item, null);

				holder.facultyText = (TextView) convertView
						.findViewById(R.id.xueyuan);
				holder.majorText = (TextView) convertView
						.findViewById(R.id.zhuanye);
				holder.classText = (TextView) convertView
						.findViewById(R.id.banji);
				holder.usageText = (TextView) convertView
						.findViewById(R.id.shiyong_text);
				holder.countText = (TextView) convertView
						.findViewById(R.id.dianzan_text);
				holder.officialIcon = (ImageView) convertView
						.findViewById(R.id.is_guanfang);
				holder.personIcon = (ImageView) convertView
						.findViewById(R.id.imageView_ren);
				holder.likeIcon = (ImageView) convertView
						.findViewById(R.id.imageView_zan);
				convertView.setTag(holder);
			} else {
				holder = (entry) convertView.getTag();
			}

			Map<String, String> item = results.get(position);
			if (!CommonUtils.isBlank(item.get("OFF_LABEL"))) {
				if (item.get("OFF_LABEL").equals("1")) {
				}

			}
			// Icons and counts are reset on every bind because a recycled row keeps the previous
			// row's state; a row lacking "countNum" would otherwise still show the last row's
			// count.
			holder.personIcon.setVisibility(View.INVISIBLE);
			holder.likeIcon.setVisibility(View.INVISIBLE);
			holder.countText.setText("");
			holder.usageText.setText("");

			holder.facultyText.setText("学院：" + item.get("FACULTYNAME"));
			holder.majorText.setText("专业：" + item.get("PROFESSIONNAME"));
			holder.classText.setText("班级：" + item.get("CLASSNAME"));

			// A non-blank value such as "12" is shown as "12人" with the like icon; a blank or
			// missing value leaves the row cleared as above.
			if (!CommonUtils.isBlank(item.get("countNum"))) {
				holder.countText.setText(item.get("countNum") + "人");
				holder.likeIcon.setVisibility(View.VISIBLE);
			}
			if (!CommonUtils.isBlank(item.get("USERCOUNT"))) {
				holder.usageText.setText(item.get("USERCOUNT") + "人");
				holder.personIcon.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Holder of one row's child views, stored as the row view's tag by getView.
	 */
	public final class entry {
		ImageView officialIcon;
		TextView facultyText;
		TextView majorText;
		TextView classText;
		TextView usageText;
		TextView countText;
		ImageView personIcon;
		ImageView likeIcon;

	}
}
