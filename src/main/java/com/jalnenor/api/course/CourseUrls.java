/*
 * Supplies the addresses of the course module's server actions: every static method returns a
 * constant URL pointing at one service.do endpoint, and only the key query parameter differs
 * between them. No method takes arguments or builds anything at run time, so whatever data a
 * request needs must be sent separately from the address.
 */
package com.jalnenor.api.course;

public class CourseUrls {
    // 点赞
    public static String doZanUrl() {
        // Only the key value tells these addresses apart, so editing it changes which action a
        // request targets, while renaming the method changes nothing that is sent.
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=DoZan";
    }

    // 添加评论
    public static String detailCommentAddUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=DetailCommentAdd";
    }

    // 评论列表
    public static String detailCommentListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=DetailCommentList";
    }

    // 获取课表详情
    public static String scheduleDetailUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=ScheduleDetail";
    }

    // 获取系部评课列表
    public static String facultyThinkListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=FacultyThinkList";
    }

    // 获取专业列表
    public static String professionListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=ProfessionList";
    }

    // 获取班级评课列表
    public static String classThinkListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=ClassThinkList";
    }

    // 获取课表列表
    public static String scheduleListUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=ScheduleList";
    }

    // 获取课程详情
    public static String courseDetailUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=CourseDetail";
    }

    // 导入课表
    public static String scheduleImportUrl() {
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=ScheduleImport";
    }

    // 获取官方课程
    public static String officialCourseUrl() {
        // The key carries a Get prefix that the method name leaves out; the string, not the name,
        // is what is sent.
        return "http://203.0.113.10:8080/mzone_app_new/service.do?key=GetOfficialCourse";
    }
}
