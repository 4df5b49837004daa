/*
 * Welcome screen for a user without a campus group. It shows a welcome overlay when the stored
 * "flag" preference in "attention" is true or missing, and hides it through a touch listener. The
 * school icon opens its own click handler.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class NoCampusGroup  extends BaseActivity{
	RelativeLayout welcomeLayout ;
	private ImageView schoolIcon;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("attention", Context.MODE_PRIVATE);
		setContentView(R.layout.no_campus_group);
		initSchoolIcon();
		welcomeLayout =  (RelativeLayout)findViewById(R.id.wel);
		// The default of true means the overlay shows on first use, before any flag has been
		// stored.
		if(prefs.getBoolean("flag", true)){
			welcomeLayout.setVisibility(View.VISIBLE);
		}
		welcomeLayout.setOnTouchListener(new HideOnTouchListener(this));
		
		
	}
	
	private void initSchoolIcon(){
		schoolIcon = (ImageView)findViewById(R.id.icon_school);
		schoolIcon.setOnClickListener(new SchoolTimeClickListener(this));
	}
	
	
	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
