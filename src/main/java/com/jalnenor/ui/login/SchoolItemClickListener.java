/*
 * Click handler bound to one row of the CardLoginActivity school dialog; its position is fixed
 * when it is created. The handler copies that school's name, id and interface URL into the
 * activity and labels the school field. It then closes the dialog, sets the global
 * AppConfig.interfaceUrl, and saves the id through PreferenceHelper.
 */
package com.jalnenor.ui.login;

import android.view.View;

import com.jalnenor.storage.AppConfig;
import com.jalnenor.util.PreferenceHelper;

class SchoolItemClickListener implements View.OnClickListener {

	final CardLoginActivity.SchoolAdapter schoolAdapter;
	
	final int position;
	
	SchoolItemClickListener(CardLoginActivity.SchoolAdapter schoolAdapter, int position) {
		super();
		this.schoolAdapter = schoolAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		schoolAdapter.activity.schoolName = schoolAdapter.schools.get(position).getSCHOOL_NAME();
		schoolAdapter.activity.schoolSelect.setText("\u5b66\u6821: " + schoolAdapter.activity.schoolName);
		schoolAdapter.activity.schoolDialog.cancel();
		schoolAdapter.activity.schoolId = schoolAdapter.schools.get(position).getID();
		schoolAdapter.activity.extraInfo = schoolAdapter.schools.get(position).getINTERFACE_URL();
		AppConfig.interfaceUrl = schoolAdapter.schools.get(position).getINTERFACE_URL();
		PreferenceHelper.saveValue(schoolAdapter.activity.getSelfActivity(), "E_SCHOOLID", "Schoolid", schoolAdapter.activity.schoolId);
	}
	
}
