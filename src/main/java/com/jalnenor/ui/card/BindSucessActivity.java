/*
 * Shows the bind-success layout and, right after setting it, opens the shared progress dialog with
 * a loading message; getSelfActivity returns this instance for the base class.
 */
package com.jalnenor.ui.card;

import android.os.Bundle;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.widget.DialogManager;

public class BindSucessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_sucess_dialog);
		DialogManager.getInstance().showProgress(this,"努力加载中...");

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	

}
