/*
 * Lays out one week's course list as a timetable, section by section. For each section it picks
 * one current-week course and one off-week course to draw, and collects the courses that overlap
 * each of them. setCurrentWeek resets all state and then walks sections 1 to 12 recursively. Each
 * pass takes the courses left over from the previous pass, classifies them into the per-section
 * SparseArrays, runs section_on and then section_off, and hands that section's results to the
 * DrawCourseLinstener. Week membership is decided by matchCurrentWeeks against the stored
 * currentWeek.
 */
package com.jalnenor.ui.curriculum.util;

import android.util.SparseArray;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;

/**
 * All maps are keyed by section number and rebuilt by init, so an instance only holds results for
 * its latest setCurrentWeek call.
 */
public class CourseEdit {
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_on = new SparseArray<ArrayList<CurriculumBean>>();// 本周上课且从该节开始的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_off = new SparseArray<ArrayList<CurriculumBean>>();// 本周不上课且从该节开始的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_on_other = new SparseArray<ArrayList<CurriculumBean>>();// 本周上课但不从该节开始的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_off_other = new SparseArray<ArrayList<CurriculumBean>>();// 本周不上课但不从该节开始的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_list = new SparseArray<ArrayList<CurriculumBean>>();// 留给下一节处理的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_on_close = new SparseArray<ArrayList<CurriculumBean>>();// 与该节显示的课表冲突的课表
    SparseArray<ArrayList<CurriculumBean>> sp_map_section_off_close = new SparseArray<ArrayList<CurriculumBean>>();// 与该节显示的非本周课表冲突的课表
    /**
     * Entries are blank beans created in init, and section_on copies the chosen course's fields
     * into them. The stored object is therefore a copy, never an element of the input list.
     */
    SparseArray<CurriculumBean> sp_map_section_on_bean = new SparseArray<CurriculumBean>();// 当前节显示的本周课表
    SparseArray<CurriculumBean> sp_map_section_off_bean = new SparseArray<CurriculumBean>();// 当前节显示的非本周课表
    /**
     * Used both as a number in range checks and as a decimal string when matching comma lists in
     * matchCurrentWeeks.
     */
    private int currentWeek;

    /**
     * Creates keys 0 to 13: sections run 1 to 12, and the carry-over list is looked up at section
     * + 1, reaching 13. New lists are put rather than old ones cleared, so lists already passed to
     * a listener keep their contents.
     */
    private void init() {
        sp_map_section_on.clear();
        sp_map_section_off.clear();
        sp_map_section_on_other.clear();
        sp_map_section_off_other.clear();
        sp_map_section_list.clear();
        sp_map_section_on_close.clear();
        sp_map_section_off_close.clear();
        sp_map_section_on_bean.clear();
        sp_map_section_off_bean.clear();
        for (int i = 0; i < 12 + 2; i++) {
            sp_map_section_on.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_off.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_on_other.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_off_other.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_list.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_on_close.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_off_close.put(i, new ArrayList<CurriculumBean>());
            sp_map_section_on_bean.put(i, new CurriculumBean());
            sp_map_section_off_bean.put(i, new CurriculumBean());
        }
    }

    /**
     * The listener's draw runs once for each section 1 to 12, in order, before this method
     * returns.
     */
    public void setCurrentWeek(int currentWeek, java.util.ArrayList<CurriculumBean> bean, DrawCourseLinstener linstener) {
        this.currentWeek = currentWeek;
        init();
        selectCourse(bean, 0, linstener);
    }

