/*
 * Handles a tap on a department row. A bean whose id is "-1" opens the department feedback screen
 * with the activity's school id and name. Any other bean is handed back to the caller as the
 * chosen department under result code 4101, and ActivityManager is asked to finish its top
 * activity.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.curriculum.CurriculumDepartmentFeedback;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

	final DepartmentListActivity activity;
	
	DepartmentItemClickListener(DepartmentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The adapter must return a DepartmentBean from getItem, otherwise this cast throws.
		DepartmentBean bean = (DepartmentBean) parent.getAdapter().getItem(position);
		if (bean.getId().equals("-1")) {
			Intent intent = new Intent();
			intent.putExtra("school_id", activity.schoolId);
			intent.putExtra("school_name", activity.schoolName);
			activity.startActivityForIntent(CurriculumDepartmentFeedback.class, intent);

		} else {
			Intent intent = new Intent();
			intent.putExtra("departmentName", bean.getDepartmentName());
			intent.putExtra("departmentId", bean.getId());
			intent.putExtra("flag", true);
			intent.putExtra("changer", false);
			// The result is set before finishing so that it is delivered to the caller; "flag"
			// true and "changer" false are sent along with the department name and id.
			activity.setResult(4101, intent);
			ActivityManager.getInstance().finishTopActivity();
			activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
	}

}
