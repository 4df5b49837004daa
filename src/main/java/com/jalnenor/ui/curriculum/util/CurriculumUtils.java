/*
 * Static helpers for a timetable screen. They translate weekday numbers 1–7 to and from Chinese
 * weekday names and format a semester heading. They read and write a per-school import flag and a
 * last-update timestamp through PreferenceHelper. They copy curriculum, department and semester
 * model objects into bean objects, and expand section ranges and week-number strings into integer
 * lists. The class keeps no state, and each list converter loops over its input and delegates to
 * the matching single-item converter, so a change to a field mapping belongs in the single-item
 * method.
 */
package com.jalnenor.ui.curriculum.util;

import android.content.Context;

import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumSub;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.model.DepartmentModel;
import com.jalnenor.ui.curriculum.model.SemesterModel;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;

import java.util.ArrayList;

public class CurriculumUtils {

	/**
	 * Maps 1 to 周一 through 7 to 周日; any other value, including 0 or 8, matches no case and yields
	 * the empty string.
	 */
	public static String int2week( int i) {
		String week_name = "";
		switch ( i) {
		case 1:
			week_name = "周一";
			break;
		case 2:
			week_name = "周二";
			break;
		case 3:
			week_name = "周三";
			break;
		case 4:
			week_name = "周四";
			break;
		case 5:
			week_name = "周五";
			break;
		case 6:
			week_name = "周六";
			break;
		case 7:
			week_name = "周日";
			break;
		}
		return week_name;
	}

	/**
	 * Inverse of int2week: only an exact match on one of the seven names returns 1–7. Input that
	 * ParseUtils.isEmpty rejects, or any other text, returns 0, so int2week(week2Int(x)) gives x
	 * back only for those seven names.
	 */
	public static int week2Int(String week) {
		if (!ParseUtils.isEmpty(week)) {
			if ("周一".equals(week)) {
				return 1;
			} else if ("周二".equals(week)) {
				return 2;
			} else if ("周三".equals(week)) {
				return 3;
			} else if ("周四".equals(week)) {
				return 4;
			} else if ("周五".equals(week)) {
				return 5;
			} else if ("周六".equals(week)) {
				return 6;
			} else if ("周日".equals(week)) {
				return 7;
			}
		}
		return 0;
	}

	/**
	 * 课表显示的学期字符串
	 * 
	 * @param semester
	 * @return
	 */
	public static String getCurrentSemesterString(String year, String grade, String semester) {
		// Reads fixed character positions from year, so it expects a form like "2015-2016":
		// characters 2–3 give "15" and characters 7–8 give "16", producing "15-16学年". A year
		// shorter than nine characters throws StringIndexOutOfBoundsException. The grade is added
		// in parentheses only when non-empty, and the semester text always comes last.
		StringBuffer sb = new StringBuffer();
		sb.append(year.substring(2, 4)).append("-").append(year.substring(7, 9)).append("学年");
		if (!ParseUtils.isEmpty(grade)) {
			sb.append("(").append(grade).append(")");
		}
		sb.append(semester);
		return sb.toString();
	}

	/**
	 * 是否支持从教务系统导入课程表
	 * 
	 * @param context
	 * @param school_id
	 * @return
	 */
	public static int isSupportImport(Context context, String school_id) {
		// The school id string itself is the preference key, the same key that saveSupportImport
		// writes under.
		return PreferenceHelper.getInteger(context, school_id);
	}

	/**
	 * 保存能否支持从教务系统导入信息
	 * 
	 * @param context
	 * @param school_id
	 * @param vlaue
	 */
	public static void saveSupportImport(Context context, String school_id, int vlaue) {
		PreferenceHelper.saveValue(context, school_id, vlaue);
	}

	/**
	 * 保存最后更新时间
	 * 
	 * @param context
	 * @param datetime
	 */
	public static void putLastestDateTime(Context context, String datetime) {
		// This key must stay identical to the one read in getLastestDateTime.
		PreferenceHelper.saveValue(context, "last_date_time", datetime);
	}

	/**
	 * 获取最后更新时间
	 * 
	 * @param context
	 * @return
	 */
	public static String getLastestDateTime(Context context) {
		return PreferenceHelper.getString3(context, "last_date_time");
	}

