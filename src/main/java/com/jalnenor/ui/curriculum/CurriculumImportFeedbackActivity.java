/*
 * Collects feedback on a curriculum import: two yes/no radio questions and optional mobile and QQ
 * fields, sent through CurriculumRequest.importFeedback. The radio listeners and the submit
 * handler share the computerVisit and exsitCurriculum fields. Submit sends the request only once
 * both radio groups have been answered.
 */
package com.jalnenor.ui.curriculum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;

public class CurriculumImportFeedbackActivity extends BaseActivity {

	private final String TAG = "CurriculumImportFeedbackActivity";

	String computerVisit;
	String exsitCurriculum;
	String mobile;
	String qq;

	EditText mobileView;
	EditText qqView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_import_feedback);
		back(findViewById(R.id.back_layout));

		// "-1" marks an unanswered question, and the submit handler refuses to send while either
		// field still holds it. These resets run before the listeners are attached, so each screen
		// starts unanswered.
		computerVisit = "-1";
		exsitCurriculum = "-1";
		mobile = "";
		qq = "";

		mobileView = (EditText) findViewById(R.id.mobileView);
		qqView = (EditText) findViewById(R.id.qqView);

		RadioGroup computerVisitRg = (RadioGroup) findViewById(R.id.computerVisit);
		// 绑定一个匿名监听器
		computerVisitRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked button other than can maps to "1", so the group is handled
						// as two-choice: checking can gives "0", checking the other button gives
						// "1".
						if (group.getCheckedRadioButtonId() == R.id.can) {
							computerVisit = "0";
						} else {
							computerVisit = "1";
						}
					}
				});

		RadioGroup exsitCurriculumRg = (RadioGroup) findViewById(R.id.exsitCurriculum);
		// 绑定一个匿名监听器
		exsitCurriculumRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Same two-way mapping: checking yes gives "0", and any other checked
						// button gives "1".
						if (group.getCheckedRadioButtonId() == R.id.yes) {
							exsitCurriculum = "0";
						} else {
							exsitCurriculum = "1";
						}
					}
				});

		findViewById(R.id.importSubmit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The text fields are read only at submit time, and empty input is sent as
						// "" without validation.
						mobile = mobileView.getText().toString();
						qq = qqView.getText().toString();

						// exsitCurriculum is checked first, so when both questions are unanswered
						// the user sees the curriculum-release prompt.
						if ("-1".equals(exsitCurriculum)) {
							showToast("您还没有选择教务系统中是否已放出新学期课表");
						} else if ("-1".equals(computerVisit)) {
							showToast("您还没选择PC端能否访问教务系统哦");
						} else {
							importFeedback(getSelfActivity(), computerVisit,
									exsitCurriculum, mobile, qq);
						}
					}
				});
	}

	final void importFeedback(Context context, String computerVisit,
			String exsitCurriculum, String mobile, String qq) {
		// Success only logs the returned data and fail does nothing, so this screen shows no
		// confirmation or error after sending.
		CurriculumRequest.importFeedback(context, computerVisit,
				exsitCurriculum, mobile, qq, new ResultCallback() {

					@Override
					public void success(String code, String data) {
						DebugLog.info(TAG, data);
					}

					@Override
					public void fail() {
					}
				});
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
