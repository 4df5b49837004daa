/*
 * Searches apps by keyword and pages through the results with pull refresh. Listeners in this
 * package call searchApps, which shows a progress dialog and sends a GET for the keyword and page
 * built by SearchUrls. SchoolSearchResponseHandler receives the reply along with a refresh flag.
 * results is the list the adapter draws, while currentPage, totalPages and keyword hold the paging
 * state that the header and footer callbacks use. Each row opens a SchoolItemClickListener that
 * carries all of that row's fields.
 */
package com.jalnenor.ui.school;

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
import com.jalnenor.bean.school.SchoolIndexContent;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.search.SearchUrls;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class SchoolSearchActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private RelativeLayout backLayout;
	EditText keywordEdit;
	private TextView searchButton;
	private ImageView deleteButton;

	ArrayList<SchoolIndexContent> allResults;
	/**
	 * Created at field initialization, so the adapter built in initViews holds a list from the
	 * start.
	 */
	ArrayList<SchoolIndexContent> results = new ArrayList<SchoolIndexContent>();
	ListView listView;
	SearchAdapter adapter;
	PullToRefreshView refreshView;
	int currentPage = 1;
	int totalPages;
	String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_app_search);
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		back(backLayout);
		
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The refresh view starts hidden, with pull-to-refresh disabled.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		
		listView = (ListView) findViewById(R.id.listview);
		adapter = new SearchAdapter(this, results);
		listView.setAdapter(adapter);
		
		keywordEdit = (EditText) this.findViewById(R.id.keyword);
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		deleteButton = (ImageView) this.findViewById(R.id.delete);
		deleteButton.setOnClickListener(new SearchClearClickListener(this));
		
		searchButton = (TextView) this.findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
	
	/**
	 * 搜索应用
	 * 
	 * @param keyword 关键字
	 * @param page 页码
	 */
	final void searchApps(String keyword, int page, final boolean refresh) {
		DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
		NetClient client = new NetClient();
		// The page number becomes a string by concatenation, e.g. 3 becomes "3".
		client.get(SearchUrls.searchUrl(keyword, page + ""), null, new SchoolSearchResponseHandler(this, refresh));
	}
	

	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * Draws one row for each entry of the list it is given, which is the activity's results;
	 * getItem returns the position, not the entry.
	 */
	class SearchAdapter extends BaseAdapter {

		SchoolSearchActivity activity;
		private ArrayList<SchoolIndexContent> items;
		private LayoutInflater inflater;
		private BitmapUtils imageLoader;

		public SearchAdapter(SchoolSearchActivity activity, ArrayList<SchoolIndexContent> items) {
			this.activity = activity;
			this.items = items;
			inflater = LayoutInflater.from(activity);
			// Both pending and failed image loads show the default app icon.
			imageLoader = new BitmapUtils(activity, ImageCacheConfig.getInstance());
			imageLoader.configDefaultLoadingImage(R.drawable.app_icon_defaut);
			imageLoader.configDefaultLoadFailedImage(R.drawable.app_icon_defaut);
		}

		@Override
		public int getCount() {
			return items.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// 索引
			final String id = items.get(position).getId();
			// 应用名称
			final String app_name = items.get(position).getApp_name();
			// 应用包名
			final String app_mark = items.get(position).getApp_mark();
			// 大小
			final String app_size = items.get(position).getApp_size();
			// 版本
			final String version_no = items.get(position).getVersion_no();
			// 图片
			final String app_icon = items.get(position).getApp_icon();
			// 第三方应用地址
			final String app_activity = items.get(position).getApp_activity();
			// 下载地址
			final String download_address = items.get(position)
					.getDownload_address();
			ViewHolder2 holder;
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.school_search_list_item,
						null);
				holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
				holder.appName = ((TextView) convertView
						.findViewById(R.id.app_name));
				holder.appSize = (TextView) convertView
						.findViewById(R.id.app_size);
				holder.appVersion = ((TextView) convertView
						.findViewById(R.id.app_version));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			imageLoader.display(holder.icon, app_icon);
			holder.appName.setText(app_name);
			holder.appSize.setText("大小:" + app_size + "M");
			holder.appVersion.setText("版本:" + version_no);
			// A new listener on every bind replaces the one on a recycled row, so a tap carries
			// this row's values.
			convertView.setOnClickListener(new SchoolItemClickListener(this, id, app_name, app_mark, version_no, app_size,app_icon, app_activity,download_address));
			return convertView;
		}
		
		private class ViewHolder2 {
			ImageView icon;
			TextView appName;
			TextView appSize;
			TextView appVersion;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with totalPages 3 and currentPage 2, this requests page 3 and then turns
		// off load more, since page 3 is the last.
		if (currentPage < totalPages) {
			currentPage++;
			searchApps(keyword, currentPage, false);
			if (currentPage == totalPages) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header refresh restarts at page 1, turns load more back on and repeats the last
		// keyword.
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		searchApps(keyword, currentPage, false);
	}
}