	/**
	 * CurriculumModel 转 CurriculumBean
	 * 
	 * @param models
	 *            model
	 * @return
	 */
	public static ArrayList<CurriculumBean> curriculum_models2beans(ArrayList<CurriculumModel> models) {
		ArrayList<CurriculumBean> beans = new ArrayList<CurriculumBean>();
		// A null list throws NullPointerException; an empty list yields an empty result.
		for (CurriculumModel model : models) {
			beans.add(curriculum_model2bean(model));
		}
		return beans;
	}

	/**
	 * CurriculumModel 转 CurriculumBean
	 * 
	 * @param models
	 *            model
	 * @return
	 */
	public static ArrayList<CurriculumBean> curriculum_models2beans2(ArrayList<CurriculumModel> models) {
		ArrayList<CurriculumBean> beans = new ArrayList<CurriculumBean>();
		for (CurriculumModel model : models) {
			beans.add(curriculum_model2bean2(model));
		}
		return beans;
	}

	/**
	 * CurriculumModel 转 CurriculumBean
	 * 
	 * @param model
	 */
	public static CurriculumBean curriculum_model2bean(CurriculumModel model) {
		CurriculumBean bean = new CurriculumBean();
		// Here curriculum_id comes from FOLLOW_ID and the numeric id from ID. By contrast,
		// curriculum_model2bean2 fills both from CURRICULUM_FOLLOW_ID, so the two converters are
		// not interchangeable.
		bean.setCurriculum_id(model.getFOLLOW_ID());
		bean.setCurriculum_main(ParseUtils.toSafeString(model.getCURRICULUM_MAIN_ID()));
		bean.setId(model.getID());
		bean.setCurriculum_name(model.getCURRICULUM_NAME());
		bean.setTeacher_name(model.getTEACHER_NAME());
		bean.setClass_name(model.getCLASS_NAME());
		bean.setWeek(model.getWEEK());
		bean.setSection_no_start(model.getSECTION_NO_START());
		bean.setSection_no_end(model.getSECTION_NO_END());
		bean.setWeek_no(model.getWEEK_NO());
		bean.setStudent_no(model.getSTUDENT_NO());
		bean.setSchool_id(model.getSCHOOL_ID());
		bean.setSource(model.getSOURCE());
		bean.setSemester(model.getSEMESTER());
		bean.setYear(model.getYEAR());
		bean.setJoined(model.getUSER_FOLLOW_COUNT());
		bean.setSemester_id(model.getSEMESTER_ID());
		bean.setUser_id(model.getUSER_ID());
		bean.setCreate_time(model.getCREATE_TIME());
		return bean;
	}

	/**
	 * CurriculumModel 转 CurriculumBean
	 * 
	 * @param model
	 */
	public static CurriculumBean curriculum_model2bean2(CurriculumModel model) {
		CurriculumBean bean = new CurriculumBean();
		bean.setCurriculum_id(model.getCURRICULUM_FOLLOW_ID());
		bean.setCurriculum_main(ParseUtils.toSafeString(model.getCURRICULUM_MAIN_ID()));
		// The numeric id is parsed from the same follow-id string used for curriculum_id, so both
		// come from one source value.
		bean.setId(ParseUtils.parseInt(model.getCURRICULUM_FOLLOW_ID()));
		bean.setCurriculum_name(model.getCURRICULUM_NAME());
		bean.setTeacher_name(model.getTEACHER_NAME());
		bean.setClass_name(model.getCLASS_NAME());
		bean.setWeek(model.getWEEK());
		bean.setSection_no_start(model.getSECTION_NO_START());
		bean.setSection_no_end(model.getSECTION_NO_END());
		bean.setWeek_no(model.getWEEK_NO());
		bean.setStudent_no(model.getSTUDENT_NO());
		bean.setSchool_id(model.getSCHOOL_ID());
		bean.setSource(model.getSOURCE());
		bean.setSemester(model.getSEMESTER());
		bean.setYear(model.getYEAR());
		bean.setJoined(model.getUSER_FOLLOW_COUNT());
		bean.setSemester_id(model.getSEMESTER_ID());
		bean.setUser_id(model.getUSER_ID());
		bean.setCreate_time(model.getCREATE_TIME());
		return bean;
	}

