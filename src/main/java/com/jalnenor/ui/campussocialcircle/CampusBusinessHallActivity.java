/*
 * Shows the business hall screen: onCreate sets the mine_msg layout, hands the back text view to
 * the base class's back helper, and then opens the shared DialogManager progress dialog with a
 * loading message, in that order.
 */
package com.jalnenor.ui.campussocialcircle;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.widget.DialogManager;

public class CampusBusinessHallActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_msg);
		initBackButton();
		showLoading();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	private void initBackButton(){
		TextView backbutton=(TextView) findViewById(R.id.back);
		back(backbutton);
	}

    private void showLoading(){
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
    }

}
