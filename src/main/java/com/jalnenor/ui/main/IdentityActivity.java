/*
 * Launches an external ID-card scanning activity as soon as this activity is created, if that
 * package is installed, and otherwise shows a toast. The scan result returns through
 * onActivityResult, which reads the card fields from the intent extras and writes them to the
 * debug log.
 */
package com.jalnenor.ui.main;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.AppUtils;

public class IdentityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startIdCardScan();
	}

	/**
	 * 启动扫描身份证插件
	 */
	private void startIdCardScan() {
		if (AppUtils.isPackageInstalled(this, "com.jsmccocr")){// 安装了插件

			// The explicit component addresses one activity in the plugin package, and the "pn"
			// extra passes this app's package name to it.
			ComponentName component = new ComponentName("com.jsmccocr", "com.jsmccocr.idcard.ACamera");
			Intent intent = new Intent();
			intent.setComponent(component);
			intent.putExtra("pn", "com.jalnenor");
			intent.setAction(Intent.ACTION_MAIN);
			// Request code 1 tags this launch, but onActivityResult does not check the code, so
			// any result that carries an intent is read.
			startActivityForResult(intent, 1);// 设置回调值标记为1
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}else {
			showToast("请安装插件!");
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that returns no intent is skipped; any extra that is absent reads as null and
		// appears as "null" in the log line.
		if (data != null) {
			String name = data.getStringExtra("name");
			String address = data.getStringExtra("address");
			String number = data.getStringExtra("number");
			String birth = data.getStringExtra("birth");
			String ethnicity = data.getStringExtra("ethnicity");
			String sex = data.getStringExtra("sex");
			
			DebugLog.debug("idCard", name+"--"+address+"--"+number+"--"+birth+"--"+ethnicity+"--"+sex);
		}
	}

}
