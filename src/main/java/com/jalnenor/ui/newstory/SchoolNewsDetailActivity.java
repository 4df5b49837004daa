/*
 * Shows one news item handed over through the launching intent: title, time, a type label, an
 * optional image, and the body rendered as HTML in a WebView. onCreate inflates the layout and
 * finds the views before reading the intent, because displaying the item writes into those views.
 */
package com.jalnenor.ui.newstory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.MobileInfoCache;

/**
 * 
 * 
 * 校园新鲜事详情
 * 
 */
public class SchoolNewsDetailActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView typeText;
	private ListView imgList;
	ImageView newsImage;
	private TextView titleText;
	private TextView timeText;
	private TextView detailInfoText;
	private WebView webView;
	private SchoolNewsInfo newsInfo;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_news_detail);
		initViews();
		// Must follow initViews, since showNewsInfo writes into fields that initViews assigns.
		loadNewsInfo();
		back(backLayout);
	}

	private void loadNewsInfo() {
		// Reads the extra stored under the "schoolNewsInfo" key; if it is absent or null nothing
		// is displayed and every view keeps its layout default.
		newsInfo = (SchoolNewsInfo) getIntent().getSerializableExtra("schoolNewsInfo");
		DebugLog.error("shz", "***** = " + (newsInfo == null));
		if (newsInfo != null) {
			showNewsInfo(newsInfo);
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		typeText = (TextView) findViewById(R.id.news_type);
		imgList = (ListView) findViewById(R.id.news_img_list);
		newsImage = (ImageView) findViewById(R.id.news_img);
		titleText = (TextView) findViewById(R.id.news_title);
		timeText = (TextView) findViewById(R.id.news_time);
		detailInfoText = (TextView) findViewById(R.id.news_detail_info_txt);
		// The plain-text body view stays hidden; the body is shown only through the WebView.
		detailInfoText.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.news_detail_info_web);
		// JavaScript is switched on here, before showNewsInfo loads the body, so any script in the
		// content runs.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void showNewsInfo(SchoolNewsInfo schoolNewsInfo) {
		titleText.setText(schoolNewsInfo.getTitle());
		timeText.setText(schoolNewsInfo.getPubTime());

		String type = schoolNewsInfo.getType();
		// Maps codes "1" to "4" onto four labels. Calling equals on the literal also covers a null
		// type, and any unmatched code leaves typeText as the layout set it.
		if ("1".equals(type)) {
			typeText.setText("招聘");
		}
		if ("2".equals(type)) {
			typeText.setText("新闻");
		}
		if ("3".equals(type)) {
			typeText.setText("讲座");
		}
		if ("4".equals(type)) {
			typeText.setText("攻略");
		}

		DebugLog.error("shz", "schoolNewsInfo.getImgUrl() = " + schoolNewsInfo.getImgUrl());
		// The image view is made visible only when the URL passes MobileInfoCache.isNotEmpty;
		// otherwise it is set to GONE so it takes no space.
		if (MobileInfoCache.isNotEmpty(schoolNewsInfo.getImgUrl())) {
			newsImage.setVisibility(View.VISIBLE);
			BitmapHelper2.getIconBitmapUtils(getSelfActivity()).display(newsImage, schoolNewsInfo.getImgUrl(),
					new DetailImageLoadCallback(this));
		} else {
			newsImage.setVisibility(View.GONE);

		}

		DebugLog.error("shz", "=>" + schoolNewsInfo.getContent());
		// The body is loaded as a UTF-8 HTML string with a null base URL and a null history URL.
		webView.loadDataWithBaseURL(null, schoolNewsInfo.getContent(), "text/html", "UTF-8", null);
	}

}
