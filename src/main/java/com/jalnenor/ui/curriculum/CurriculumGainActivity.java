/*
 * Screen that imports a student's timetable from a remote request after the user enters a student
 * number and password for a school-year semester. onResume reads the current semester from the
 * local database, or falls back to the stored education info for the school name and entrance
 * year. postImportCurriculum checks the inputs, sends the request and, in its callback, turns the
 * JSON result into course beans. The callback posts these to the handler, which replaces the
 * stored courses and table rows and shows a result dialog. The fields year, grade, semester,
 * semesterId and mSemesterBean are shared state, written by onResume, the semester wheel dialog
 * and postImportCurriculum, then sent with the request.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.SemesterAdapter;
import com.jalnenor.ui.curriculum.adapter.YearAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.bean.YearGrade;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurriculumGainActivity extends BaseActivity{
	public static final String STUDENT_INFOR="student_infor";
	public static final String TAG="CurriculumGainActivity";
	/**
	 * Preference key that records whether the explanation dialog has already been shown once.
	 */
	private final String SHOW_INSTRUCTION="instruction";
	/**
	 * Filled from the logged-in user in onCreate and overwritten on every onResume; these identify
	 * whose courses are imported and deleted.
	 */
	String userId,schoolId,semesterId;
	/**
	 * Semester chosen for the import. Null means no semester is stored, which makes the request
	 * carry an empty semesterId and makes the handler skip its per-semester deletions.
	 */
	SemesterBean mSemesterBean;
	private TextView schoolView;
	TextView semesterView;
	private EditText studentNoView,studentPwdView;
	private String schoolName;
	/**
	 * Strings sent with the import request; when mSemesterBean is set, postImportCurriculum
	 * replaces them with its values.
	 */
	String year,grade,semester;
	/**
	 * Parsed from the education info's entrance time and used to build the year list for the
	 * semester wheel.
	 */
	private int entranceTime;/*入学时间*/
	/**
	 * Message codes for the handler; the semester message, when sent, is posted before the course
	 * message.
	 */
	private final int WHAT_IMPORT_CURRICULUM=1,WHAT_ADD_SMESTER_IMPORT=2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_gain_curriculum_);
		back(findViewById(R.id.back_layout));
		schoolView=(TextView) findViewById(R.id.school);
		semesterView=(TextView) findViewById(R.id.semester);
		studentNoView=(EditText) findViewById(R.id.studentNo);
		studentPwdView=(EditText) findViewById(R.id.studentPwd);
		UserMessage userMessage=baseApplication.getUserMessage(getSelfActivity()); 
		userId=userMessage.getUid();
		schoolId=userMessage.getSchoolID();
		// Shows the explanation dialog on first launch only: the flag starts false, and once saved
		// as true this branch is skipped.
		if (!PreferenceHelper.getBoolean3(getSelfActivity(), SHOW_INSTRUCTION)) {
			DialogUtil.createCurriculumGainExplainDialog(getSelfActivity()).show(); 
			PreferenceHelper.saveValue(getSelfActivity(), SHOW_INSTRUCTION, true);
		}
		findViewById(R.id.next).setOnClickListener(mClickListener);
		findViewById(R.id.img_addclass).setOnClickListener(mClickListener);
		findViewById(R.id.instruction).setOnClickListener(mClickListener);
		semesterView.setOnClickListener(mClickListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so a semester picked in CurriculumSemesterActivity is shown on
		// return.
		mSemesterBean=CurriculumDbUtils.getCurrentSemester(getSelfActivity(), userId,schoolId);
		//如果获取不到当前的学年学期（也就是还未选择过），则从教务信息中读取学校和入学时间
		if (mSemesterBean==null) {
			userId=baseApplication.getUserMessage(getSelfActivity()).getUid();
			schoolId=baseApplication.getUserMessage(getSelfActivity()).getSchoolID();
			EduInforBean eduInforBean=CurriculumEduInforDBUtils.getEduInforBean(getSelfActivity(), userId, schoolId);
			// In this branch the semester label is left unchanged, so the empty-text check in
			// postImportCurriculum can stop the import.
			schoolName=eduInforBean.getSchoolName();
			entranceTime=ParseUtils.parseInt(eduInforBean.getEntranceTime());
		}else {
			userId=mSemesterBean.getUser_id();
			schoolId=mSemesterBean.getSchool_id();
			semesterId=mSemesterBean.getSemester_id();
			schoolName=mSemesterBean.getSchool_name();
			grade=mSemesterBean.getGrade();
			semester=mSemesterBean.getSemester();
			year=mSemesterBean.getYear();
			/*显示当前的学期*/
			semesterView.setText(CurriculumUtils.getCurrentSemesterString(year, grade, semester));
			
			EduInforBean eduInforBean=CurriculumEduInforDBUtils.getEduInforBean(getSelfActivity(), userId, schoolId);
			entranceTime=ParseUtils.parseInt(eduInforBean.getEntranceTime());
			
			// Replaces the school name taken from the semester bean, so the education-info name is
			// the one shown.
			schoolName=eduInforBean.getSchoolName();
		}
		schoolView.setText(schoolName);
	}
	
	private OnClickListener mClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.next:
				postImportCurriculum(getSelfActivity());
				break;
			case R.id.semester:
				startActivityForNoIntent(CurriculumSemesterActivity.class);
				break;
			case R.id.instruction:
				DialogUtil.createCurriculumGainExplainDialog(getSelfActivity()).show(); 
				break;
			case R.id.img_addclass:
				// Closes the top activity and any open CurriculumSearchActivity before starting a
				// new search screen.
				ActivityManager.getInstance().finishTopActivity();
				ActivityManager.getInstance().finishActivitiesByClass(CurriculumSearchActivity.class);
				startActivityForNoIntent(CurriculumSearchActivity.class);
				break;
			default:
				break;
			}
		}
	};
	
	/**弹出选择学年学期的框*/
	private Dialog createSemesterDialog(final Context context) {
		/*获取学年学期的相关内容*/
		final ArrayList<YearGrade> years=CurriculumDialog.getYears(entranceTime);
		// Defaults both selections to the first entries, so pressing OK without moving a wheel
		// still yields a year and semester.
		yearGrade=years.get(0);
		final List<String> semester =CurriculumDialog.getSemester() ;
		this.semester=semester.get(0);
		final Dialog dialog = CurriculumDialog.createDialog(context,
				R.layout.curriculum_semester_selector_dialog, Gravity.BOTTOM,
				R.style.dialog);
		WheelView daxue_wheelView = (WheelView) dialog.
				findViewById(R.id.daxue_wheel);
		
		daxue_wheelView.setVisibleItems(5);
		daxue_wheelView
				.setViewAdapter(new YearAdapter(getSelfActivity(),years));
		daxue_wheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel index maps straight to the list index; picking index 2 selects
				// years.get(2).
				yearGrade=years.get(newValue);
			}
		});
	
		WheelView xueqi_wheelView = (WheelView) dialog.
				findViewById(R.id.xueqi_wheel);
		
		xueqi_wheelView.setVisibleItems(3);
		xueqi_wheelView
				.setViewAdapter(new SemesterAdapter(context, semester));
		xueqi_wheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				CurriculumGainActivity.this.semester=semester.get(newValue);
			}
		});
		dialog.findViewById(R.id.btn_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Commits the pending wheel selection and looks up the matching stored
						// semester. That lookup can return null, in which case the import sends an
						// empty semesterId.
						CurriculumGainActivity.this.year=yearGrade.getYear();
						grade=yearGrade.getGrade();
						semesterView.setText(CurriculumUtils.getCurrentSemesterString(year, grade, CurriculumGainActivity.this.semester));
						mSemesterBean=CurriculumDbUtils.getSemester(getSelfActivity(), userId, schoolId, year, CurriculumGainActivity.this.semester);
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.btn_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return dialog;
	}
	
	
	/***
	 * 执行导入课程的网络请求，并处理
	 */
	final void postImportCurriculum(final Context context){
		// Checks run in order (semester, then number, then password), so only the first missing
		// field is reported.
		String semesterText=semesterView.getText().toString();
		String studentNo=studentNoView.getText().toString();
		String studentPwd=studentPwdView.getText().toString();
		if("".equals(semesterText)){
			showToast("请选择学年学期");
		}else if("".equals(studentNo)){
			showToast("请输入学号");
		}else if ("".equals(studentPwd)) {
			showToast("请输入密码");
		}else {
			// A stored semester overrides any values set by the wheel dialog, keeping the request
			// consistent with the database record.
			if (mSemesterBean!=null) {
				semesterId=mSemesterBean.getSemester_id();
				schoolName=mSemesterBean.getSchool_name();
				grade=mSemesterBean.getGrade();
				semester=mSemesterBean.getSemester();
				year=mSemesterBean.getYear();
			}else {
				semesterId="";
			}
			CurriculumRequest.importCurriculum(context, userId, studentNo, studentPwd, schoolId, semesterId, year, grade, semester, new ResultCallback() {
				@Override
				public void success(final String responseCode,String responseObj) {
					// Response code "0" means the request itself succeeded; the crawl result is
					// still checked separately through rtnFlag.
					if("0".equals(responseCode)){
						try {
							JSONObject jsonObject=new JSONObject(responseObj);
							// crawlerEntity is read as a string and parsed again as its own JSON
							// object.
							JSONObject crawlerEntity=new JSONObject(jsonObject.getString("crawlerEntity"));
							final boolean rtnFlag=crawlerEntity.getBoolean("rtnFlag");
							if(rtnFlag){//如果成功了
								final String resultList=jsonObject.getString("resultList");
								Gson gson=new Gson();
								ArrayList<CurriculumModel> models=gson.fromJson(resultList, new TypeToken<ArrayList<CurriculumModel>>() {}.getType());
								/*转化为bean以插入数据库*/
								final ArrayList<CurriculumBean> beans=CurriculumUtils.curriculum_models2beans(models);
								// The server's semester is saved only when this check on the local
								// database passes and the response contains semesterEntity.
								if(!CurriculumDbUtils.isEmpty(context,userId,semesterId)&&jsonObject.has("semesterEntity")){
									/*如果返回了学年学期的数据，则保存学年学期的数据*/
									SemesterBean semesterBean=gson.fromJson(jsonObject.getString("semesterEntity"),SemesterBean.class);
									// Database and UI work is handed to the handler. This message
									// is sent before the course message, so the semester is stored
									// and made current first.
									Message message=handler.obtainMessage();
									message.what=WHAT_ADD_SMESTER_IMPORT;
									message.obj=semesterBean;
									handler.sendMessage(message);
								}
								Message message=handler.obtainMessage();
								message.what=WHAT_IMPORT_CURRICULUM;
								message.obj=beans;
								handler.sendMessage(message);
							}else {//导入失败
								String rtnMsg=crawlerEntity.getString("rtnMsg");
								// Passes response code "0" with rtnMsg. A non-empty message shows
								// the import_student_pwd tip; an empty one would show the success
								// tip.
								createFeedbackDialog(context, responseCode,rtnMsg).show();
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and no dialog is shown.
							e.printStackTrace();
						}
					}else {
						DebugLog.info(TAG, responseObj);
						// Any code other than "0" shows the import_fail tip.
						createFeedbackDialog(context, responseCode).show();
					}
				}
				@Override
				public void fail() {
				}
			});
		}
	}
	
	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper,
	 * where the database writes and dialogs run.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_IMPORT_CURRICULUM:
				// Clears the previously imported courses and table rows of the current semester
				// before the new list is inserted.
				if(mSemesterBean!=null){
					/*先删除导入的课程内容*/
					CurriculumDbUtils.deleteCurriculumByImport(getSelfActivity(), mSemesterBean.getSemester_id());
					//先删除表中的数据
					CurriculumDbUtils.deleteSemesterCurriculumTableBeans(getSelfActivity(), userId, mSemesterBean.getSemester_id());
				}
				@SuppressWarnings("unchecked")
				ArrayList<CurriculumBean> beans =(ArrayList<CurriculumBean>) msg.obj;
				/*删除账号相同的课表内容*/
				if(beans!=null&&beans.size()>0){
					CurriculumBean curriculumBean=beans.get(0);
					CurriculumDbUtils.deleteCurriculumBean(getSelfActivity(), curriculumBean.getUser_id(),curriculumBean.getSchool_id(),curriculumBean.getSemester_id(),curriculumBean.getSource());
				}
				CurriculumDbUtils.insertCurriculumList(getSelfActivity(), beans);
				/*重新建立表中的数据*/
				for(CurriculumBean b:beans){
					CurriculumTableBean tableBean=new CurriculumTableBean();
					tableBean.setUser_id(b.getUser_id());
					tableBean.setSemester_id(b.getSemester_id());
					tableBean.setCurriculum_id(b.getCurriculum_id());
					CurriculumDbUtils.addCurriculumTableBean(getSelfActivity(), tableBean);
				}
				// Static flag on CurriculumHomeActivity, reset after each successful import and
				// after each semester save.
				CurriculumHomeActivity.endStatu=0;
				/*提示导入成功*/
				createFeedbackDialog(getSelfActivity(), "0").show();
				break;
			case WHAT_ADD_SMESTER_IMPORT:
				/*添加学期*/
				SemesterBean addSemesterBean1=(SemesterBean) msg.obj;
				CurriculumDbUtils.addSemesterBean(getSelfActivity(), addSemesterBean1);
				// Stores the semester returned by the server and makes it the current one for this
				// user and school.
				CurriculumDbUtils.swichCurrentSemester(getSelfActivity(), userId, schoolId, addSemesterBean1);
				CurriculumHomeActivity.endStatu=0;
				break;
			default:
				break;
			}
			
		};
	};
	
	/**
	 * Chooses the tip and buttons: code "0" with an empty msg shows import_success with OK
	 * visible. Code "0" with a msg shows the fail panel and import_student_pwd, and any other code
	 * shows the fail panel and import_fail.
	 */
	final Dialog createFeedbackDialog(final Context context, final String responseCode,String msg) {
		String tipStr="";
		final Dialog dialog = CurriculumDialog.createDialog(context,
				R.layout.curriculum_gain_prompt_dialog, Gravity.CENTER,
				R.style.dialog);
		LinearLayout importFail=((LinearLayout) dialog.findViewById(R.id.import_fail));
		TextView okView=(TextView) dialog.findViewById(R.id.btn_ok);
		if ("0".equals(responseCode)) {/* 如果导入成功 */
			importFail.setVisibility(View.INVISIBLE);
			okView.setVisibility(View.VISIBLE);
			if("".equals(msg)){
				tipStr=getResources().getString(R.string.import_success);
			}else {
				importFail.setVisibility(View.VISIBLE);
				okView.setVisibility(View.INVISIBLE);
				tipStr=getResources().getString(R.string.import_student_pwd);
			}
		} else {/* 如果失败 */
			importFail.setVisibility(View.VISIBLE);
			okView.setVisibility(View.INVISIBLE);
			tipStr=getResources().getString(R.string.import_fail);
		}
		((TextView)dialog.findViewById(R.id.tips)).setText(tipStr);
		dialog.findViewById(R.id.btn_ok).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// Finishing this screen and the search screen returns the user past the
						// whole import flow.
						ActivityManager.getInstance().finishActivitiesByClass(CurriculumGainActivity.class);
						ActivityManager.getInstance().finishActivitiesByClass(CurriculumSearchActivity.class);
					}
				});
		dialog.findViewById(R.id.btn_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.btn_feedback).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Lets the user report a failed import from the fail panel.
						startActivityForNoIntent(CurriculumImportFeedbackActivity.class);
					}
				});
		return dialog;
	}
	
	/**
	 * The empty message means code "0" shows the plain success tip.
	 */
	final Dialog createFeedbackDialog(final Context context, final String responseCode) {
		return createFeedbackDialog(context,responseCode,"");
	}
	
	/**
	 * Pending year selection from the year wheel, read only when the dialog's OK button is
	 * pressed.
	 */
	YearGrade yearGrade;
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
