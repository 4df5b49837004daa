/*
 * Keyword search over second-hand goods with paged results. The keyword field's editor action and
 * the search button go to listener classes that receive this activity, and searchGoods posts the
 * keyword and page with SearchResultCallback as the receiver of the reply. results is the list
 * shown by GoodsAdapter, while currentPage and totalPages drive the pull-up paging in
 * onFooterRefresh and the reset in onHeaderRefresh.
 */
package com.jalnenor.ui.findoldgoods;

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
import com.jalnenor.bean.findOldGoods.OldGoodsRspContentBen;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DateUtils;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FindOldSearchActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	EditText keywordEdit;
	private ImageView deleteButton;
	private TextView searchButton;
	private RelativeLayout backLayout;
	PullToRefreshView refreshView;
	private ListView listView;
	ArrayList<OldGoodsRspContentBen> results = new ArrayList<OldGoodsRspContentBen>();
	ArrayList<OldGoodsRspContentBen> pendingResults = new ArrayList<OldGoodsRspContentBen>();
	GoodsAdapter adapter;
	/**
	 * totalPages starts at 0, so onFooterRefresh requests no further page until it holds a value
	 * above currentPage.
	 */
	int currentPage = 1, totalPages;
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_app_search);
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The result area starts hidden and with pull-down refresh turned off.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		listView = (ListView) findViewById(R.id.listview);
		// The adapter keeps a reference to results itself, so entries added to that list appear
		// once the adapter is notified.
		adapter = new GoodsAdapter(this, results);
		listView.setAdapter(adapter);
		keywordEdit = (EditText) findViewById(R.id.keyword);
		keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		deleteButton = (ImageView) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new ClearSearchClickListener(this));
		searchButton = (TextView) findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	/**
	 * Shows a progress dialog and posts the keyword as title with the page number as a string, for
	 * example page 2 as "2"; isClick is not sent.
	 */
	final void searchGoods(String title, int currentPage, boolean isClick) {
		DialogManager.getInstance().showProgress(FindOldSearchActivity.this,
				"加载数据中...");
		NetClient client = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("title", title);
		params.put("currentPage", currentPage + "");
		client.postJson(this.getApplicationContext(),
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsSearchList",
				params, new SearchResultCallback(this));
	}

	/**
	 * Renders each goods record as a row with thumbnail, title, price and relative publish time,
	 * reusing row views through ViewHolder2.
	 */
	class GoodsAdapter extends BaseAdapter {
		private ArrayList<OldGoodsRspContentBen> goods;
		private LayoutInflater inflater;
		private BitmapUtils imageLoader;
		FindOldSearchActivity activity;

		public GoodsAdapter(FindOldSearchActivity activity, ArrayList<OldGoodsRspContentBen> records) {
			this.activity = activity;
			goods = records;
			inflater = LayoutInflater.from(activity);
			// Thumbnails are cached under ImageCacheConfig's path and show the defauld drawable
			// both while loading and when loading fails.
			imageLoader = new BitmapUtils(activity,
					ImageCacheConfig.getCachePath());
			imageLoader.configDefaultLoadingImage(R.drawable.defauld);
			imageLoader.configDefaultLoadFailedImage(R.drawable.defauld);
		}

		public int getCount() {
			return goods.size();
		}

		/**
		 * Returns the position itself, not the record at that position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final String id = goods.get(position).getID();
			final String title = goods.get(position).getTITLE();
			final String price = goods.get(position).getPRICE();
			String addtime = goods.get(position).getADDTIME();
			final String type = goods.get(position).getTYPE();
			final String class_id = goods.get(position).getCLASS_ID();
			final String logoUrl = goods.get(position).getIcon();

			ViewHolder2 holder = null;
			// A new row is inflated only when no recycled view is offered; otherwise its holder is
			// read back from the tag set in this branch.
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(
						R.layout.find_old_goods_search_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			imageLoader.display(holder.icon, logoUrl);
			holder.title.setText(title);
			holder.price.setText("￥" + price);
			String formatRelativeTime = AppUtil.formatRelativeTime(DateUtils
					.parseDateToMillis(addtime));
			// 发布时间 means publish time, so a row reads as that label followed by the relative time.
			holder.time.setText("发布时间:" + formatRelativeTime);

			// A fresh listener per bind carries the current row's type, id and class id, so a
			// recycled view does not keep the previous row's values.
			convertView.setOnClickListener(new ResultItemClickListener(this,type,id,class_id));
			return convertView;
		}

		private class ViewHolder2 {
			ImageView icon;
			TextView title;
			TextView price;
			TextView time;
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page only while below totalPages; for example with 3 pages, page 2
		// advances to 3, requests it and disables loading more.
		if (currentPage < totalPages) {
			currentPage++;
			searchGoods(keyword, currentPage, false);
			if (currentPage == totalPages) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from page 1 and turns loading more back on, since a footer refresh turns it off
		// once the last page is reached.
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		searchGoods(keyword, currentPage, false);
	}
}
