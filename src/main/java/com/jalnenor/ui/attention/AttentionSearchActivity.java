/*
 * Search screen over a grid. onCreate takes dataList from ValueLogic, finds the views and attaches
 * listeners for grid clicks, the clear icon, the back layout and the keyword text, with
 * filteredList starting empty. The right-hand button is relabelled "关闭" and given a
 * BackClickListener. A Timer runs ShowKeyboardTask once, 500 ms after creation.
 */
package com.jalnenor.ui.attention;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ValueLogic;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.attention.adapter.MoreAttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class AttentionSearchActivity extends BaseActivity {
    EditText keywordEdit;
    GridView gridView;
    /**
     * Only filteredList is initialised here; dataList is assigned in onCreate.
     */
    List<HashMap<String, String>> dataList, filteredList = new ArrayList<>();
    MoreAttentionAdapter resultAdapter;
    private RelativeLayout backLayout;
    private TextView searchButton;
    private ImageView deleteIcon;
    private Timer keyboardTimer;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_attention_search);

        dataList = ValueLogic.getInsatnce().getDataList();
        DebugLog.error("shz", "source_list = " + dataList.size());

		initViews();
        back(backLayout);
        gridView.setOnItemClickListener(new AttentionSearchItemClickListener(this));
        deleteIcon.setOnClickListener(new ClearSearchClickListener2(this));
        searchButton.setOnClickListener(new BackClickListener(this));

		keyboardTimer = new Timer();
		keyboardTimer.schedule(new ShowKeyboardTask(this), 500);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops a pending ShowKeyboardTask from running after the activity is
		// destroyed, for example if the screen closes within 500 ms.
		if (keyboardTimer != null) {
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		super.onDestroy();
	}


	private void initViews() {
        keywordEdit = (EditText) findViewById(R.id.keyword);
        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        // Focus is set before the timer fires, so the keyword box already has focus when
        // ShowKeyboardTask runs.
        keywordEdit.requestFocus();
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchButton = (TextView) findViewById(R.id.search);
        searchButton.setText("关闭");
        deleteIcon = (ImageView)findViewById(R.id.delete);
		backLayout = ((RelativeLayout)findViewById(R.id.back_layout));
        gridView = ((GridView)findViewById(R.id.gridview));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
