/*
 * Shows another user's timetable for one semester as a single-week grid, lets the current user
 * pick courses from it, and copies them into the user's own matching semester. onCreate reads the
 * semester id and the other user's id from the intent and sizes the grid. It then resolves the
 * semester from the local database or the server and fetches that user's courses from the server.
 * Server replies reach the UI through the handler, which redraws the page with initViewPager.
 * Drawing runs weekday by weekday: pareseWeekCurriculum groups overlapping courses, and
 * createCourse3 places one cell per group whose taps fill the shared selection list. The copy
 * button writes the selected courses the user does not yet own to the server and the local
 * database, first offering to create the semester when it is missing.
 */
package com.jalnenor.ui.curriculum.copy.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.CurriculumHomeActivity;
import com.jalnenor.ui.curriculum.CurriculumSearchActivity;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.model.SemesterModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.ui.timetable.view.GridLayout;
import com.jalnenor.ui.timetable.view.WeekView;
import com.jalnenor.ui.timetable.adapter.ViewListPagerAdapter;
import com.jalnenor.ui.timetable.util.TimetableHelper;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 查看别人的课表
 */
public class CurriculumTa extends BaseActivity {

	public static final String TAG = "CurriculumTa";

	public static int startStatu = 1;

	public static int endStatu = 1;

	public static final String HOME_SEMESTER_BEAN = "home_semesterBean";

	/* 返回学期的what */
	private final int WHAT_SEMESTER = 3;

	/* 返回所有课程的what */
	private final int WHAT_ALL_CURRICULUM = 5;

	public final int WEEK_SIZE = 1;

	private final String SHARE_CURRICULUM_BG = "curriculum_bg";

	/* 当前学期 */
	String currentSemesterId;
	private String taUserId;// 别人的userid

	String userId;
	private String semesterId;
	/* 他的学校id */
	String taSchoolId;

	private GridLayout mGridLayout;

	private ViewPager mViewPager;
	private ScrollView mScrollView;
	private WeekView mWeekView;

	private TextView semesterName;
	/* 适配器 */
	private ViewListPagerAdapter mViewPagerAdapter;

	/* 显示周次 */
	private int currentWeek = 1;
	/**
	 * The week whose courses are drawn in their timetable colour; courses of the same weekday that
	 * do not run in this week are grey or stacked under another cell.
	 */
	private int showWeek = currentWeek;

	/* item高度 */
	private int itemHight;
	/* item宽度 */
	private int itemWidth;

	/**
	 * Gap in pixels taken off each cell's width and height and added to its margins, so
	 * neighbouring cells do not touch.
	 */
	private int padding = 1;

	/**
	 * Stays null until the course request returns; getCurriculumData must not run with a known
	 * semester before then.
	 */
	ArrayList<CurriculumBean> curriculumBeans;

