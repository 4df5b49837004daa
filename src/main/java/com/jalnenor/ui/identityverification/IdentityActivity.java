/*
 * Screen that, as soon as it is created, hands off to an external ID-card scanning app. It first
 * checks that the scanning package is installed. If it is, it launches that app's camera activity
 * for a result; if not, it shows a toast. When the scan comes back, the card fields are read from
 * the returned intent and only logged.
 */
package com.jalnenor.ui.identityverification;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.AppUtils;

public class IdentityActivity extends BaseActivity {

	@Override
	protected BaseActivity getSelfActivity() {
		return IdentityActivity.this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//启动身份证识别插件
		startIdCardScan();
	}

	private void startIdCardScan() {
		//首先判断有没有安装插件
		boolean isInstall = AppUtils.isPackageInstalled(IdentityActivity.this,
				"com.jsmccocr");
		if (isInstall) {
			ComponentName componentName = new ComponentName("com.jsmccocr",
					"com.jsmccocr.idcard.ACamera");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			// The app's own package name is passed to the scanner under the extra "pn".
			intent.putExtra("pn", "com.jalnenor");
			intent.setAction("android.intent.action.MAIN");
			// Request code 1 identifies this scan, though the result handler below does not check
			// it.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		} else {
			showToast("请安装插件!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result intent is read, whatever the request or result code. Fields the
		// scanner did not set come back as null and are logged as "null".
		if (data != null) {
			String name = data.getStringExtra("name");
			String address = data.getStringExtra("address");
			String number = data.getStringExtra("number");
			String birth = data.getStringExtra("birth");
			String ethnicity = data.getStringExtra("ethnicity");
			String sex = data.getStringExtra("sex");
			DebugLog.debug("idCard", name + "--" + address + "--" + number + "--" + birth + "--" +  ethnicity + "--" + sex);
		}

	}

}