	/**
	 * 课程子列表 转 课程主记录列表
	 * 
	 * @param subs
	 * @return ArrayList<CurriculumBean>
	 */
	public static ArrayList<CurriculumBean> sub2CurriculumBean(ArrayList<CurriculumSub> subs, SemesterBean bean) {
		// Semester-wide fields are read once from the SemesterBean and stamped onto every
		// generated row. All results therefore share one school, year, semester id, semester and
		// user.
		String semesterId = bean.getSemester_id();
		String userid = bean.getUser_id();
		String schoolId = bean.getSchool_id();
		String year = bean.getYear();
		String semester = bean.getSemester();
		ArrayList<CurriculumBean> curriculumBeans = new ArrayList<CurriculumBean>();
		for (CurriculumSub sub : subs) {
			CurriculumBean curriculumBean = new CurriculumBean();
			curriculumBean.setId(ParseUtils.parseInt(sub.getId()));
			curriculumBean.setCurriculum_id(sub.getId());
			curriculumBean.setCurriculum_name(sub.getCurriculumName());
			curriculumBean.setSchool_id(schoolId);
			curriculumBean.setYear(year);
			curriculumBean.setSemester_id(semesterId);
			curriculumBean.setSemester(semester);
			// Source is fixed to "0" for every row built from sub-items, whereas both model
			// converters copy SOURCE from the model.
			curriculumBean.setSource("0");
			curriculumBean.setUser_id(userid);
			curriculumBean.setTeacher_name(sub.getTeacherName());
			curriculumBean.setClass_name(sub.getClassPlace());
			curriculumBean.setWeek(sub.getWeek());
			// Section numbers arrive as strings on the sub-item and are parsed to ints here, while
			// the week-number string is copied unchanged.
			curriculumBean.setSection_no_start(ParseUtils.parseInt(sub.getSectionNoStart()));
			curriculumBean.setSection_no_end(ParseUtils.parseInt(sub.getSectionNoEnd()));
			curriculumBean.setWeek_no(sub.getWeeksNumber());
			curriculumBeans.add(curriculumBean);
		}
		return curriculumBeans;
	}

	// department
	/**
	 * DepartmentModel 转 DepartmentBean
	 * 
	 * @param model
	 * @return
	 */
	public static DepartmentBean department_model2bean(DepartmentModel model) {
		DepartmentBean bean = new DepartmentBean();
		// ID and SCHOOL_ID pass through String.valueOf, so the bean holds both as text.
		bean.setId(String.valueOf(model.getID()));
		bean.setDepartmentName(model.getDEPARTMENT_NAME());
		bean.setSchoolId(String.valueOf(model.getSCHOOL_ID()));
		bean.setCreateTime(model.getCREATE_TIME());
		return bean;
	}

	/**
	 * ArrayList<DepartmentModel> 转 ArrayList<DepartmentBean>
	 * 
	 * @param models
	 * @return
	 */
	public static ArrayList<DepartmentBean> department_models2beans(ArrayList<DepartmentModel> models) {
		ArrayList<DepartmentBean> beans = new ArrayList<DepartmentBean>();
		for (DepartmentModel model : models) {
			beans.add(department_model2bean(model));
		}
		return beans;
	}

	/**
	 * SemesterModel 转 SemesterBean
	 */
	public static SemesterBean semester_model2bean(SemesterModel model) {
		SemesterBean bean = new SemesterBean();
		bean.setId(model.getID());
		// The model's ID is stored twice: as the numeric id and, through toSafeString, as the
		// string semester_id. sub2CurriculumBean later copies that string onto every curriculum
		// row.
		bean.setSemester_id(ParseUtils.toSafeString(model.getID()));
		bean.setUser_id(model.getUSER_ID());
		bean.setYear(model.getYEAR());
		bean.setSemester(model.getSEMESTER());
		bean.setMod_curriculum_time(model.getMOD_CURRICULUM_TIME());
		bean.setCopy_schedule_path(model.getCOPY_SCHEDULE_PATH());
		bean.setCreate_time(model.getCREATE_TIME());
		bean.setGrade(model.getGRADE());
		bean.setIs_delete(model.getDEL_FLAG());
		bean.setSchool_id(model.getSCHOOL_ID());
		return bean;
	}