	/* 选中课程 */
	LinkedList<CurriculumBean> mSeclectionCurriculums2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_ta);

		// 返回
		back(findViewById(R.id.back_layout));
		// The current user's id, used to find or create the user's own semester when copying.
		userId = baseApplication.getUserMessage(getSelfActivity()).getUid();
		// 获取intent信息
		Intent intent = getIntent();
		// Both extras must be present; otherwise semesterId and taUserId stay null and the
		// semester and course lookups run with null ids.
		if (intent != null && intent.hasExtra("semester_id") && intent.hasExtra("user_id")) {
			semesterId = intent.getStringExtra("semester_id");
			taUserId = intent.getStringExtra("user_id");

		}
		DebugLog.info("curriculum", userId + "," + semesterId);
		semesterName = (TextView) findViewById(R.id.semesterName);
		// Selection shared by the single-course cells and the multi-course dialog; copyCurriculum
		// reads it when the copy button is pressed.
		mSeclectionCurriculums2 = new LinkedList<CurriculumBean>();
		mNeedCopyCurriculums = new ArrayList<CurriculumBean>();

		// 初始化数据
		initData();
		// 初始化界面
		initViewPager();
		getSemesterData();
		// 网络请求课程
		fetchCurriculumsBySemesterId(taUserId, semesterId);
		findViewById(R.id.copy).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Nothing happens until the semester is known, from the database or from the
				// server reply.
				if (mSemesterBean != null) {
					// Checks whether the current user already has a semester with the same school,
					// year and term as the viewed one; if not, the dialog offers to create it
					// before copying.
					boolean result = CurriculumDbUtils.findExistSemester(getSelfActivity(), userId, taSchoolId,
							mSemesterBean.getYear(), mSemesterBean.getSemester());
					DebugLog.info("TaCurriculum", result);
					if (result) {
						copyCurriculum();
					} else {
						newSemesterDialog(getSelfActivity(), mSemesterBean).show();
					}
				}

			}
		});

	}

	/**
	 * Needs mSemesterBean to be set and the user's matching semester to exist in the database,
	 * which the copy button and the dialog ensure before calling.
	 */
	final void copyCurriculum() {
		if (mSeclectionCurriculums2 != null && mSeclectionCurriculums2.size() > 0) {
			// 保存到自己同学年同学期的学期里
			String mySemesterId = CurriculumDbUtils.getSemester(getSelfActivity(), userId, taSchoolId,
					mSemesterBean.getYear(), mSemesterBean.getSemester()).getSemester_id();
			// The courses the user already has in that semester, loaded only to collect their ids
			// for the duplicate check.
			List<CurriculumBean> homeCurriculum = CurriculumDbUtils.getCurriculumBeans(getSelfActivity(), userId,
					mySemesterId);
			// Curriculum ids the user already has in that semester; a selected course whose id is
			// in this set is not copied again.
			HashSet<String> set = new HashSet<String>();
			String newUserId = baseApplication.getUserMessage(getSelfActivity()).getUid();
			for (CurriculumBean c : homeCurriculum) {
				set.add(c.getCurriculum_id());
			}
			for (CurriculumBean c : mSeclectionCurriculums2) {
				if (!set.contains(c.getCurriculum_id())) {
					// This changes the selected bean objects themselves, so they now carry the
					// current user's id and semester.
					c.setUser_id(newUserId);
					c.setSemester_id(mySemesterId);
					// 课表以服务器为准（首页会重新拉取），所以复制的课程也要加到服务器上
					CurriculumRequest.addCurriculumModifyNo(getSelfActivity(), newUserId, mySemesterId, c, null);
					mNeedCopyCurriculums.add(c);
				}
			}
			// The course list and the table entries are written from the same list, so both local
			// stores receive the same copied courses.
			CurriculumDbUtils.insertCurriculumList(getSelfActivity(), mNeedCopyCurriculums);
			CurriculumDbUtils.insertCurriculumTableBeans(getSelfActivity(), mNeedCopyCurriculums);
			CurriculumHomeActivity.endStatu = 0;
			// Closes the top activity and any open CurriculumSearchActivity after copying.
			ActivityManager.getInstance().finishTopActivity();
			ActivityManager.getInstance().finishActivitiesByClass(CurriculumSearchActivity.class);
		} else {
			showToast("还没选择要复制的课程！");
		}
	}

	/**
	 * The viewed semester; it is set from the database in getSemesterData or from the server reply
	 * in the handler, and is null until then.
	 */
	SemesterBean mSemesterBean;

	private void getSemesterData() {
		/* 查找学期 */
		mSemesterBean = CurriculumDbUtils.getSemesterBeanById(getSelfActivity(), semesterId);
		// When the semester is not cached locally, the title, currentSemesterId and taSchoolId are
		// filled in later by the WHAT_SEMESTER branch of the handler.
		if (mSemesterBean == null) {
			postSemesterById(semesterId);
		} else {
			String grade = mSemesterBean.getGrade();
			// A missing grade is shown as nothing, so the title is just the term name.
			grade = grade == null ? "" : grade;
			semesterName.setText(grade + mSemesterBean.getSemester());
			currentSemesterId = mSemesterBean.getSemester_id();
			taSchoolId = mSemesterBean.getSchool_id();
		}
	}

	/**
	 * 
	 * 描述：初始化数据
	 * 
	 */
	private void initData() {
		// A stored value of 0 (nothing saved) falls back to week 1.
		currentWeek = PreferenceHelper.getInteger(getSelfActivity(), "curriculum_current_week");
		currentWeek = currentWeek == 0 ? 1 : currentWeek;
		showWeek = currentWeek;

		// The screen is split into eight equal columns: column 0 holds the section numbers and
		// columns 1 to 7 the weekdays. For example, a 1080 px wide screen gives 135 px square
		// cells.
		itemHight = getWindowWidth() / 8;
		itemWidth = getWindowWidth() / 8;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	final void initViewPager() {

		// viewpager
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// A stored value of 0 means no custom background was chosen, so the pager keeps its
		// default.
		Integer bg = PreferenceHelper.getInteger(getSelfActivity(), SHARE_CURRICULUM_BG);
		if (bg.intValue() != 0) {
			mViewPager.setBackgroundResource(bg);
		}

		List<View> pages = new ArrayList<View>();

		// Inflates a fresh page on every call, so each redraw from the handler replaces the
		// previous grid instead of adding to it.
		View page = getLayoutInflater().inflate(R.layout.curriculum_weekview, null);
		mGridLayout = (GridLayout) page.findViewById(R.id.gridlayout);
		mGridLayout.setWindowsWidth(getWindowWidth());

		mScrollView = (ScrollView) page.findViewById(R.id.scrollview);
		mWeekView = (WeekView) page.findViewById(R.id.weekview);
		mWeekView.setWindowsWidth(getWindowWidth());// 设置宽度
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, itemHight);
		mWeekView.setLayoutParams(params);
		// Over-scroll mode is only set above API 8, which is why the method carries the TargetApi
		// annotation.
		if (Build.VERSION.SDK_INT > 8) {
			mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		// 初始化每日序号
		initSelectionNo();

		pages.add(page);

		// 获取课程数据
		getCurriculumData(currentSemesterId);
		// 绑定
		mViewPagerAdapter = new ViewListPagerAdapter(pages);
		mViewPager.setAdapter(mViewPagerAdapter);
	}

	/**
	 * 
	 * 描述：获取数据
	 * 
	 * @param semesterId
	 */
	private void getCurriculumData(String semesterId) {
		// With no semester id the grid is left empty; otherwise each weekday 1 to 7 is filtered
		// and drawn in turn.
		if (!"".equals(semesterId) && semesterId != null) {
			// 获取每日数据
			for (int i = 1; i <= 7; i++) {
				ArrayList<CurriculumBean> weekList = getCurriculumBeansByWeek(i);
				pareseWeekCurriculum(weekList);
			}

		}

	}
	
	private void initGridView(Context context) {
		final ArrayList<ImageView> list = new ArrayList<ImageView>();
		LayoutInflater ll = LayoutInflater.from(context);
		for (int i = 1; i <= 7; i++) {
			for (int j = 1; j <= 13; j++) {
				RelativeLayout ly = (RelativeLayout) ll.inflate(R.layout.curriculum_add_image, null);
				final ImageView view = (ImageView) ly.findViewById(R.id.add);
				list.add(view);
				ly.setLayoutParams(new ViewGroup.LayoutParams((itemWidth) - padding, ((j - j + 1) * itemHight) - padding));
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((itemWidth) - padding,
						((j - j + 1) * itemHight) - padding);
				params.topMargin = ((j - 1) * itemHight) + padding;
				params.leftMargin = (itemWidth * i) + padding;
				ly.setLayoutParams(new ViewGroup.LayoutParams((itemWidth) - padding, ((j - j + 1) * itemHight) - padding));
				mGridLayout.addView(ly, params);
				final int week = i;
				final int yu = j;
				ly.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean flag = false;
						for (ImageView i : list) {
							if (i.isShown()) {
								flag = true;
							}
						}
						if (flag) {
							for (ImageView i : list) {
								i.setVisibility(View.GONE);
							}
						} else {
							view.setVisibility(View.VISIBLE);
						}

					}
				});
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						view.setVisibility(View.GONE);
						Intent intent = new Intent();
						intent.putExtra("week", week);
						intent.putExtra("startNo", yu);
						startActivityForIntent(CurriculumSearchActivity.class, intent);
					}
				});
			}
		}
	}

	/**
	 * 
	 * 描述：初始化每日的序号
	 * 
	 */
	private void initSelectionNo() {
	    // Draws the labels 1 to 13 in column 0, one cell high each; for example, with 135 px cells
	    // label 3 sits at a top margin of 270.
	    TextView[] views = new TextView[13];
	    RelativeLayout.LayoutParams[] paramss = new RelativeLayout.LayoutParams[13];
		for (int j = 0; j < 13; j++) {
			paramss[j] = new RelativeLayout.LayoutParams(itemWidth, itemHight);
			paramss[j].topMargin = (itemHight * j);
			views[j] = new TextView(this);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(itemWidth, itemHight);
			views[j].setLayoutParams(p);
			views[j].setText((j + 1) + "");
			views[j].setGravity(Gravity.CENTER);
			mGridLayout.addView(views[j], paramss[j]);
		}

	}

	private ArrayList<CurriculumBean> getCurriculumBeansByWeek(int i) {
		// Days are matched by comparing each course's week string with the one int2week gives for
		// the day number, so a course with a null week string never matches.
		String week = CurriculumUtils.int2week(i);
		ArrayList<CurriculumBean> list = new ArrayList<CurriculumBean>();
		for (CurriculumBean c : curriculumBeans) {
			if (week.equals(c.getWeek())) {
				list.add(c);
			}
		}
		return list;

	}

	private ArrayList<CurriculumBean> mNeedCopyCurriculums;

	/**
	 * 
	 * 描述：解析每个周次的课程
	 * 
	 * @param weekList
	 */
	private void pareseWeekCurriculum(ArrayList<CurriculumBean> weekList) {

		// Courses of this weekday that run in showWeek; they are drawn in colour and each anchors
		// a group.
		ArrayList<CurriculumBean> curriculumList = new ArrayList<CurriculumBean>();

		// Courses of this weekday that do not run in showWeek; each is either stacked under an
		// overlapping coloured cell or drawn on its own later.
		ArrayList<CurriculumBean> conflictList1 = new ArrayList<CurriculumBean>();

		// Non-current-week courses that overlapped no coloured group at the time they were
		// checked; they are drawn in the second pass.
		ArrayList<CurriculumBean> conflictList2 = new ArrayList<CurriculumBean>();

		// 区分冲突课程
		for (CurriculumBean b : weekList) {
			ArrayList<Integer> weekNo = CurriculumUtils.parseWeekNoString(b.getWeek_no());
			if (weekNo.contains(showWeek)) {
				curriculumList.add(b);
			} else {
				conflictList1.add(b);
			}
		}

		/* 按课程序号分离课程 */
		if (curriculumList != null && curriculumList.size() > 0) {
			// first and last hold the section span of the most recent group's anchor course, for
			// example 3 and 4 for a course covering sections 3 to 4.
			int first = 1;
			int last = 1;
			// Non-current-week courses already stacked into a group, so none is added to a second
			// group.
			ArrayList<CurriculumBean> conflictOther = new ArrayList<CurriculumBean>();
			/* 开始序号顺序画图 */
			for (int i = 1; i <= 13; i++) {
				ArrayList<CurriculumBean> lessonsList = new ArrayList<CurriculumBean>();
				CurriculumBean c = null;
				for (CurriculumBean b : curriculumList) {
					if (i == b.getSection_no_start()) {
						lessonsList.add(b);
					}
				}
				// Among the courses starting at section i, the one reaching furthest (end at least
				// last) becomes the anchor c that is drawn; the others stay in the group.
				for (CurriculumBean b : lessonsList) {
					if (b.getSection_no_end() >= last) {
						last = b.getSection_no_end();
						first = b.getSection_no_start();
						c = b;
					}
				}
				// Courses starting after i but no later than the anchor's end also join the group,
				// since their cells would overlap it.
				for (CurriculumBean b : curriculumList) {
					int start = b.getSection_no_start();
					if (i < start && start <= last) {
						lessonsList.add(b);
					}
				}

				/* 处理冲突 */
				if (lessonsList != null && lessonsList.size() > 0) {
					for (CurriculumBean b : conflictList1) {
						if (conflictOther != null) {
							if (!conflictOther.contains(b)) {
								int stotStartNo = b.getSection_no_start();
								int totalEndNo = b.getSection_no_end();

								// The four checks add an off-week course to the group when its
								// start or end falls inside first..last or when it covers that
								// span. For example, with a span of 1 to 2, a course covering 2 to
								// 3 joins because it starts at 2.
								if (totalEndNo >= first && totalEndNo <= last) {
									lessonsList.add(b);
									conflictOther.add(b);
									if (conflictList2.contains(b)) {
										conflictList2.remove(b);
									}
									continue;
								}
								if (stotStartNo >= first && stotStartNo <= last) {
									lessonsList.add(b);
									conflictOther.add(b);
									if (conflictList2.contains(b)) {
										conflictList2.remove(b);
									}
									continue;
								}
								if (stotStartNo <= first && totalEndNo >= last) {
									lessonsList.add(b);
									conflictOther.add(b);
									if (conflictList2.contains(b)) {
										conflictList2.remove(b);
									}
									continue;
								}
								if (stotStartNo >= first && totalEndNo <= last) {
									lessonsList.add(b);
									conflictOther.add(b);
									if (conflictList2.contains(b)) {
										conflictList2.remove(b);
									}
									continue;
								}
								
								// A course that fails every check for this group is queued for the
								// second pass, but it is removed again if a later group overlaps
								// it.
								if (!conflictList2.contains(b)) {
									conflictList2.add(b);
								}

							}
						}
					}
				}

				drawCurriculumList(c, lessonsList);

				// 下一轮从已画课程之后的一节开始
				i = last++;
			}
		} else {
			// 如果当前周次没有课程，显示用另一个方法画图
			conflictList2.addAll(conflictList1);
		}
		// Second pass over the leftover off-week courses, using the same anchor-and-overlap
		// grouping but no further conflict check; these cells are drawn grey because the courses
		// do not run in showWeek.
		if (conflictList2 != null && conflictList2.size() > 0) {
			int last = 1;
			for (int i = 1; i <= 13; i++) {
				ArrayList<CurriculumBean> lessonsList = new ArrayList<CurriculumBean>();
				CurriculumBean c = null;
				for (CurriculumBean b : conflictList2) {
					if (i == b.getSection_no_start()) {
						lessonsList.add(b);
					}
				}
				for (CurriculumBean b : lessonsList) {
					if (b.getSection_no_end() >= last) {
						last = b.getSection_no_end();
						c = b;
					}
				}
				for (CurriculumBean b : conflictList2) {
					int start = b.getSection_no_start();
					if (i < start && start <= last) {
						lessonsList.add(b);
					}
				}
				drawCurriculumList(c, lessonsList);
				// 下一轮从已画课程之后的一节开始
				i = last++;
			}
		}
	}

	/**
	 * 
	 * 描述：按课程顺序绘图
	 * 
	 * @param c
	 * @param curriculumList
	 */
	private void drawCurriculumList(CurriculumBean c, ArrayList<CurriculumBean> curriculumList) {
		// No cell is drawn when no course was chosen as anchor for this section.
		if (c != null) {
			createCourse3(getSelfActivity(), c, curriculumList);
		}

	}

	/**
	 * 
	 * 描述：创建单门课程
	 * 
	 * @param context
	 * @param bean
	 * @param curriculumList
	 */
	private void createCourse3(final Context context, final CurriculumBean bean,
			final ArrayList<CurriculumBean> curriculumList) {
		String week = bean.getWeek();
		// 裂出课程序号
		String courseNo = bean.getSection_no_start() + "," + bean.getSection_no_end();

		// 课程名
		String curriculumName = bean.getCurriculum_name();
		// 地址(近处用教室替代)
		String address = bean.getClass_name();

		int first = 0;
		int last = 0;
		int start = 0;
		int color = 0;

		// 裂出周序号
		ArrayList<Integer> weekNos = CurriculumUtils.parseWeekNoString(bean.getWeek_no());
		// 布局item
		RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.curriculum_item, null);
		// 星期序号
		int weekNo = CurriculumUtils.week2Int(week);
		// item中的控件
		TextView courName = (TextView) item.findViewById(R.id.curriculumName);
		final TextView courAddr = (TextView) item.findViewById(R.id.curriculumAddress);
		final ImageView isSelect = (ImageView) item.findViewById(R.id.choice);

		/**
		 * 按照第……课 课程序号进行显示
		 */
		String[] nos = courseNo.split(",");

		// Courses running in showWeek are coloured from the timetable colour table, looked up by
		// weekday and first section; other courses get a grey background and grey text.
		if (weekNo > 0) {
			if (weekNos.contains(showWeek)) {
				if (nos.length == 0) {
					first = 0;
					last = 0;
					start = Integer.parseInt(courseNo);
					color = TimetableHelper.getColorTable().get(weekNo - 1).get(start - 1);
					item.setBackgroundColor(color);

				} else {
					first = Integer.parseInt(nos[0]);
					last = Integer.parseInt(nos[nos.length - 1]);
					color = TimetableHelper.getColorTable().get(weekNo - 1).get(first - 1);
					item.setBackgroundColor(color);
				}
			} else {
				first = Integer.parseInt(nos[0]);
				last = Integer.parseInt(nos[nos.length - 1]);
				// 填充、设置属性
				color = Color.parseColor("#e5e5e5");
				courName.setTextColor(Color.parseColor("#6e6e6e"));
				courAddr.setTextColor(Color.parseColor("#6e6e6e"));
				item.setBackgroundColor(color);
			}
		}

		// 布局尺寸
		item.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, ((last - first + 1) * itemHight) - padding));
		// 课名
		courName.setText(curriculumName);
		// 教室
		if (CommonUtils.isBlank(address) || address.equals("null")) {
			courAddr.setVisibility(View.GONE);
		} else {
			courAddr.setText("@" + address);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth - padding,
				((last - first + 1) * itemHight) - padding);
		params.topMargin = ((first - 1) * itemHight) + padding;
		// Weekday n goes into column n, after the numbering column in column 0; for example,
		// Monday (1) at 136 px with 135 px cells.
		params.leftMargin = (itemWidth * weekNo) + padding;
		// 设置尺寸
		item.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, ((last - first + 1) * itemHight) - padding));

		/* 重复 */
		if (curriculumList != null && curriculumList.size() > 1) {
			item.findViewById(R.id.isRepeat).setVisibility(View.VISIBLE);
		}

		mGridLayout.addView(item, params);

		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (curriculumList != null && curriculumList.size() > 1) {
					createCourseDialog(getSelfActivity(), isSelect, courAddr, curriculumList);
				} else {
					// Tapping a single-course cell toggles that course in the shared selection and
					// shows or hides its tick.
					if (mSeclectionCurriculums2.contains(bean)) {
						mSeclectionCurriculums2.remove(bean);
						isSelect.setVisibility(View.INVISIBLE);
					} else {
						mSeclectionCurriculums2.add(bean);
						isSelect.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 弹出多课程对话框
	 * 
	 * @param context
	 * @param view
	 * @param tv
	 * @param list
	 */
	final void createCourseDialog(final Context context, final ImageView view, final TextView tv,
			final ArrayList<CurriculumBean> list) {
		if (list != null && list.size() > 1) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The dialog's row is split evenly across the screen width: three courses on a 1080 px
			// screen give 360 px per item.
			final int screenWidth = dm.widthPixels;
			final Dialog dialog = CurriculumDialog.createFullScreenDialog(getSelfActivity(),
					R.layout.curriculum_course_dialog, Gravity.CENTER, R.style.dialog);

			LinearLayout lay = (LinearLayout) dialog.findViewById(R.id.linerlayout);
			int size = list.size();
			for (int i = 0; i < list.size(); i++) {
				final int x = i;
				final CurriculumBean bean = list.get(x);
				LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(
						R.layout.curriculum_dialog_item, null);
				// item中的控件
				TextView courName = (TextView) item.findViewById(R.id.curriculumName);
				TextView courAddr = (TextView) item.findViewById(R.id.curriculumAddress);
				final ImageView isSelect = (ImageView) item.findViewById(R.id.choice);

				// The ticks reflect the current selection, so reopening the dialog shows earlier
				// choices.
				if (mSeclectionCurriculums2.contains(bean)) {
					isSelect.setVisibility(View.VISIBLE);
				} else {
					isSelect.setVisibility(View.INVISIBLE);
				}

				courName.setText(bean.getCurriculum_name());
				courAddr.setText("@" + bean.getClass_name());

				item.findViewById(R.id.layout).setBackgroundColor(
						TimetableHelper.getColorTable().get(CurriculumUtils.week2Int(bean.getWeek()) - 1).get(x));

				item.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / size, 200));
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mSeclectionCurriculums2.contains(bean)) {
							mSeclectionCurriculums2.remove(bean);
							isSelect.setVisibility(View.INVISIBLE);
						} else {
							mSeclectionCurriculums2.add(bean);
							isSelect.setVisibility(View.VISIBLE);
						}
					}
				});
				lay.addView(item);
			}
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// After the dialog closes, the cell's tick shows whenever any course of the
					// group is selected; if at least one is, the address line is replaced with the
					// count of selected courses.
					int i = 0;
					boolean flag = false;
					for (CurriculumBean bean : list) {
						if (mSeclectionCurriculums2.contains(bean)) {
							i++;
							flag = true;
						}
					}
					if (flag) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.INVISIBLE);
					}
					if (i != 0)
						tv.setText("共" + i + "课");
				}
			});
			dialog.show();
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return CurriculumTa.this;
	}

	/* 查找学期 */
	private void postSemesterById(String id) {
		// Only state "0" is parsed; the semester is handed to the handler so the views are updated
		// on the thread that created the handler.
		CurriculumRequest.fetchSemesterById(getSelfActivity(), id, new ResultCallback() {

			@Override
			public void success(String state, String response) {
				DebugLog.info(TAG, response);
				if ("0".equals(state)) {
					Gson gson = new Gson();
					Type type = new TypeToken<SemesterModel>() {
					}.getType();
					SemesterModel semesterModel = gson.fromJson(response, type);
					SemesterBean semesterBean = CurriculumUtils.semester_model2bean(semesterModel);
					Message msg = handler.obtainMessage();
					msg.what = WHAT_SEMESTER;
					msg.obj = semesterBean;
					handler.sendMessage(msg);
				} else {
					showToast("查询失败！");
				}

			}

			@Override
			public void fail() {

			}
		});
	}

	/**
	 * 
	 * 描述：通过学期id获取课程具体数据
	 * 
	 * @param user
	 * @param id
	 */
	private void fetchCurriculumsBySemesterId(String user, String id) {
		CurriculumRequest.fetchAllCurriculumsBySemesterId(getSelfActivity(), user, id, new ResultCallback() {

			@Override
			public void success(String state, String response) {
				// On state "0" the JSON array is turned into beans and passed to the handler;
				// other states and failures leave the grid empty.
				if ("0".equals(state)) {
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<CurriculumModel>>() {
					}.getType();
					ArrayList<CurriculumModel> models = gson.fromJson(response, type);
					ArrayList<CurriculumBean> beans = CurriculumUtils.curriculum_models2beans(models);
					Message msg = handler.obtainMessage();
					msg.what = WHAT_ALL_CURRICULUM;
					msg.obj = beans;
					handler.sendMessage(msg);
				}

			}

			@Override
			public void fail() {

			}
		});

	}

	/**
	 * Created along with the activity, so it handles messages on that thread's looper, where the
	 * views can be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取学期
			case WHAT_SEMESTER:
				SemesterBean semesterBean = (SemesterBean) msg.obj;
				currentSemesterId = semesterBean.getSemester_id();
				// 复制按钮和“是否创建学期”都用这个学期及其学校
				mSemesterBean = semesterBean;
				taSchoolId = semesterBean.getSchool_id();
				semesterName.setText((semesterBean.getGrade() == null ? "" : semesterBean.getGrade()) + semesterBean.getSemester());
				// 课程可能先于学期返回，那时还没有画出来
				if (curriculumBeans != null) {
					// Redraws only when the courses already arrived; otherwise the
					// WHAT_ALL_CURRICULUM branch draws them once they come.
					initViewPager();
				}
				break;
			// 获取全部课表
			case WHAT_ALL_CURRICULUM:
				curriculumBeans = (ArrayList<CurriculumBean>) msg.obj;

				// If the semester is not known yet, this redraw shows only the empty grid, and the
				// WHAT_SEMESTER branch draws the courses later.
				initViewPager();
				break;

			default:
				break;
			}
		}
	};

	final Dialog newSemesterDialog(Context context, final SemesterBean semesterBean) {
		String semester = semesterBean.getSemester();
		String year = semesterBean.getYear();
		final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, Gravity.CENTER,
				R.style.dialog);
		TextView tips = (TextView) dialog.findViewById(R.id.tips);
		// Tells the user the year and term of the viewed timetable and asks whether to create that
		// semester for them.
		tips.setText("这是" + year + "学年" + semester + "的课表，你还没创建，是否创建？");
		TextView btnOK = (TextView) dialog.findViewById(R.id.btn_ok);
		btnOK.setText("确定");
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Stores the viewed semester under the current user's id, so the getSemester
				// lookup in copyCurriculum then finds it by school, year and term.
				mSemesterBean.setUser_id(userId);
				CurriculumDbUtils.addSemesterBean(getSelfActivity(), mSemesterBean);
				copyCurriculum();

			}
		});
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

}
