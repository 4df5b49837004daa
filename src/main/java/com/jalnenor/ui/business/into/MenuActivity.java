/*
 * Shows a shop's menu. The caller's "shopid" extra is passed to ShopApi.loadShopCaipu, and
 * MenuListCallback receives the reply for this activity; menuAdapter, menuList and noTitleLayout
 * are package-visible fields.
 */
package com.jalnenor.ui.business.into;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.shop.ShopApi;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.adapter.CaiPuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseActivity {
	private String shopId;
	CaiPuAdapter menuAdapter; 
	ListView menuList;
	LinearLayout noTitleLayout;
	private List<HashMap<String, String>> menuItems=
			new ArrayList<HashMap<String,String>>();
	private TextView backView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intoschoolmenu);
		// Starting this screen without extras throws here.
		shopId=getIntent().getExtras().getString("shopid");
		// initViews runs before loadMenu, so the list views are already looked up before the
		// request starts.
		initViews();
		loadMenu(shopId);
	}

	private void loadMenu(String shopid) {
		DebugLog.info("chat", shopid+"----");
		ShopApi.loadShopCaipu(this,shopid, new MenuListCallback(this));
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	private void initViews() {
		backView=(TextView) findViewById(R.id.back);
		back(backView);
		noTitleLayout=(LinearLayout) findViewById(R.id.notitle);
		menuList=(ListView) findViewById(R.id.list);
	}
}
