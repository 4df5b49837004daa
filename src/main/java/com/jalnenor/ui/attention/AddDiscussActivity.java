/*
 * Screen for writing a comment. onCreate reads an optional "id" extra into discussId, then
 * initViews attaches a text watcher, a submit listener and a back listener, each given this
 * activity. Leaving by the back layout or the hardware back key both go through this class, so
 * text that has been typed is confirmed before the screen closes.
 */
package com.jalnenor.ui.attention;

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

public class AddDiscussActivity extends BaseActivity {
    private Button submitButton;
    EditText commentInput;
    TextView countTextView;
    String discussId;
    private RelativeLayout backLayout;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adddiscuss);

        // discussId stays null when the intent has no "id" extra.
        if (getIntent().hasExtra("id"))
            discussId = getIntent().getStringExtra("id");
        initViews();
	}
	private void initViews() {
		countTextView = ((TextView) findViewById(R.id.comment_content_num_tv));
		commentInput = ((EditText) findViewById(R.id.comment_content_et));
        commentInput.addTextChangedListener(new AddDiscussTextWatcher(this));
		submitButton = ((Button) findViewById(R.id.comment_submit));
		backLayout = ((RelativeLayout)findViewById(R.id.back_layout));
		// Calls the override below, which puts a DiscussBackClickListener on the layout.
		back( backLayout);
        submitButton.setOnClickListener(new CommentSubmitListener(this));
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// The text is trimmed first, so input made only of spaces counts as empty and closes
			// without asking.
			if (commentInput.getText().toString().trim().length()>0) {
                DialogUtil.showConfirm(this,"提示","您确认取消评论吗?",new ExitDiscussConfirmListener(this)).show();
			}else{
                ActivityManager.getInstance().finishActivitiesByClass(AddDiscussActivity.class);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
			// The back key is handled only here and is not passed to super; other keys fall
			// through to the else branch.
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);//如果没有对back键进行重写，就执行父类的监听方法
		}
		return flag;
	}
	@Override
	protected void back(View view) {
		view.setOnClickListener(new DiscussBackClickListener(this));
	}

}