	/**
	 * ArrayList<SemesterModel> 转 ArrayList<SemesterBean>
	 */
	public static ArrayList<SemesterBean> semester_models2beans(ArrayList<SemesterModel> models) {
		ArrayList<SemesterBean> list = new ArrayList<SemesterBean>();
		for (SemesterModel model : models) {
			list.add(semester_model2bean(model));
		}
		return list;
	}

	/**
	 * 根据开始节点数和结束节点数，生成课程节点数集合
	 * 
	 * @param start
	 * @param end
	 * @return ArrayList<Integer>
	 */
	public static ArrayList<Integer> getClassNodeList(int start, int end) {
		// Both ends are inclusive: start 3 and end 5 give [3, 4, 5], and a start greater than end
		// gives an empty list.
		ArrayList<Integer> nodeList = new ArrayList<Integer>();
		for (int i = start; i <= end; i++) {
			nodeList.add(i);
		}
		return nodeList;
	}

	/**
	 * 获取当前周的类型<br/>
	 * 2 为双周<br/>
	 * 1 为单周<br/>
	 * 0 为其他
	 * 
	 * @param week_no
	 * @return
	 */
	public static int getWeekType(String week_no) {
		// The double-week marker is tested first, so a string containing both markers is reported
		// as 2. Null input throws NullPointerException.
		if (week_no.contains("双周")) {
			return 2;
		}
		if (week_no.contains("单周")) {
			return 1;
		}
		return 0;
	}

	/**
	 * 解析周数字符串
	 * 
	 * @param weekNoString
	 * @return
	 */
	public static ArrayList<Integer> parseWeekNoString(String weekNoString) {
		ArrayList<Integer> week_list = new ArrayList<Integer>();
		// The branch order decides the result: a comma list wins over the odd and even markers,
		// which win over a plain range. Text from the first 周 onward is dropped before splitting,
		// so "1,3,5周" gives [1, 3, 5].
		if (weekNoString.contains(",")) {
			String[] weeks = weekNoString.split("周")[0].split(",");
			for (int i = 0; i < weeks.length; i++) {
				week_list.add(ParseUtils.parseInt(weeks[i]));
			}

		} else if (weekNoString.contains("双周")) {
			// Only even weeks within the inclusive range are kept: a leading part of "3-10" gives
			// 4, 6, 8, 10. That part must contain a hyphen, otherwise weeks[1] throws
			// ArrayIndexOutOfBoundsException.
			String[] weeks = weekNoString.split("周")[0].split("-");
			int start = ParseUtils.parseInt(weeks[0]);
			int end = ParseUtils.parseInt(weeks[1]);
			for (int j = start; j <= end; j++) {
				if (j % 2 == 0) {
					week_list.add(j);
				}
			}
		} else if (weekNoString.contains("单周")) {
			String[] weeks = weekNoString.split("周")[0].split("-");
			int start = ParseUtils.parseInt(weeks[0]);
			int end = ParseUtils.parseInt(weeks[1]);
			for (int j = start; j <= end; j++) {
				// Only odd weeks are kept, so a leading part of "3-10" gives 3, 5, 7, 9.
				if (j % 2 == 1) {
					week_list.add(j);
				}
			}
		} else {
			// With no comma and no marker, a hyphenated leading part such as "1-4" in "1-4周"
			// yields every week 1 through 4.
			String[] weeks = weekNoString.split("周");
			if (weeks[0].contains("-")) {
				String[] strings = weeks[0].split("-");
				int start = ParseUtils.parseInt(strings[0]);
				int end = ParseUtils.parseInt(strings[1]);
				for (int j = start; j <= end; j++) {
					week_list.add(j);
				}

			} else {
				// Without a hyphen, start and end are the same number, so "6周" yields the single
				// week [6].
				int start = ParseUtils.parseInt(weeks[0]);
				int end = ParseUtils.parseInt(weeks[0]);
				for (int j = start; j <= end; j++) {
					week_list.add(j);
				}
			}
		}
		return week_list;
	}
}
