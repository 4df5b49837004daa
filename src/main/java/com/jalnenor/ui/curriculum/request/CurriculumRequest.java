/*
 * Wraps each server action of the curriculum feature in a static method that fills a parameter map
 * and posts it. Every method builds its URL by appending an action key to default_url, puts its
 * arguments into a fresh HashMap under the server's field names, and passes both to a new
 * NetClient through postJsonEncrypted. Each call gets its own anonymous DecryptResponseHandler
 * that runs the base handling first and then reports to the caller's ResultCallback: fail() on
 * failure and success(result, message) on success. The only shared state is the static
 * default_url, and nothing in this class enforces an order between the methods.
 */
package com.jalnenor.ui.curriculum.request;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class directly without creating an instance.
 */
public class CurriculumRequest {
    /**
     * Base address whose query string ends in key=, so appending an action name such as qRCode
     * picks the server operation. It is public, static and not final, and each method reads it
     * when called, so assigning a new value changes the target of every later request.
     */
    public static String default_url = "http://203.0.113.10:8080/mzone_dep/service.do?key=";


    /**
     * 课程表本地错误反馈
     *
     * @param context
     * @param school_id
     * @param department_name
     * @param mobile
     * @param qq
     * @param callback
     */
    public static void postData(Context context, String school_id, String department_name, String mobile, String qq, final ResultCallback
            callback) {
        // Only this suffix after key= tells the server which operation to run; the path before it
        // is the same for every method.
        String url = default_url + "newCurriculumAddDepartmentFeedback";
        // A new map per call keeps the parameters of separate requests apart; a null argument is
        // still stored under its key, since HashMap accepts null values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("school_id", school_id);
        params.put("department_name", department_name);
        params.put("mobile", mobile);
        params.put("qq", qq);

        // Each request creates its own NetClient and its own handler, so the callback captured
        // here belongs to this request alone.
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String response) {
                // The base handler's failure handling runs before the caller is told, so whatever
                // it does happens even when no callback was given.
                super.onFailure(error, response);
                // callback may be null; the request is still sent, and its outcome then reaches
                // only the base handler.
                if (callback != null) {
                    // fail() receives neither the Throwable nor the response text, so a caller
                    // cannot learn the reason for the failure through this callback.
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                // Same order on success: the base handling runs first, then the caller is told.
                super.success(message, result);
                if (callback != null) {
                    // The handler receives message first and result second, but the callback is
                    // called with result first and message second; an implementation of
                    // ResultCallback must expect that order. Every method below forwards the same
                    // way.
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 确认学生信息
     *
     * @param context
     * @param id
     * @param school_id
     * @param department_id
     * @param entrance_time
     * @param callback
     */
    public static void comfirmEduInfor(Context context, String id, String school_id, String department_id, String entrance_time, final
    ResultCallback callback) {
        // Sends the user's chosen school, department and entrance time together with the id of the
        // user record they belong to.
        String url = default_url + "newCurriculumConfirmationEducationalInformation";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("school_id", school_id);
        params.put("department_id", department_id);
        // entrance_time is passed through exactly as given; no format check is done here.
        params.put("entrance_time", entrance_time);


        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 获取教务信息
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void fetchEduInfor(Context context, String id, final ResultCallback callback) {
        // Only the id is sent, and whatever the server returns for it reaches the callback as the
        // result string.
        String url = default_url + "newCurriculumFindUserById";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    // result is passed on as the raw String; any parsing is left to the callback.
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 根据学校编号查询院系列表
     *
     * @param context
     * @param school_id
     * @param callback
     */
    public static void fetchDepartmentBySchoolId(Context context, String school_id, final ResultCallback
            callback) {
        // Lists departments for one school; school_id is the only field in the request.
        String url = default_url + "newCurriculumDepartmentList";
        HashMap<String, Object> params = new HashMap<>();
        params.put("school_id", school_id);
        // The map is posted as soon as it is built, with no check that school_id is non-null or
        // non-empty.
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 根据学院名称查询院系列表
     *
     * @param context
     * @param department_name
     * @param callback
     */
    public static void fetchDepartmentByName(Context context, String department_name, final ResultCallback
            callback) {
        // Searches by department name instead of by school, so department_name is the only field
        // sent and no school_id goes with it.
        String url = default_url + "newCurriculumFindListByDepartmentName";
        HashMap<String, Object> params = new HashMap<>();
        params.put("department_name", department_name);

        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 添加新的学期
     *
     * @param context
     * @param user_id
     * @param school_id
     * @param year
     * @param semester
     * @param grade
     * @param mod_curriculum_time
     * @param callback
     */
    public static void postNewSemester(Context context, String user_id, String school_id, String year, String
            semester, String grade, String mod_curriculum_time, final ResultCallback
                                               callback) {
        // Creates a semester entry; all six values are copied straight from the arguments without
        // conversion.
        String url = default_url + "newCurriculumAddSemester";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("school_id", school_id);
        params.put("year", year);
        params.put("semester", semester);
        // The order of these puts carries no meaning, because HashMap does not keep insertion
        // order; mod_curriculum_time sitting before grade has no effect on the map.
        params.put("mod_curriculum_time", mod_curriculum_time);
        params.put("grade", grade);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 判断该所该学校是否支持教务导入
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void postIsSupportImportBySchool(Context context, String id, final ResultCallback
            callback) {
        // Only one value is sent, under the plain key id.
        String url = default_url + "newCurriculumCanImportBySchoolId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    // The answer arrives as the result text; this method does not turn it into a
                    // yes or no.
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 从教务系统导入课程表
     *
     * @param context
     * @param id
     * @param student_no
     * @param student_pwd
     * @param school_id
     * @param semester_id
     * @param year
     * @param grade
     * @param semester
     * @param callback
     */
    public static void importCurriculum(Context context, String id, String student_no, String student_pwd, String school_id, String
            semester_id, String year, String grade, String semester, final ResultCallback
                                                callback) {
        // Sends the student's credentials together with the term details in one request to the
        // import action.
        String url = default_url + "newCurriculumImportCurriculum";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The student_no and student_pwd arguments are renamed to user_student_no and
        // user_student_pwd in the map; only those names are sent.
        params.put("user_student_no", student_no);
        params.put("user_student_pwd", student_pwd);
        params.put("school_id", school_id);
        // Both semester_id and the year and semester values are sent; nothing here checks that
        // they agree with each other.
        params.put("semester_id", semester_id);
        params.put("year", year);
        params.put("semester", semester);
        params.put("grade", grade);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 查询所有有课表的学期
     *
     * @param context
     * @param user_id
     * @param callback
     */
    public static void fetchSemestersByUser(Context context, String user_id, String school_id, final ResultCallback callback) {
        // user_id and school_id are sent together in the same request.
        String url = default_url + "newCurriculumFindSemesterListByUserId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("school_id", school_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 根据年份学期 获取所有课程
     *
     * @param context
     * @param year
     * @param semester
     * @param callback
     */
    public static void fetchCurriculumByYearSemester(Context context, String year, String semester, String school_id, final ResultCallback
            callback) {
        // Unlike the other course queries, no user_id is sent: the term is chosen by year,
        // semester and school_id alone.
        String url = default_url + "newCurriculumFindCurriculumMainByYearAndSemester";
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("semester", semester);
        params.put("school_id", school_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 根据用户编号、时间或课程名称 查询
     *
     * @param context
     * @param user_id
     * @param curriculum_name
     * @param day_no          作为 section_no 提交
     * @param callback
     */
    public static void fetchCurriculumByTimeOrderName(Context context, String user_id, String school_id, String curriculum_name, String year,
                                                      String
            semester, String week,
                                                      String day_no, final ResultCallback
                                                              callback) {
        // Each of the seven keys is put regardless of its value, so a filter the caller leaves
        // null still appears in the map as a null entry.
        String url = default_url + "newCurriculumFindCurriculumByTimeOrName";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("school_id", school_id);
        params.put("curriculum_name", curriculum_name);
        params.put("year", year);
        params.put("semester", semester);
        params.put("week", week);
        params.put("section_no", day_no);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 根据用户编号、课程名称 查询
     *
     * @param context
     * @param curriculum_name
     * @param callback
     */
    public static void fetchCurriculumByCurriculumName(Context context, String user_id, String school_id, String year, String semester,
                                                       String curriculum_name, final ResultCallback
                                                               callback) {
        // Same kind of lookup as fetchCurriculumByTimeOrderName but without week or section
        // fields; the request carries only the course name, term, school and user.
        String url = default_url + "newCurriculumFindCurriculumByCurriculumName";
        HashMap<String, Object> params = new HashMap<>();
        params.put("school_id", school_id);
        params.put("curriculum_name", curriculum_name);
        params.put("year", year);
        params.put("semester", semester);
        params.put("user_id", user_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * Adapts a single CurriculumBean to the list-based addCurriculum: the course fields are read
     * from the bean and its one time slot becomes a one-entry list. The bean must not be null,
     * since its getters are called directly and a null bean throws NullPointerException.
     */
    public static void addCurriculum(Context context, CurriculumBean mCurriculumBean, final ResultCallback
            callback) {
        // 课程主信息，上课时间段放入 list
        String user_id = mCurriculumBean.getUser_id();
        String school_id = mCurriculumBean.getSchool_id();
        String year = mCurriculumBean.getYear();
        String semester = mCurriculumBean.getSemester();
        String curriculum_name = mCurriculumBean.getCurriculum_name();
        String teacher_name = mCurriculumBean.getTeacher_name();
        // Each slot is a map from String to Object, so slot values may keep non-String types.
        List<Map<String, Object>> list = new ArrayList<>();

        // A raw Map takes the bean's getter values with whatever types they have; unlike
        // addCurriculumModifyNo, the section numbers are not turned into text here.
        Map map = new HashMap();
        map.put("class_name", mCurriculumBean.getClass_name());
        map.put("section_no_start", mCurriculumBean.getSection_no_start());
        map.put("section_no_end", mCurriculumBean.getSection_no_end());
        map.put("week", mCurriculumBean.getWeek());
        map.put("week_no", mCurriculumBean.getWeek_no());
        // The list always holds exactly one entry on this path; a course with several time slots
        // needs the other overload with a longer list.
        list.add(map);

        // The remaining work, including the fixed source value and the network call, is done by
        // the overload.
        addCurriculum(context, user_id, school_id, year, semester, curriculum_name, teacher_name, list, callback);

    }


    /**
     * 添加课程
     *
     * @param context
     * @param user_id
     * @param callback
     */
    public static void addCurriculum(Context context, String user_id, String school_id, String year, String semester, String
            curriculum_name, String teacher_name, List<Map<String, Object>> list, final ResultCallback
                                             callback) {
        // Creates a course and its time slots in one request: the scalar fields describe the
        // course, and each map in list is one slot, with class_name, section_no_start,
        // section_no_end, week and week_no keys when built by the bean overload.
        String url = default_url + "newCurriculumAddCurriculumMainAndFollow";
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("semester", semester);
        params.put("school_id", school_id);
        params.put("curriculum_name", curriculum_name);
        // source is always the string 2 for every course added through this method; callers cannot
        // set it.
        params.put("source", "2");
        params.put("teacher_name", teacher_name);
        params.put("user_id", user_id);
        // The whole slot list is stored under one key rather than spread into separate fields; an
        // empty list is put as it is.
        params.put("list", list);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 调课
     *
     * @param context
     * @param user_id
     * @param semester_id
     * @param curriculumBean
     * @param callback
     */
    public static void addCurriculumModifyNo(Context context, String user_id, String semester_id, CurriculumBean curriculumBean, final
    ResultCallback callback) {
        // The slot fields come from the bean, while the user and the semester come from the method
        // arguments.
        String class_name = curriculumBean.getClass_name();
        String week = curriculumBean.getWeek();
        // Appending an empty string turns the section number into text, e.g. a start of 3 becomes
        // "3", so these values go out as strings, unlike in the bean overload of addCurriculum.
        String section_no_start = curriculumBean.getSection_no_start() + "";
        String section_no_end = curriculumBean.getSection_no_end() + "";
        String week_no = curriculumBean.getWeek_no();
        String curriculum_main = curriculumBean.getCurriculum_main();
        // The bean's curriculum id is sent under id, and getCurriculum_main is sent under
        // curriculum_main_id; these are two separate keys.
        String id = curriculumBean.getCurriculum_id();

        String url = default_url + "newCurriculumAddCurriculumFollow";
        HashMap<String, Object> params = new HashMap<>();
        params.put("class_name", class_name);
        params.put("week", week);
        params.put("section_no_start", section_no_start);
        params.put("section_no_end", section_no_end);
        params.put("week_no", week_no);
        params.put("curriculum_main_id", curriculum_main);
        params.put("id", id);
        params.put("user_id", user_id);
        // semester_id is the one field here that deleteCurriculumModifyNo does not send; that
        // method adds curriculum_id instead.
        params.put("semester_id", semester_id);

        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 调课-删除用户课程
     *
     * @param context
     * @param user_id
     * @param curriculumBean
     * @param callback
     */
    public static void deleteCurriculumModifyNo(Context context, String user_id, CurriculumBean curriculumBean, final ResultCallback
            callback) {
        // Sends the same slot fields as addCurriculumModifyNo, but to the delete action, with no
        // semester_id and with an extra curriculum_id.
        String url = default_url + "newCurriculumDelCurriculumFollow";
        String class_name = curriculumBean.getClass_name();
        String week = curriculumBean.getWeek();
        // Same text conversion as in addCurriculumModifyNo, e.g. an end of 4 becomes "4".
        String section_no_start = curriculumBean.getSection_no_start() + "";
        String section_no_end = curriculumBean.getSection_no_end() + "";
        String week_no = curriculumBean.getWeek_no();
        String curriculum_main = curriculumBean.getCurriculum_main();
        String curriculum_follow_id = curriculumBean.getCurriculum_id();

        HashMap<String, Object> params = new HashMap<>();
        params.put("class_name", class_name);
        params.put("week", week);
        params.put("section_no_start", section_no_start);
        params.put("section_no_end", section_no_end);
        params.put("week_no", week_no);
        params.put("curriculum_main_id", curriculum_main);
        // The bean's curriculum id is put twice, under curriculum_id and under id, so both keys
        // always hold the same value.
        params.put("curriculum_id", curriculum_follow_id);
        params.put("user_id", user_id);
        params.put("id", curriculum_follow_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 获取上一次更新时间
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void getLastestDatetime(Context context, String id, final ResultCallback callback) {
        // Uses the same action key and the same single id field as postUpdateModTime, so for the
        // same id the two methods build identical requests.
        String url = default_url + "newCurriculumModSemester";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 反馈课程表问题
     *
     * @param context
     * @param computer_can_visit
     * @param has_schedule
     * @param mobile
     * @param qq
     * @param callback
     */
    public static void importFeedback(Context context, String computer_can_visit, String has_schedule, String mobile, String qq, final
    ResultCallback callback) {
        // All four values are passed through as strings, so flags such as has_schedule arrive in
        // whatever text form the caller chose.
        String url = default_url + "newCurriculumScheduleImportFeedback";
        HashMap<String, Object> params = new HashMap<>();
        params.put("computer_can_visit", computer_can_visit);
        params.put("has_schedule", has_schedule);
        params.put("mobile", mobile);
        params.put("qq", qq);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 更新上一次更新时间
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void postUpdateModTime(Context context, String id, final ResultCallback
            callback) {
        // No time value is part of the request; only the id is sent.
        String url = default_url + "newCurriculumModSemester";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 修改当前所在学期
     *
     * @param context
     * @param id
     * @param school_id
     * @param entrance_time
     * @param department_id
     * @param user_current_semesterid
     * @param callback
     */
    public static void modifyCurrentSemester(Context context, String id, String school_id, String entrance_time, String department_id, String
            user_current_semesterid, final ResultCallback
                                                     callback) {
        // All five keys are put every time, so school, entrance time and department are sent even
        // when only the current semester changes.
        String url = default_url + "newCurriculumModCurrentSemester";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("school_id", school_id);
        // The key user_current_semesterid is spelled with no underscore before id; renaming it
        // here would change the field name the request carries.
        params.put("user_current_semesterid", user_current_semesterid);
        params.put("entrance_time", entrance_time);
        params.put("department_id", department_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 获取课程表请求
     *
     * @param context
     * @param user_id
     * @param semester_id
     * @param callback
     */
    public static void fetchAllCurriculumsBySemesterId(Context context, String user_id, String semester_id, final ResultCallback callback) {
        // Selects the term by semester id and includes the user, while
        // fetchCurriculumByYearSemester selects the term by year and semester and sends no user.
        String url = default_url + "newCurriculumFindUserCurriculum";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("semester_id", semester_id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 根据id 查询最后一次更新时间
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void fetchLastestModTime(Context context, String id, final ResultCallback callback) {

        // Posts to the same action with the same single id as fetchSemesterById, so both methods
        // build the same request and the caller reads what it needs from result.
        String url = default_url + "newCurriculumFindSemesterById";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * url：http://xxx/service.do?key=newCurriculumDelSemesterById
     * 数据：user_id id
     */

    public static void postDeleteSemesterById(Context context, String user_id, String id, final ResultCallback callback) {

        // Both user_id and the semester's id are put into the map, and both are sent on every
        // call.
        String url = default_url + "newCurriculumDelSemesterById";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * 根据id 查询学期
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void fetchSemesterById(Context context, String id, final ResultCallback callback) {

        // Reads one semester by id; the action key is shared with fetchLastestModTime.
        String url = default_url + "newCurriculumFindSemesterById";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

    /**
     * 获取二维码
     *
     * @param context
     * @param user_id
     * @param year     作为 semester_id 提交
     * @param callback
     */
    public static void fetchMyCurriculumBarCode(Context context, String user_id, String school_id, String year, final ResultCallback callback) {
        // The action key here is qRCode rather than one of the newCurriculum names; the result
        // string is passed on untouched, whatever form it takes.
        String url = default_url + "qRCode";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("school_id", school_id);
        params.put("semester_id", year);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }


    /**
     * url：http://xxx/service.do?key=newCurriculumModFollow
     * 数据：课表中的字段
     *
     * @param context
     * @param teacher_name
     * @param class_name
     * @param week
     * @param section_no_start
     * @param section_no_end
     * @param week_no
     * @param curriculum_main_id
     * @param id
     * @param callback
     */
    public static void postModCurriculum(Context context, String teacher_name, String class_name, String week, String section_no_start,
                                         String section_no_end, String week_no, String curriculum_main_id, String id, final ResultCallback
                                                 callback) {
        // Edits one time slot, sent with id and curriculum_main_id; every parameter is a String,
        // so section numbers must already be text, e.g. "3" rather than 3.
        String url = default_url + "newCurriculumModFollow";
        HashMap<String, Object> params = new HashMap<>();
        // teacher_name is sent here along with the slot fields, while addCurriculumModifyNo sends
        // no teacher name.
        params.put("teacher_name", teacher_name);
        params.put("class_name", class_name);
        params.put("week", week);
        params.put("section_no_start", section_no_start);
        params.put("section_no_end", section_no_end);
        params.put("week_no", week_no);
        params.put("curriculum_main_id", curriculum_main_id);
        params.put("id", id);
        new NetClient().postJsonEncrypted(context, url, params, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String response) {
                super.onFailure(error, response);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String message, String result) {
                super.success(message, result);
                if (callback != null) {
                    callback.success(result, message);
                }
            }
        });
    }

}
