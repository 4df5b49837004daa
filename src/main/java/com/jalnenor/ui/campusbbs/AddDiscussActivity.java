/*
 * Lets the user write a comment on a forum discussion whose id arrives in the intent extra "id".
 * initViews attaches a text watcher to the input, a submit listener to the button and a cancel
 * listener to the back bar, each given this activity. Leaving is guarded: when the input has
 * non-blank text, the back key asks for confirmation before closing.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.DialogUtil;

/**
 * Forum message comment page.
 */
public class AddDiscussActivity extends BaseActivity {

	private RelativeLayout backLayout;
	TextView countView;
	EditText contentEdit;
	private Button submitButton;

	/**
	 * Stays null when the intent carries no "id" extra.
	 */
	String discussId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adddiscuss);
		if (getIntent().hasExtra("id")) {
			discussId = getIntent().getStringExtra("id");
		}
		initViews();
	}

	private void initViews() {
		countView = (TextView) findViewById(R.id.comment_content_num_tv);
		contentEdit = (EditText) findViewById(R.id.comment_content_et);
		contentEdit.addTextChangedListener(new DiscussTextWatcher(AddDiscussActivity.this));
		submitButton = (Button) findViewById(R.id.comment_submit);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		// back is overridden below, so this attaches DiscussCancelClickListener in place of any
		// base-class handling.
		back(backLayout);
		submitButton.setOnClickListener(new ReviewSubmitClickListener(AddDiscussActivity.this));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return AddDiscussActivity.this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// The text is trimmed first, so whitespace-only input counts as empty and the page
			// closes without asking.
			if (contentEdit.getText().toString().trim().length() > 0) {
				DialogUtil.showConfirm(AddDiscussActivity.this, "提示", "您确认取消评论吗?",
						new DiscussExitConfirmCallback(AddDiscussActivity.this)).show();
			} else {
				// The activity is closed through ActivityManager by class, and the
				// right_in/right_out animations are applied for the exit.
				ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
			// super is not called for the first back press, so the base back handling does not
			// also run.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void back(View view) {
		view.setOnClickListener(new DiscussCancelClickListener(AddDiscussActivity.this));
	}
}
