/*
 * Searches shops by keyword and shows the results in a list, one page at a time, with
 * pull-to-refresh. initViews hides the refresh view, turns pulling off and wires the search, clear
 * and keyboard-action listeners. loadShops shows a progress dialog and calls
 * ShopSearchApi.searchShops with a ShopSearchCallback that carries the isLoadMore flag. shopList
 * is the same list object the adapter reads, so changes made to it in place appear on the next
 * refresh. The refresh handlers use pageIndex, totalPages and keyword to pick the next page to ask
 * for.
 */
package com.jalnenor.ui.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.ShopSearchContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.api.shop.ShopSearchApi;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class BusinessSearchActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
    PullToRefreshView refreshView;
    ListView listView;
    ShopAdapter adapter;
    /**
     * The adapter keeps this exact instance, so results must be added to or cleared from this
     * list, not swapped for a new one.
     */
    ArrayList<ShopSearchContent> shopList = new ArrayList<ShopSearchContent>();
    /**
     * Pages count from 1, and totalPages stays 0 until it is set.
     */
    int pageIndex = 1;
    int totalPages;
    /**
     * Read by both refresh handlers, so it must hold the active search term before a refresh.
     */
    String keyword;

    EditText keywordEdit;
    private TextView searchButton;
    private ImageView deleteButton;

    // 标题栏
    private RelativeLayout backLayout;

    boolean isSelectedCity;

    ArrayList<ShopSearchContent> pendingResults;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_search);
        initViews();
    }

    /***
     * 初始化控件和变量
     */
    private void initViews()
    {
        isSelectedCity = getIntent().getBooleanExtra("isSelectedCity", false);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Hidden, with pulling turned off, until a search brings results.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ShopAdapter(this, shopList);
        listView.setAdapter(adapter);

        // 搜索框
        keywordEdit = (EditText) findViewById(R.id.keyword);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(new ClearSearchClickListener(BusinessSearchActivity.this));
        searchButton = (TextView) findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchClickListener(BusinessSearchActivity.this));
        keywordEdit.setOnEditorActionListener(new SearchEditorActionListener(BusinessSearchActivity.this));
    }

    /**
     * 加载数据
     */
    final void loadShops(String keyword, int pageIndex, final boolean isLoadMore)
    {
        DialogManager.getInstance().showProgress(BusinessSearchActivity.this, "加载数据中...");
        ShopSearchApi.searchShops(this, keyword, pageIndex, new ShopSearchCallback(BusinessSearchActivity.this, isLoadMore));
    }

    @Override
    protected BaseActivity getSelfActivity()
    {
        return BusinessSearchActivity.this;
    }

    class ShopAdapter extends BaseAdapter
    {
        BusinessSearchActivity activity;
        private ArrayList<ShopSearchContent> shops;
        private LayoutInflater inflater;
        private BitmapUtils bitmapUtils;

        public ShopAdapter(BusinessSearchActivity context, ArrayList<ShopSearchContent> shops)
        {
            this.activity = context;
            // Keeps a reference to the caller's list rather than a copy, so getCount follows its
            // current size.
            this.shops = shops;
            inflater = LayoutInflater.from(context);
            // Images are cached under the app's disk cache path, and one placeholder serves both
            // while loading and on failure.
            bitmapUtils = new BitmapUtils(context, ImageCacheConfig.getDiskCachePath());
            bitmapUtils.configDefaultLoadingImage(R.drawable.icon_app_downloading);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_app_downloading);
        }

        @Override
        public int getCount()
        {
            return shops.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position, not the shop object.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder2 viewHolder2 = null;
            String shopId = shops.get(position).getID();
            String shopName = shops.get(position).getNAME();
            String shopAddress = shops.get(position).getADDRESS();
            String shopStar = shops.get(position).getXINGJI();
            String shopImage = shops.get(position).getIMG();
            String shopIsHot = shops.get(position).getIS_HOT();
            // A row is inflated only when no recycled view is offered; otherwise its holder is
            // taken back from the tag, which avoids repeated findViewById calls.
            if (convertView == null)
            {
                viewHolder2 = new ViewHolder2();
                convertView = inflater.inflate(R.layout.business_search_list_item, null);
                viewHolder2.iconView = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder2.hotView = (ImageView) convertView.findViewById(R.id.hot);
                viewHolder2.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder2.addressView = (TextView) convertView.findViewById(R.id.address);
                viewHolder2.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                convertView.setTag(viewHolder2);
            }
            else
            {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            DebugLog.info("iconImageView", position + "--" + 1 + "--" + shopImage);
            // Loads the image into the icon view through the cache; a recycled row first shows the
            // loading placeholder.
            bitmapUtils.display(viewHolder2.iconView, shopImage);
            if (!CommonUtils.isBlank(shopStar))
            {
                // Example: a star value of "4.5" shows four and a half stars; a value that cannot
                // be parsed throws NumberFormatException.
                viewHolder2.ratingBar.setRating(Float.parseFloat(shopStar));
            }
            else
            {
                viewHolder2.ratingBar.setRating(0);
            }
            // Example: "1" shows the hot badge, while "0" or a blank value hides it; INVISIBLE
            // keeps the badge's space so rows stay aligned.
            if (!CommonUtils.isBlank(shopIsHot) && !shopIsHot.equals("0"))
            {
                viewHolder2.hotView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder2.hotView.setVisibility(View.INVISIBLE);
            }
            viewHolder2.nameView.setText(shopName);
            viewHolder2.addressView.setText(shopAddress);
            // A new listener is set on every bind, so a recycled row opens its current shop and
            // not the one it showed before.
            convertView.setOnClickListener(new SearchResultClickListener(ShopAdapter.this, shopId));
            return convertView;
        }

        private class ViewHolder2
        {
            ImageView iconView, hotView;
            TextView nameView, addressView;
            RatingBar ratingBar;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view)
    {
        // Example: with totalPages 3 and pageIndex 2, page 3 is loaded and load-more is then
        // turned off; once pageIndex reaches totalPages, nothing happens.
        if (pageIndex < totalPages)
        {
            pageIndex++;
            loadShops(keyword, pageIndex, false);
            if (pageIndex == totalPages)
            {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        // Goes back to page 1 and turns load-more on again before the new request.
        pageIndex = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadShops(keyword, pageIndex, false);
    }
}