    /**
     * Each call handles one section using only the courses not already drawn or marked as
     * conflicting in earlier sections, then recurses with the remainder.
     */
    private void selectCourse(java.util.ArrayList<CurriculumBean> mlist, int previousSection, DrawCourseLinstener linstener) {
        int section = previousSection + 1;
        for (CurriculumBean bean : mlist) {
            // Every course is first queued for the next section. Those drawn or marked as
            // conflicting here are removed from the queue below, so only the rest move on.
            sp_map_section_list.get(section + 1).add(bean);
            int section_no_start = bean.getSection_no_start();
            int section_no_end = bean.getSection_no_end();
            // For example, at section 3 a current-week course spanning 3 to 4 goes to
            // sp_map_section_on. A current-week course starting at 1 or 5 goes to
            // sp_map_section_on_other.
            if (matchCurrentWeeks(bean.getWeek_no())) {
                if (section_no_start == section) {
                    sp_map_section_on.get(section).add(bean);
                } else {
                    sp_map_section_on_other.get(section).add(bean);
                }
            } else {
                if (section_no_start == section) {
                    sp_map_section_off.get(section).add(bean);
                } else {
                    sp_map_section_off_other.get(section).add(bean);
                }
            }
        }
        // section_off reads the range of the current-week course chosen by section_on, so this
        // order must be kept.
        section_on(section);
        section_off(section);


        // ArrayList.remove(Object) removes the first element equal to the given bean. These checks
        // and loops shrink the next section's queue.
        if (sp_map_section_on_bean.get(section) != null) {
            sp_map_section_list.get(section + 1).remove(sp_map_section_on_bean.get(section));
        }
        if (sp_map_section_off_bean.get(section) != null) {
            sp_map_section_list.get(section + 1).remove(sp_map_section_off_bean.get(section));
        }
        if (sp_map_section_on_close.get(section) != null) {
            for (int i = 0; i < sp_map_section_on_close.get(section).size(); i++) {
                sp_map_section_list.get(section + 1).remove(sp_map_section_on_close.get(section).get(i));
            }
        }
        if (sp_map_section_off_close.get(section) != null) {
            for (int i = 0; i < sp_map_section_off_close.get(section).size(); i++) {
                sp_map_section_list.get(section + 1).remove(sp_map_section_off_close.get(section).get(i));
            }
        }

        // Called even when nothing starts here, in which case the drawn beans are the blank
        // placeholders from init and the lists may be empty.
        if (linstener != null) {
            linstener.draw(sp_map_section_on_bean.get(section), sp_map_section_on_close.get(section), sp_map_section_off_bean.get(section), sp_map_section_off_close.get(section));
        }
        // Stops after section 12. Courses still queued in the index-13 list are never processed.
        if (section <= 11) {
            selectCourse(sp_map_section_list.get(section + 1), section, linstener);
        }
    }

    /**
     * Picks, among current-week courses starting at this section, the one spanning the most
     * sections, and copies it into the placeholder bean. It then marks overlapping current-week
     * courses as conflicts.
     */
    private void section_on(int section) {
        int i_bean = -1;
        int i_length = 0;
        for (int i = 0; i < sp_map_section_on.get(section).size(); i++) {
            CurriculumBean bean = sp_map_section_on.get(section).get(i);
            int section_no_start = bean.getSection_no_start();// 课表的开始节数
            int section_no_end = bean.getSection_no_end();// 课表的结束节数
            int length = section_no_end - section_no_start;
            // Because of >= and a starting length of 0, a single-section course (start equals end)
            // can still be picked, and ties go to the later course in the list. If no length is 0
            // or more, nothing is picked.
            if (length >= i_length) {
                i_length = length;
                i_bean = i;
            }
        }
        DebugLog.debug("sp_map_section_on_bean", sp_map_section_on_bean.get(section)+"--1--"+section);
        if (i_bean != -1) {
            CurriculumBean bean_en_bean = sp_map_section_on.get(section).get(i_bean);
            sp_map_section_on_bean.get(section).setSection_no_start(bean_en_bean.getSection_no_start());
            sp_map_section_on_bean.get(section).setSection_no_end(bean_en_bean.getSection_no_end());
            sp_map_section_on_bean.get(section).setClass_name(bean_en_bean.getClass_name());
            sp_map_section_on_bean.get(section).setCurriculum_name(bean_en_bean.getCurriculum_name());
            sp_map_section_on_bean.get(section).setTeacher_name(bean_en_bean.getTeacher_name());
            sp_map_section_on_bean.get(section).setWeek(bean_en_bean.getWeek());
            sp_map_section_on_bean.get(section).setWeek_no(bean_en_bean.getWeek_no());
            sp_map_section_on_bean.get(section).setCurriculum_id(bean_en_bean.getCurriculum_id());
            DebugLog.debug("sp_map_section_on_bean", sp_map_section_on_bean.get(section)+"--2--"+section);

            int bean_section_no_start = bean_en_bean.getSection_no_start();
            int bean_section_no_end = bean_en_bean.getSection_no_end();

            // Only current-week courses that don't start here are tested. For example, with a
            // chosen course spanning 1 to 2, another starting at 2 is a conflict and one starting
            // at 3 stays queued.
            for (int i = 0; i < sp_map_section_on_other.get(section).size(); i++) {
                CurriculumBean on_other_bean = sp_map_section_on_other.get(section).get(i);
                int on_other_section_no_start = on_other_bean.getSection_no_start();
                int on_other_section_no_end = on_other_bean.getSection_no_end();
                if (on_other_section_no_start <= bean_section_no_end) {
                    sp_map_section_on_close.get(section).add(on_other_bean);
                }
            }
        }
    }

