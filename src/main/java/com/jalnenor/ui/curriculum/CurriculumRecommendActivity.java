/*
 * Shows the courses that match one course name for a given year and semester, and lets the user
 * add or drop them. onCreate reads the user and school ids from the application's user message and
 * the course bean from the intent, looks up the local semester id, then requests the matching
 * courses. Each request callback posts a message to the handler, which updates the list and the
 * local database. After an add or a drop the handler also asks the server for the new modification
 * time and sets CurriculumHomeActivity.endStatu to 0. Adding first checks the local database and,
 * on a hit, asks the user through a dialog before sending.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.CurriculumDetailListAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推荐课程展示
 * 
 */
public class CurriculumRecommendActivity extends BaseActivity {

	private final String TAG = "CurriculumRecommendActivity";

	/**
	 * Message codes for the handler; each callback sets one of these as msg.what so the handler
	 * picks the matching branch.
	 */
	private final int WHAT_CURRICULUM_LIST = 0x01;// 列表搜索的request.
	private final int WHAT_ADD_CURRICULUM_NO = 0x02;
	private final int WHAT_EXIT_CURRICULUM_NO = 0x04;

	/**
	 * Beans from the last search response; null until the WHAT_CURRICULUM_LIST message arrives,
	 * and the add and drop updates walk this list.
	 */
	ArrayList<CurriculumBean> mCurriculumList;

	public static final String INTENT_CURRICULUM_NAME = "curriculum_recommend_name";
	public static final String INTENT_CURRICULUM_YEAR = "curriculum_recommend_year";
	public static final String INTENT_CURRICULUM_SEMESTER = "curriculum_recommend_semester";
	public static final String INTENT_CURRICULUM_BEAN = "curriculum_recommend_bean";

	/**
	 * Taken from the intent's bean in onCreate; year and semester also feed the semester lookup
	 * and are copied onto each fetched bean.
	 */
	private String curriculumName, curriculumId, year, semester;

	private ListView curriculumListview;

	private CurriculumDetailListAdapter curriculumDetailAdapter;

	private TextView notfound;
	RelativeLayout notfind_tips;

