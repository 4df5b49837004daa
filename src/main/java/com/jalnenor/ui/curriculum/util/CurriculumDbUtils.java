/*
 * Static helpers that read and write three xUtils-mapped entities in the app's SQLite store:
 * course rows (CurriculumBean), link rows that tie a user and semester to course ids
 * (CurriculumTableBean), and semester rows (SemesterBean). Nearly every method gets a DbUtils from
 * DbUtils.create(context) and calls tableIsExist before it queries, so a missing table gives an
 * empty, null or no-op result instead of an error. Any DbException is printed and swallowed.
 * Course lookups by user and semester take two steps: the link rows supply course ids, and each id
 * is then looked up in the course table. Semester flags such as current and is_delete are string
 * columns holding "1" or "0", and adding a course first checks its time slot for conflicts.
 */
package com.jalnenor.ui.curriculum.util;

import android.content.Context;

import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTable;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own. Each call opens its own DbUtils handle, so nothing is cached between
 * calls. Most methods are static, but getExistSemesterBeans, getCurriculum and getCurriculumList
 * need an instance.
 */
public class CurriculumDbUtils {
    /**
     * Returns true when there are no link rows for the user and the second id. A missing table or
     * a failed query also gives true, because isEmpty starts as true and only a non-empty result
     * clears it.
     */
    public static boolean isEmpty(Context context, String userId, String schoolId){
        boolean isEmpty = true;
        DbUtils db = DbUtils.create(context);
        boolean exist;
        try {
            exist = db.tableIsExist(CurriculumTableBean.class);
        } catch (DbException e) {
            e.printStackTrace();
            // A failure while checking whether the table exists returns false, the "not empty"
            // answer, not the default true.
            return false;
        }
        if(exist){
            try {
                // Both conditions must match. One matching link row is enough to report the store
                // as not empty.
                List<CurriculumTableBean> list = db.findAll(Selector.from(CurriculumTableBean.class).where("user_id", "==", userId).and("semester_id", "==", schoolId));
                if(list != null && list.size() > 0) {
                    isEmpty = false;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return isEmpty;
    }

    /**
     * Always returns a non-null CurriculumTable. Its ids, semester and user are filled only when
     * the link table exists and the query succeeds; otherwise the object comes back with those
     * setters never called.
     */
    public static CurriculumTable getCurriculumTable(Context context, String userId, String semesterId){
        DbUtils db = DbUtils.create(context);
        CurriculumTable curriculumTable = new CurriculumTable();
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumTableBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                // Each matching link row adds one curriculum_id in query order, so duplicate link
                // rows give duplicate ids, and each duplicate is looked up again by the callers
                // below.
                List<CurriculumTableBean> list = db.findAll(Selector.from(CurriculumTableBean.class).where("user_id", "==", userId).and("semester_id", "==", semesterId));
                ArrayList<String> curriculum_ids = new ArrayList<String>();
                for(CurriculumTableBean bean : list){
                    curriculum_ids.add(bean.getCurriculum_id());
                }
                curriculumTable.setCurriculum_ids(curriculum_ids);
                curriculumTable.setSemester_id(semesterId);
                curriculumTable.setUser_id(userId);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return curriculumTable;
    }

    /**
     * Turns each course into one link row and saves it through addCurriculumTableBean, which opens
     * a new DbUtils for every element. An empty list saves nothing.
     */
    public static void insertCurriculumTableBeans(Context context, ArrayList<CurriculumBean> curriculumBeans){
        for(CurriculumBean curriculumBean :curriculumBeans){
            CurriculumTableBean curriculumTableBean = new CurriculumTableBean();
            // The link row's table_id is given the course's curriculum_id, so a link row and its
            // course share that value.
            curriculumTableBean.setTable_id(curriculumBean.getCurriculum_id());
            curriculumTableBean.setCurriculum_id(curriculumBean.getCurriculum_id());
            curriculumTableBean.setSemester_id(curriculumBean.getSemester_id());
            curriculumTableBean.setUser_id(curriculumBean.getUser_id());
            addCurriculumTableBean(context, curriculumTableBean);
        }
    }

    /**
     * Plain save with no existence or duplicate check. A failed save is only printed, so the
     * caller cannot tell whether the row was written.
     */
    public static void addCurriculumTableBean(Context context, CurriculumTableBean bean){
        DbUtils db = DbUtils.create(context);
        try {
            db.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every course row for the user, school and semester in one statement. If the course
     * table does not exist, nothing is done.
     */
    public static void deleteSemesterCurriculums(Context context, String userId, String schoolId, String semesterId){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumBean.class, WhereBuilder.b("user_id", "==", userId).and("school_id", "==", schoolId).and("semester_id", "==", semesterId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like deleteSemesterCurriculums, but it also requires a matching source value, so courses
     * from other sources in the same semester are kept.
     */
    public static void deleteCurriculumBean(Context context, String userId, String schoolId, String semesterId, String source){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumBean.class, WhereBuilder.b("user_id", "==", userId).and("school_id", "==", schoolId).and("semester_id", "==", semesterId).and("source", "==", source));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes at most one course: the first row matching user, semester and curriculum_id is
     * deleted by its id, and any further matches stay.
     */
    public static void deleteCurriculumBean(Context context, String userId, String semesterId, String curriculumId){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<CurriculumBean> list = db.findAll(Selector.from(CurriculumBean.class).where("user_id", "==", userId).and("semester_id", "==", semesterId).and("curriculum_id", "==", curriculumId));
                if(list != null && list.size() > 0){
                    // Deleting by the row id, not by the query conditions again, is what limits
                    // the delete to that single row.
                    db.delete(CurriculumBean.class, WhereBuilder.b("id", "==", list.get(0).getId()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes all link rows for the user and semester. The course rows they point at are left in
     * the course table.
     */
    public static void deleteSemesterCurriculumTableBeans(Context context, String userId, String semesterId){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumTableBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumTableBean.class, WhereBuilder.b("user_id", "==", userId).and("semester_id", "==", semesterId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the link rows for this one curriculum_id within the user's semester.
     */
    public static void deleteCurriculumTableBean(Context context, String userId, String semesterId, String curriculumId){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumTableBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumTableBean.class, WhereBuilder.b("user_id", "==", userId).and("semester_id", "==", semesterId).and("curriculum_id", "==", curriculumId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches on curriculum_id alone, with no user or semester filter. The result is null when the
     * table is missing or the query fails, so callers must check for null.
     */
    public static List<CurriculumBean> getCurriculumBean(Context context, String curriculumId){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        List<CurriculumBean> curriculumBeans = null;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                curriculumBeans = db.findAll(Selector.from(CurriculumBean.class).where("curriculum_id", "==", curriculumId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return curriculumBeans;
    }

    /**
     * Builds the course list through getCurriculumTable and then getCurriculumBean for each id,
     * keeping only rows whose week string equals the argument. Example: ids [a, b], where a has
     * rows with week "1" and "3" and b has one row with week "2"; a week of "1" returns just a's
     * first row.
     */
    public static ArrayList<CurriculumBean> getCurriculumBeansByWeek(Context context, String userId, String semesterId, String week){
        ArrayList<CurriculumBean> curriculumList = new ArrayList<CurriculumBean>();
        CurriculumTable curriculumTable = CurriculumDbUtils.getCurriculumTable(context,userId,semesterId);
        if(curriculumTable != null){
            ArrayList<String> curriculum_ids = curriculumTable.getCurriculum_ids();
            if(curriculum_ids != null && curriculum_ids.size() > 0){
                for(String curriculum_id : curriculum_ids){
                    List<CurriculumBean> curriculumBeans = getCurriculumBean(context,curriculum_id);
                    if(curriculumBeans != null && curriculumBeans.size() > 0){
                        for(CurriculumBean curriculumBean : curriculumBeans){
                            // Calling equals on the argument means the comparison is an exact
                            // string match, and a row with a null week never matches.
                            if(week.equals(curriculumBean.getWeek())){
                                curriculumList.add(curriculumBean);
                            }
                        }
                    }
                }
            }
        }
        return curriculumList;
    }

    /**
     * Same two-step lookup as getCurriculumBeansByWeek without the week filter. If a course id
     * appears in several link rows, its courses are added once per appearance.
     */
    public static ArrayList<CurriculumBean> getCurriculumBeans(Context context, String userId, String semesterId){
        ArrayList<CurriculumBean> curriculumList = new ArrayList<CurriculumBean>();
        CurriculumTable curriculumTable = CurriculumDbUtils.getCurriculumTable(context,userId,semesterId);
        if(curriculumTable != null){
            ArrayList<String> curriculum_ids = curriculumTable.getCurriculum_ids();
            if(curriculum_ids != null && curriculum_ids.size() > 0){
                for(String curriculum_id : curriculum_ids){
                    List<CurriculumBean> curriculumBeans = getCurriculumBean(context,curriculum_id);
                    if(curriculumBeans != null && curriculumBeans.size() > 0){
                        curriculumList.addAll(curriculumBeans);
                    }
                }
            }
        }
        return curriculumList;
    }

    /**
     * Rewrites only the listed schedule and name columns, on every row sharing the bean's
     * curriculum_id. Other columns in the table are left as they are.
     */
    public static void modifyCurriculum(Context context, CurriculumBean curriculumBean){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                // The where clause uses only curriculum_id, so rows with that id for other users
                // or semesters are changed too.
                db.update(curriculumBean, WhereBuilder.b("curriculum_id", "==", curriculumBean.getCurriculum_id())
                                , "teacher_name"
                                , "class_name"
                                , "week"
                                , "section_no_start"
                                , "section_no_end"
                                , "week_no");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first semester flagged current "1" for the user and school, or null when there
     * is none, the table is missing or the query fails.
     */
    public static SemesterBean getCurrentSemester(Context context, String userId, String schoolId) {
        DbUtils db = DbUtils.create(context);
        SemesterBean semesterBean = null;
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> semesters = db.findAll(Selector.from(SemesterBean.class).where("user_id", "==", userId).and("school_id", "==", schoolId).and("current", "==", "1"));
                if(semesters != null && semesters.size() > 0)
                    semesterBean = semesters.get(0);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return semesterBean;
    }

    /**
     * Uses a single try block, so an exception from the first save skips the semester save. The
     * link bean is saved only when tableIsExist reports that its table is absent.
     */
    public static void addTableAndSemester(Context context,CurriculumTableBean curriculumTableBean,SemesterBean semesterBean){
        DbUtils db = DbUtils.create(context);
        try {
            if(!db.tableIsExist(CurriculumTableBean.class)){
                db.save(curriculumTableBean);
            }
            db.save(semesterBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain save of one semester row, with any DbException printed and dropped.
     */
    public static void addSemesterBean(Context context,SemesterBean semesterBean){
        DbUtils db = DbUtils.create(context);
        try {
            db.save(semesterBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves every semester in the list and sets current to "1" on the one whose semester_id equals
     * the given id. The others keep whatever current value they already have.
     */
    public static void addSemesterBeans(Context context,List<SemesterBean> semesterBeans,String current_semester_id){
        for(SemesterBean semesterBean : semesterBeans){
            // The equals call is made on each bean's own semester_id, so every bean must carry
            // one. Example: ids [s1, s2] with current id s2 gives s2 the flag "1" and leaves s1
            // unchanged.
            if(semesterBean.getSemester_id().equals(current_semester_id)){
                semesterBean.setCurrent("1");
            }
            addSemesterBean(context,semesterBean);
        }
    }

    /**
     * Returns every semester row for the user and school, including rows flagged is_delete "1".
     * The result is null when the table is missing or the query fails.
     */
    public static List<SemesterBean> getSemesterBeans(Context context, String userId, String schoolId) {
        DbUtils db = DbUtils.create(context);
        List<SemesterBean> semesterBeans = null;
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                semesterBeans = db.findAll(Selector.from(SemesterBean.class).where("user_id", "==", userId).and("school_id", "==", schoolId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return semesterBeans;
    }

    /**
     * Undoes the soft delete from deleteSemesterBean by setting is_delete back to "0" on the row
     * with this bean's id.
     */
    public static void createSemesterBean4Local(Context context,SemesterBean semesterBean) {
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                // The bean is changed before the update runs, so the caller's object shows "0"
                // even if the database write then fails.
                semesterBean.setIs_delete("0");
                db.update(semesterBean, WhereBuilder.b("id", "==", semesterBean.getId())
                        , "is_delete");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every course row with this semester_id, for all users and sources, before an import.
     * It runs the same statement as deleteCurriculumsBySemesterId.
     */
    public static void deleteCurriculumByImport(Context context,String semester_id) {
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumBean.class, WhereBuilder.b("semester_id","==",semester_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hard-deletes all course rows for the semester. The matching link rows and the semester row
     * itself are not touched.
     */
    public static void deleteCurriculumsBySemesterId(Context context,String semester_id){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(CurriculumBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(CurriculumBean.class, WhereBuilder.b("semester_id","==",semester_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hard-deletes semester rows by semester_id. Compare deleteSemesterBean, which only flags the
     * row.
     */
    public static void deleteSemesterById(Context context,String semester_id) {
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                db.delete(SemesterBean.class, WhereBuilder.b("semester_id","==",semester_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Soft delete: the row stays in the table and is only flagged is_delete "1", so queries that
     * do not filter on is_delete still return it.
     */
    public static void deleteSemesterBean(Context context,SemesterBean semesterBean) {
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                // As in the restore method, the flag is set on the passed bean before the update,
                // whatever the outcome.
                semesterBean.setIs_delete("1");
                db.update(semesterBean, WhereBuilder.b("id", "==", semesterBean.getId())
                        , "is_delete");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether any semester row matches user, school, year and semester label. Soft-deleted
     * rows count too, and a failed query reports false.
     */
    public static boolean findExistSemester(Context context,String user_id,String school_id,String year,String semester){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("user_id","==",user_id)
                        .and("school_id","==",school_id)
                        .and("year","==",year)
                        .and("semester","==",semester));
                if(list != null && list.size() > 0){
                    return true;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same query as findExistSemester, but it returns the first match or null.
     */
    public static SemesterBean findSemester(Context context,String user_id,String school_id,String year,String semester){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("user_id","==",user_id)
                        .and("school_id","==",school_id)
                        .and("year","==",year)
                        .and("semester","==",semester));
                if(list != null && list.size() > 0){
                    return list.get(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs the same query as findSemester and returns the first row, or null when nothing matches
     * or an error occurs.
     */
    public static SemesterBean getSemester(Context context,String user_id,String school_id,String year,String semester){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("user_id","==",user_id)
                        .and("school_id","==",school_id)
                        .and("year", "==", year)
                        .and("semester", "==", semester));
                if(list != null && list.size() > 0){
                    return list.get(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns all rows matching user, school, year and semester label.
     */
    public static List<SemesterBean> getSemesterList(Context context,String user_id,String school_id,String year,String semester){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("user_id","==",user_id)
                        .and("school_id","==",school_id)
                        .and("year", "==", year)
                        .and("semester", "==", semester));
                // An empty result gives null, not an empty list, so callers need only a null
                // check.
                if(list != null && list.size() > 0){
                    return list;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up a semester by semester_id alone and returns the first match or null.
     */
    public static SemesterBean getSemesterBeanById(Context context,String semester_id){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("semester_id","==",semester_id));
                if(list != null && list.size() > 0){
                    return list.get(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Makes the given semester the only current one for the user and school: every row flagged "1"
     * is reset to "0", then the given bean is set to "1". Only the current column is written in
     * both steps.
     */
    public static void swichCurrentSemester(Context context,String userId,String schoolId,SemesterBean semesterBean){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                List<SemesterBean> list = db.findAll(Selector.from(SemesterBean.class).where("user_id", "==", userId).and("school_id", "==", schoolId).and("current", "==", "1"));
                // The reset loop runs before the new flag is set, so if the given bean was already
                // current it is set to "0" and then back to "1".
                for(SemesterBean bean : list){
                    bean.setCurrent("0");
                    db.update(bean,"current");
                }
                // The passed bean is updated even when the query found no current semester, so the
                // first switch also works when no row was flagged.
                semesterBean.setCurrent("1");
                db.update(semesterBean,"current");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same filter as getSemesterList plus is_delete "0", so soft-deleted semesters are excluded. A
     * missing table gives an empty list.
     */
    public List<SemesterBean> getExistSemesterBeans(Context context,String user_id,String school_id,String year,String semester){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        List<SemesterBean> list = new ArrayList<>();
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                list =  db.findAll(Selector.from(SemesterBean.class).where("user_id", "==", user_id)
                        .and("school_id", "==", school_id)
                        .and("year", "==", year)
                        .and("semester","==",semester)
                        .and("is_delete","==","0")
                );
            } catch (DbException e) {
                e.printStackTrace();
                // A failed query returns null. Callers therefore get three different outcomes: an
                // empty list, null, or the found rows.
                list = null;
            }
        }
        return list;
    }

    /**
     * Moves the current flag to the given semester from the other term of the same year and grade
     * for this user. It does not filter by school.
     */
    public static void updateNearSemesterCurrent(Context context, String userId, SemesterBean semesterBean){
        DbUtils db = DbUtils.create(context);
        boolean exist = false;
        try {
            exist = db.tableIsExist(SemesterBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(exist){
            try {
                //查找同一学年的另一学期
                String nearSemester = "第一学期";
                // If the given semester is 第一学期 the other term is 第二学期. Any other label, including
                // 第二学期 itself, maps to 第一学期.
                if("第一学期".equals(semesterBean.getSemester())){
                    nearSemester = "第二学期";
                }
                // Only rows of the other term are reset. Current flags on semesters of other years
                // or grades stay as they are.
                List<SemesterBean> currentSemesters = db.findAll(Selector.from(SemesterBean.class).where("user_id", "==", userId).and("year", "==", semesterBean.getYear()).and("grade","==",semesterBean.getGrade()).and("semester","==",nearSemester));
                for(SemesterBean bean : currentSemesters){
                    bean.setCurrent("0");
                    db.update(bean,"current");
                }
                // The given bean is marked current even when no other-term row was found.
                semesterBean.setCurrent("1");
                db.update(semesterBean,"current");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 同一时间段已有同名课程，视为冲突
     * @param semester_id
     * @param curriculumBean
     */
    private static boolean existConflictByNodeWeek(Context context, String semester_id,CurriculumBean curriculumBean){
        // The query below needs all five values to match exactly: semester, course name, week,
        // start section and end section. A course with the same name in a different slot is not a
        // conflict.
        String curriculum_name = curriculumBean.getCurriculum_name();
        int section_no_start = curriculumBean.getSection_no_start();
        int section_no_end = curriculumBean.getSection_no_end();
        String week = curriculumBean.getWeek();
        DbUtils db = DbUtils.create(context);
        try {
            if(db.tableIsExist(CurriculumBean.class)){
                // Any error, including a failed existence check, falls through to false, which
                // lets the course be treated as free of conflict.
                List<CurriculumBean> list = db.findAll(Selector.from(CurriculumBean.class).where("semester_id", "==", semester_id).and("curriculum_name","==",curriculum_name).and("week","==",week).and("section_no_start","==",section_no_start).and("section_no_end","==",section_no_end));
                if(list != null && list.size() > 0){
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 同一时间段已有课程，视为冲突
     */
    private static boolean existConflictByTime(Context context, String semester_id,CurriculumBean curriculumBean){
        // Unlike the name check, any course in the identical slot counts, whatever its name. Start
        // and end must both be equal, so sections 1–2 and 2–3 are not seen as clashing.
        int section_no_start = curriculumBean.getSection_no_start();
        int section_no_end = curriculumBean.getSection_no_end();
        String week = curriculumBean.getWeek();
        DbUtils db = DbUtils.create(context);
        try {
            if(db.tableIsExist(CurriculumBean.class)){
                // Every row matched by the name check also matches this query, so a same-name
                // clash is a special case of a time clash.
                List<CurriculumBean> list = db.findAll(Selector.from(CurriculumBean.class).where("semester_id", "==", semester_id).and("week","==",week).and("section_no_start","==",section_no_start).and("section_no_end","==",section_no_end));
                if(list != null && list.size() > 0){
                    return true;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds each course to its own semester and collects one status code per course, in input
     * order. Example: three courses where the second repeats an existing name and slot give [0, 1,
     * 0].
     */
    public static ArrayList<Integer> addCurriculumList(Context context, ArrayList<CurriculumBean> curriculumBeans) {
        ArrayList<Integer> results = new ArrayList<>();
        for (CurriculumBean curriculumBean : curriculumBeans) {
            // Each course is checked against rows saved earlier in the same loop, so two identical
            // courses in one list give 0 for the first and 1 for the second.
            int result = addCurriculum(context, curriculumBean.getSemester_id(), curriculumBean);
            results.add(result);
        }
        return results;
    }

    /**
     * 检查冲突
     * @param context
     * @param semester_id
     * @param curriculumBean
     * @return
     */
    public static boolean checkCurriculum(Context context, String semester_id,CurriculumBean curriculumBean) {
        // Because the time check also covers the name check, this returns true exactly when
        // existConflictByTime does. The || ends early after a name conflict.
        return existConflictByNodeWeek(context,semester_id,curriculumBean) || existConflictByTime(context,semester_id,curriculumBean);
    }

    /**
     *
     * @param context
     * @param semester_id
     * @param curriculumBean
     * @return 0:添加成功 1:与课程名冲突 2:与课程时间冲突
     */
    public static int addCurriculum(Context context, String semester_id,CurriculumBean curriculumBean) {
        // The name check runs first, so a clash that satisfies both checks is reported as 1, never
        // 2.
        boolean conflictByNodeWeek = existConflictByNodeWeek(context, semester_id, curriculumBean);
        if(conflictByNodeWeek){
            return 1;
        }
        // Reached only when no same-name course is in the slot, so a 2 means a differently named
        // course already holds it.
        boolean conflictByTime = existConflictByTime(context, semester_id, curriculumBean);
        if(conflictByTime){
            return 2;
        }
        // Saving happens only after both checks pass. A DbException during the save is swallowed,
        // so 0 is returned even if the row was not written.
        insertCurriculum(context,curriculumBean);
        return 0;
    }

    /**
     * Saves each course with no conflict check, unlike addCurriculumList, so overlapping or
     * duplicate slots can be stored.
     */
    public static void insertCurriculumList(Context context, ArrayList<CurriculumBean> curriculumBeans) {
        for(CurriculumBean curriculumBean : curriculumBeans){
            insertCurriculum(context,curriculumBean);
        }
    }

    /**
     * Plain save, with any DbException printed and dropped.
     */
    public static void insertCurriculum(Context context,CurriculumBean curriculumBean){
        DbUtils db = DbUtils.create(context);
        try {
            db.save(curriculumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one course by its id column and returns the first match, or null when nothing
     * matches, the table is missing or the query fails.
     */
    public CurriculumBean getCurriculum(Context context,String _id){
        DbUtils db = DbUtils.create(context);
        try {
            if(db.tableIsExist(CurriculumBean.class)){
                List<CurriculumBean> curriculumBeans = db.findAll(Selector.from(CurriculumBean.class).where("id", "==", _id));
                if(curriculumBeans != null && curriculumBeans.size() > 0){
                    return curriculumBeans.get(0);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves each id through getCurriculum and keeps the input order. Ids that are not found are
     * skipped, so the result can be shorter than _ids; a null list gives an empty result.
     */
    public ArrayList<CurriculumBean> getCurriculumList(Context context, List<String> _ids){
        DbUtils db = DbUtils.create(context);
        ArrayList<CurriculumBean> curriculumBeans = new ArrayList<>();
        try {
            if(db.tableIsExist(CurriculumBean.class)){
                if(_ids != null){
                    for(int i = 0; i < _ids.size();i++){
                        // Each lookup opens its own DbUtils and checks the table again, so the
                        // list costs one query for every id.
                        CurriculumBean curriculumBean = getCurriculum(context,_ids.get(i));
                        if(curriculumBean != null)
                            curriculumBeans.add(curriculumBean);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return curriculumBeans;
    }

    /**
     * Drops the whole semester table if it exists, removing rows for every user and school.
     */
    public static void dropSemesterTable(Context context){
        DbUtils db = DbUtils.create(context);
        try {
            if(db.tableIsExist(SemesterBean.class)){
                db.dropTable(SemesterBean.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