    /**
     * Chooses the off-week course to draw for this section, using the longest-span rule from
     * section_on. An off-week course starting here that lies fully inside the chosen current-week
     * course is reported as a current-week conflict instead.
     */
    private void section_off(int section) {
        if (sp_map_section_on_bean.get(section) != null) {
            int bean_section_no_start = sp_map_section_on_bean.get(section).getSection_no_start();
            int bean_section_no_end = sp_map_section_on_bean.get(section).getSection_no_end();

            int i_bean = -1;
            int i_length = 0;
            for (int i = 0; i < sp_map_section_off.get(section).size(); i++) {
                CurriculumBean bean = sp_map_section_off.get(section).get(i);
                int section_no_start = bean.getSection_no_start();
                int section_no_end = bean.getSection_no_end();
                // An off-week course lying within the on-week course's sections is added to the
                // on-week conflicts. Otherwise it is a candidate.
                if (bean_section_no_start <= section_no_start && bean_section_no_end >= section_no_end) {
                    sp_map_section_on_close.get(section).add(bean);
                } else {
                    int length = section_no_end - section_no_start;
                    if (length >= i_length) {
                        i_length = length;
                        i_bean = i;
                    }
                }
            }
            if (i_bean != -1) {
                CurriculumBean bean_en_bean = sp_map_section_off_bean.get(section);
                CurriculumBean bean_en_bean1 = sp_map_section_off.get(section).get(i_bean);

                sp_map_section_off_bean.get(section).setSection_no_start(bean_en_bean1.getSection_no_start());
                sp_map_section_off_bean.get(section).setSection_no_end(bean_en_bean1.getSection_no_end());
                sp_map_section_off_bean.get(section).setClass_name(bean_en_bean1.getClass_name());
                sp_map_section_off_bean.get(section).setCurriculum_name(bean_en_bean1.getCurriculum_name());
                sp_map_section_off_bean.get(section).setTeacher_name(bean_en_bean1.getTeacher_name());
                sp_map_section_off_bean.get(section).setWeek(bean_en_bean1.getWeek());
                sp_map_section_off_bean.get(section).setWeek_no(bean_en_bean1.getWeek_no());
                sp_map_section_off_bean.get(section).setCurriculum_id(bean_en_bean1.getCurriculum_id());


                int bean_section_no_start1 = bean_en_bean1.getSection_no_start();
                int bean_section_no_end1 = bean_en_bean1.getSection_no_end();

                for (int i = 0; i < sp_map_section_off_other.get(section).size(); i++) {
                    CurriculumBean on_other_bean = sp_map_section_off_other.get(section).get(i);
                    int on_other_section_no_start = on_other_bean.getSection_no_start();
                    @SuppressWarnings("unused")
                    int on_other_section_no_end = on_other_bean.getSection_no_end();

                    if (on_other_section_no_start <= bean_section_no_end) {
                        sp_map_section_off_close.get(section).add(on_other_bean);
                    }
                }

            } else {
                // With no off-week candidate, every off-week course not starting here is reported
                // as a conflict of the current-week course.
                for (int i = 0; i < sp_map_section_off_other.get(section).size(); i++) {
                    CurriculumBean on_other_bean = sp_map_section_off_other.get(section).get(i);
                    sp_map_section_on_close.get(section).add(on_other_bean);
                }
            }
        }
    }

