/*
 * Hosts the campus social circle screen: onCreate inflates its layout, then initViews attaches a
 * HallClickListener to the business hall image and passes the back text view to the base back
 * helper. The listener is built in a field initializer, so it already exists when initViews runs.
 */
package com.jalnenor.ui.campussocialcircle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class CampusSocialCircleActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_social_circle);
		initViews();
	}
	
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	
	private View.OnClickListener clickListener=new HallClickListener(this);	
	private void initViews(){
		ImageView hallView=(ImageView) findViewById(R.id.campus_bussiness_hall);
		hallView.setOnClickListener(clickListener);
		TextView backbutton=(TextView) findViewById(R.id.back);
		back(backbutton);
	}

}
