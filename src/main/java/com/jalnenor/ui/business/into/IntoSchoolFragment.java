/*
 * Shows four entry images for the school section. The first three start IntoSchoolActivity with
 * type "1", "2" or "3". The fourth reads the "image" SharedPreferences and either opens the saved
 * image in IntoImageDetail or falls back to IntoSchoolImageActivity. Every entry shows the
 * visitor-login dialog instead when the application's getVersionCode returns 0.
 */
package com.jalnenor.ui.business.into;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.util.DialogUtil;

public class IntoSchoolFragment extends BaseFragment implements View.OnClickListener{
	
	private View rootView;
	private ImageView entryOne,entryTwo,entryThree,entryFour;
	private SharedPreferences prefs;
	private Activity activity;
	/**
	 * position is ignored; each call returns a fresh fragment with no arguments.
	 */
	public static IntoSchoolFragment newInstance(int position) {
		return new IntoSchoolFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for onCreate and onClick; onAttach runs before onCreate, so prefs can be read from it
		// there.
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "image" preferences file is the same one IntoSchoolImageActivity opens and passes on
		// to ImageListAdapter.
		prefs=activity.getSharedPreferences("image",Context.MODE_PRIVATE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.intoschool, null);
		entryOne=(ImageView) rootView.findViewById(R.id.intoShool_one);
		entryOne.setOnClickListener(this);
		entryTwo=(ImageView) rootView.findViewById(R.id.intoShool_two);
		entryThree=(ImageView) rootView.findViewById(R.id.intoShool_three);
		entryFour=(ImageView) rootView.findViewById(R.id.intoShool_four);
		entryTwo.setOnClickListener(this);
		entryThree.setOnClickListener(this);
		entryFour.setOnClickListener(this);
		return rootView;
	}
	@Override
	protected FragmentActivity getSelfActivity() {
		return getActivity();
	}
	@Override
	public void onClick(View v) {
		// This runs on every click, and the cast requires the app's Application class to be a
		// BaseApplication.
		BaseApplication base=(BaseApplication) activity.getApplicationContext();
		switch (v.getId()) {
		//学校商家列表
		case R.id.intoShool_one:
			if (base.getVersionCode()==0) {
				DialogUtil.createVisitorLoginDialog(activity).show();
			}else{
				Intent intent=new Intent();
				intent.putExtra("type", "1");
				startActivityWithIntent(IntoSchoolActivity.class, intent);
			}
			break;
		//娱乐列表
		case R.id.intoShool_two:
			if (base.getVersionCode()==0) {
				DialogUtil.createVisitorLoginDialog(activity).show();
			}else{
				Intent intent2=new Intent();
				intent2.putExtra("type", "2");
				startActivityWithIntent(IntoSchoolActivity.class,intent2);
			}
			break;
		case R.id.intoShool_three:
			if (base.getVersionCode()==0) {
				DialogUtil.createVisitorLoginDialog(activity).show();
			}else{
				Intent intent3=new Intent();
				intent3.putExtra("type", "3");
				startActivityWithIntent(IntoSchoolActivity.class,intent3);
			}
			break;
		case R.id.intoShool_four:
			if (base.getVersionCode()==0) {
				DialogUtil.createVisitorLoginDialog(activity).show();
			}else{
				// The stored "uri" holds '|'-separated fields, and the second is compared with the
				// user's school ID, so an image saved for another school is not reused. An empty
				// or missing value opens the list screen.
				String uri=prefs.getString("uri", "");
				DebugLog.info("text", uri);
				String [] urlStrings=uri.split("\\|");
				if (uri.equals("")) {
					startActivityWithoutIntent(IntoSchoolImageActivity.class);
				}else{
					// A non-empty uri without a '|' splits into a single field, so neither screen
					// opens and the tap does nothing.
					if (urlStrings.length>=2) {
						DebugLog.info("text", urlStrings[1].equals(application.getUserMessage(activity).getSchoolID()));
						if (!uri.equals("")&&urlStrings[1].equals(application.getUserMessage(activity).getSchoolID())) {
							Intent intent4=new Intent();
							// IntoImageDetail takes the first field of this value as the image
							// address and shows the title as its header.
							intent4.putExtra("uri", prefs.getString("uri", ""));
							intent4.putExtra("title", prefs.getString("title", ""));
							startActivityWithIntent(IntoImageDetail.class,intent4);
						}else{
							startActivityWithoutIntent(IntoSchoolImageActivity.class);
						}
					}
					
				}
				
			}
			break;
		default:
			break;
		}
		
	}

}