    /**
     * Decides whether currentWeek falls in a week string. Null or empty strings never match.
     */
    private boolean matchCurrentWeeks(String weeks) {
        if (ParseUtils.isEmpty(weeks)) {
            return false;
        }
        // Comma lists are matched by comparing each whole number in the string with the week number.
        if (weeks.contains(",")) {
            // Splitting on runs of non-digits keeps only the numbers. For example, "1,3,5周"
            // matches weeks 1, 3 and 5, and "1-3,5" also matches only 1, 3 and 5.
            for (String week : weeks.split("\\D+")) {
                if (week.equals(currentWeek + "")) {
                    return true;
                }
            }
        } else if (weeks.contains("-") && (weeks.contains("单") || weeks.contains("双"))) {
            int start;
            int end;
            // Here 单 keeps odd weeks and 双 keeps even weeks. The text before 周 must be
            // "start-end", and substring throws if 周 is absent. The end is inclusive: "3-9" with 单
            // yields 3, 5, 7 and 9.
            if (weeks.contains("单")) {
                String mStr = weeks.substring(0, weeks.indexOf("周"));
                // A dash must have a number after it before 周. For example, "3-周单" splits to one
                // part, and mStrss[1] then throws.
                String[] mStrss = mStr.split("-");
                if (!ParseUtils.isEmpty(mStrss)) {
                    start = ParseUtils.parseInt(mStrss[0]);
                    end = ParseUtils.parseInt(mStrss[1]);
                    for (int i = start; i <= end; i++) {
                        if ((i & 1) != 0) {
                            if (i == currentWeek) {
                                return true;
                            }
                        }
                    }
                }
            } else if (weeks.contains("双")) {
                String mStr = weeks.substring(0, weeks.indexOf("周"));
                String[] mStrss = mStr.split("-");
                if (!ParseUtils.isEmpty(mStrss)) {
                    start = ParseUtils.parseInt(mStrss[0]);
                    end = ParseUtils.parseInt(mStrss[1]);
                    for (int i = start; i <= end; i++) {
                        if ((i & 1) == 0) {
                            if (i == currentWeek) {
                                return true;
                            }
                        }
                    }
                }
            }
        } else if (weeks.contains("-")) {
            int start;
            int end;
            // Plain range without the 周 cut. The end is inclusive, so "1-16" matches weeks 1 to
            // 16.
            String[] mStrss = weeks.split("-");
            if (!ParseUtils.isEmpty(mStrss)) {
                start = ParseUtils.parseInt(mStrss[0]);
                end = ParseUtils.parseInt(mStrss[1]);
                for (int i = start; i <= end; i++) {
                    if (i == currentWeek) {
                        return true;
                    }
                }

            }
        }
        // A string with neither a comma nor a dash, such as "5", reaches here and does not match.
        return false;
    }

    /**
     * 绘制每节课程的回调
     * drawChooseCourse 该节显示的本周课程
     * on_close 与该节课程冲突的课程
     * off_choose 该节显示的非本周课程
     * off_close 与该节非本周课程冲突的课程
     */
    public interface DrawCourseLinstener {
        /**
         * Receives the objects held in the maps for one section. Those lists keep their contents
         * after a later setCurrentWeek, because init stores fresh lists.
         */
        public void draw(CurriculumBean drawChooseCourse, ArrayList<CurriculumBean> on_close, CurriculumBean off_choose, ArrayList<CurriculumBean> off_close);
    }
}