	/**
	 * userId and schoolId stay null when there is no user message; semesterId stays null when no
	 * local semester matches, and it is the id sent with adds and used for the database deletes.
	 */
	String userId, schoolId, semesterId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_recommend);
		back(findViewById(R.id.back_layout));
		curriculumListview = (ListView) findViewById(R.id.listview);
		TextView curriname = (TextView) findViewById(R.id.title);
		notfind_tips = (RelativeLayout) findViewById(R.id.notfind_tips);

		notfound = (TextView) findViewById(R.id.notfound);
		notfound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The tips panel is shown only when the list holds at least one course.
				if (!ParseUtils.isEmpty(mCurriculumList)
						&& mCurriculumList.size() != 0) {
					notfind_tips.setVisibility(View.VISIBLE);
				}

			}
		});

		// Tapping the panel hides it again.
		notfind_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				notfind_tips.setVisibility(View.GONE);
			}
		});
		UserMessage userMessage = baseApplication
				.getUserMessage(getSelfActivity());
		if (userMessage != null) {
			userId = userMessage.getUid();
			schoolId = userMessage.getSchoolID();
		}
		Intent intent = getIntent();
		if (intent != null) {
			CurriculumBean bean = (CurriculumBean) intent
					.getSerializableExtra(INTENT_CURRICULUM_BEAN);
			if (bean != null) {
				curriculumId = bean.getCurriculum_id();
				curriculumName = bean.getCurriculum_name();
				year = bean.getYear();
				semester = bean.getSemester();
			}

		}
		// Must run after the intent is read, since year and semester come from the bean.
		SemesterBean sbean = CurriculumDbUtils.getSemester(
				getSelfActivity(), userId, schoolId, year, semester);
		if (sbean != null) {
			semesterId = sbean.getSemester_id();
		}
		curriname.setText(curriculumName);
		fetchCurriculumByCurriculumName(getSelfActivity(), userId, schoolId,
				year, semester, curriculumName);
	}

	private void fetchCurriculumByCurriculumName(Context context,
			String userId, String schoolId, String year, String semester,
			String curriculum_name) {
		// Only status "0" is handled: the JSON array of models is converted to beans and handed to
		// the handler as msg.obj, so the list is built there; other codes and failures do nothing.
		CurriculumRequest.fetchCurriculumByCurriculumName(context, userId,
				schoolId, year, semester, curriculum_name,
				new ResultCallback() {

					@Override
					public void success(String statusCode, String json) {
						DebugLog.info(TAG, json);
						if ("0".equals(statusCode)) {
							Gson gson = new Gson();
							ArrayList<CurriculumModel> courseModels = gson
									.fromJson(
											json,
											new TypeToken<ArrayList<CurriculumModel>>() {
											}.getType());
							ArrayList<CurriculumBean> curriculumBeans = CurriculumUtils
									.curriculum_models2beans(courseModels);
							Message msg = handler.obtainMessage();
							msg.what = WHAT_CURRICULUM_LIST;
							msg.obj = curriculumBeans;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void fail() {

					}
				});

	}

	/**
	 * 退选课程
	 */
	public void exitPreCurriculum(Context context, CurriculumBean bean) {
		// Uses the userId field; the drop request itself is sent by deleteCurriculumModifyNo.
		deleteCurriculumModifyNo(context, userId, bean);

	}

	/**
	 * 退选课程
	 * 
	 * @param context
	 * @param userId
	 * @param bean
	 */
	private void deleteCurriculumModifyNo(Context context, String userId,
			final CurriculumBean bean) {
		// On status "0" the same bean is posted with WHAT_EXIT_CURRICULUM_NO, so the handler
		// updates the list and removes the course locally; other codes and failures do nothing.
		CurriculumRequest.deleteCurriculumModifyNo(context, userId, bean,
				new ResultCallback() {

					@Override
					public void success(String statusCode, String obj) {
						if ("0".equals(statusCode)) {
							Message msg = handler.obtainMessage();
							msg.what = WHAT_EXIT_CURRICULUM_NO;
							msg.obj = bean;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void fail() {

					}
				});

	}

	/**
	 * 预选
	 * 
	 * @param context
	 * @param bean
	 */
	private void preCurriculum(Context context, String semester_id,
			final CurriculumBean bean) {
		// checkCurriculum compares the bean with the semester's courses in the local database. On
		// true, the conflict dialog is shown, and its OK button sends the add anyway. On false,
		// the add is sent at once.
		boolean isExist = CurriculumDbUtils.checkCurriculum(context,
				semester_id, bean);
		if (isExist) {
			timeConflictDialog(context, bean).show();
		} else {
			addCurriculumModifyNo(context, userId, semester_id, bean);
		}
	}

	/**
	 * 预选
	 * 
	 * @param context
	 * @param bean
	 */
	public void addPreCurriculum(Context context, final CurriculumBean bean) {
		// Uses the semesterId looked up in onCreate.
		preCurriculum(context, semesterId, bean);
	}

	/**
	 * 选课
	 * 
	 * @param context
	 * @param userId
	 * @param semester_id
	 * @param bean
	 */
	public void addCurriculumModifyNo(Context context, String userId,
			final String semester_id, final CurriculumBean bean) {
		// On status "0" the bean is given the semester id before it is posted, so the bean carries
		// the semester it was added to.
		CurriculumRequest.addCurriculumModifyNo(context, userId, semester_id,
				bean, new ResultCallback() {

					@Override
					public void success(String statusCode, String obj) {
						if ("0".equals(statusCode)) {
							bean.setSemester_id(semester_id);
							Message msg = handler.obtainMessage();
							msg.what = WHAT_ADD_CURRICULUM_NO;
							msg.obj = bean;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void fail() {

					}
				});

	}

	/**
	 * Created with the no-argument constructor while the activity is built, so messages are
	 * handled on the main thread's looper.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_CURRICULUM_LIST:
				mCurriculumList = (ArrayList<CurriculumBean>) msg.obj;
				initDetailListView(mCurriculumList);
				break;
			case WHAT_ADD_CURRICULUM_NO:
				CurriculumBean bean = (CurriculumBean) msg.obj;
				updateListByAdd(bean);
				// The list is patched in place rather than fetched again; the modification time is
				// then refreshed for the current semester.
				postUpdateModTime(semesterId);
				CurriculumHomeActivity.endStatu = 0;// 课表更新了
				break;
			case WHAT_EXIT_CURRICULUM_NO:
				CurriculumBean exitBean = (CurriculumBean) msg.obj;
				updateListByDelete(exitBean);
				// Both local deletes are keyed by the user, the semester id from onCreate and this
				// id as a string.
				String curriculum_id = ParseUtils.toSafeString(exitBean.getId());
				CurriculumDbUtils.deleteCurriculumTableBean(
						getSelfActivity(), userId, semesterId, curriculum_id);
				CurriculumDbUtils.deleteCurriculumBean(getSelfActivity(), userId,
						semesterId, curriculum_id);
				postUpdateModTime(semesterId);
				CurriculumHomeActivity.endStatu = 0;// 课表更新了
				break;
			}
		}
	};

	/**
	 * 更新列表---add
	 * 
	 * @param curriculumBean
	 */
	final void updateListByAdd(CurriculumBean curriculumBean) {
		// Each list entry whose id matches the added bean is marked joined ("1") and its student
		// count goes up by one, e.g. 12 becomes 13. The adapter is told to redraw so the row shows
		// the change.
		for (CurriculumBean bean : mCurriculumList) {
			if (curriculumBean.getId() == bean.getId()) {
				bean.setJoined("1");
				int count = bean.getStudent_no();
				bean.setStudent_no(count + 1);
			}
			curriculumDetailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新列表---delete
	 * 
	 * @param curriculumBean
	 */
	final void updateListByDelete(CurriculumBean curriculumBean) {
		// Matches on curriculum id; a matching entry is set to "0" and its count goes down by one,
		// e.g. 13 becomes 12.
		for (CurriculumBean bean : mCurriculumList) {
			if (curriculumBean.getCurriculum_id() == bean.getCurriculum_id()) {
				bean.setJoined("0");
				int count = bean.getStudent_no();
				bean.setStudent_no(count - 1);
			}
			curriculumDetailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 预选冲突窗口
	 * 
	 * @param context
	 * @param bean
	 */
	private Dialog timeConflictDialog(final Context context,
			final CurriculumBean bean) {
		// OK sends the add with the activity's userId and semesterId and then closes the dialog;
		// cancel only closes it, so nothing is sent.
		final Dialog dialog = CurriculumDialog.createDialog(context,
				R.layout.curriculum_dialog, Gravity.CENTER, R.style.dialog);

		TextView tips = (TextView) dialog.findViewById(R.id.tips);
		tips.setText("检测到同时段有课，是否确认添加？");
		TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addCurriculumModifyNo(context, userId, semesterId, bean);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		return dialog;
	}

	final void initDetailListView(ArrayList<CurriculumBean> list) {
		// Every bean gets the activity's year and semester before display, so the detail page
		// opened from a row receives them.
		for (CurriculumBean bean : list) {
			bean.setYear(year);
			bean.setSemester(semester);
		}
		// An empty result hides the list and shows the tips view; otherwise a new adapter replaces
		// any old one.
		if (list != null && list.size() > 0) {
			curriculumDetailAdapter = new CurriculumDetailListAdapter(this,
					list);
			curriculumListview.setAdapter(curriculumDetailAdapter);
			curriculumListview.setVisibility(View.VISIBLE);
			curriculumListview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The tapped bean is passed to CurriculumCreateActivity under the key
							// curriculum_bean.
							CurriculumBean bean = (CurriculumBean) parent
									.getAdapter().getItem(position);
							Intent intent = new Intent();
							intent.putExtra("curriculum_bean", bean);
							startActivityForIntent(
									CurriculumCreateActivity.class, intent);
						}

					});
			findViewById(R.id.tips).setVisibility(View.INVISIBLE);
		} else {
			curriculumListview.setVisibility(View.INVISIBLE);
			findViewById(R.id.tips).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * 更新课程表请求
	 * 
	 * @param currentSemesterId
	 */
	final void postUpdateModTime(final String currentSemesterId) {
		// On status "0" with a non-empty body that holds mod_curriculum_time, the value is stored
		// under a key built from user id, the field name, school id, "#" and semester id. For
		// example, user u1, school s2 and semester 7 give u1mod_curriculum_times2#7. Bad JSON only
		// prints a stack trace.
		CurriculumRequest.postUpdateModTime(getSelfActivity(),
				currentSemesterId, new ResultCallback() {

					@Override
					public void success(String statusCode, String json) {
						if ("0".equals(statusCode)) {
							DebugLog.info("Curriculum", json);
							try {
								if (!"".equals(json)) {
									JSONObject jsonObject = new JSONObject(json);
									if (jsonObject.has("mod_curriculum_time")) {
										PreferenceHelper.saveValue(
												getSelfActivity(),
												userId
														+ "mod_curriculum_time"
														+ schoolId + "#"
														+ currentSemesterId,
												jsonObject.get(
														"mod_curriculum_time"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void fail() {

					}
				});
	}
}
