/*
 * Shows a fixed list of five second-hand categories and closes on any tap. Only when opened with
 * flag "chose" does the tapped label go back as the result. Otherwise the screen closes without
 * setting a result.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.findoldgoods.adapter.ProvinceAdapter;

import java.util.ArrayList;

/**
 * 二手发布的分类选择。以 flag "chose" 打开时，点中的分类作为 "category" 返回给发布页（RESULT_OK）。
 */
public class ProblemActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * List positions index straight into this list; for example, tapping position 0 returns "充值卡".
	 */
	private ArrayList<String> categories = new ArrayList<String>();
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_activity);
		// A null flag means browse only: taps close the screen without a result.
		flag = getIntent().getStringExtra("flag");
		back((RelativeLayout) findViewById(R.id.back_layout));
		categories.add("充值卡");
		categories.add("号卡");
		categories.add("手机");
		categories.add("书籍");
		categories.add("日常百货");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ProvinceAdapter(this, categories));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if ("chose".equals(flag)) {
			Intent data = new Intent();
			data.putExtra("category", categories.get(position));
			setResult(RESULT_OK, data);
		}
		// finish runs for every tap, so a result is delivered only when it was set above.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
