/*
 * Lists the school map images for the current user. onCreate only proceeds when getUserMessage
 * returns a user; it then sets up the views, shows a progress dialog and posts the school ID to
 * the schoolMapQuery service. SchoolMapCallback fills imageList, adapter and the list from the
 * reply. The download manager from DownLoadService is kept so onDestroy can save all download
 * states, and onResume notifies the adapter so rows redraw after the screen returns.
 */
package com.jalnenor.ui.business.into;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.ImageInfo;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.adapter.ImageListAdapter;
import com.jalnenor.ui.business.into.service.DownLoadService;
import com.jalnenor.ui.business.into.service.DownloadManager;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 将数据放入到ImageListAdapter进行处理
 */
public class IntoSchoolImageActivity  extends BaseActivity{
	
	ImageListAdapter adapter;
	private DownloadManager downloadManager;
	UserMessage user;
	/**
	 * Handed to ImageListAdapter by the callback. It stays empty until onCreate sets it to the
	 * image cache directory.
	 */
	String storagePath="";
	List<ImageInfo> imageList=new ArrayList<ImageInfo>();
	ListView listView;
	private ProgressBar progressBar;
	private TextView backView;
	SharedPreferences prefs;
	RelativeLayout emptyLayout;

	private View footerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intoschoolimage);
		prefs=getSharedPreferences("image", MODE_PRIVATE);
		user = baseApplication.getUserMessage(this);
		// With no user nothing is set up: there are no views, no request, and downloadManager
		// stays null, which onDestroy checks for.
		if (user != null) {
			downloadManager = DownLoadService.getDownloadManager(this);
			storagePath=ImageCacheConfig.getCacheDir();
			DebugLog.info("main", storagePath);
			DownLoadService.getDownloadManager(this);
			initViews();
			DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
			loadSchoolMap(user.getSchoolID());
		}
		
	}
	private void loadSchoolMap(String schoolId){
		NetClient net =new NetClient();
		HashMap<String, Object> params =new HashMap<String, Object>();
		params.put("schoolId", schoolId);
		DebugLog.info("image", schoolId);
		// The callback keeps schoolId, so the adapter receives both the requested school and the
		// user's current school.
		net.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=schoolMapQuery", params, new SchoolMapCallback(this, schoolId));
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	private void initViews() {
		emptyLayout=(RelativeLayout) findViewById(R.id.defauld);
		
		footerView = LayoutInflater.from(this).inflate(
				R.layout.imagebottom, null);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		listView = (ListView) findViewById(R.id.listview);
		backView=(TextView) findViewById(R.id.back);
		back(backView);
		listView.addFooterView(footerView);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A DbException from saving states is only printed, so destruction carries on.
		try {
			if (downloadManager != null) {
				downloadManager.saveAllStates();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
