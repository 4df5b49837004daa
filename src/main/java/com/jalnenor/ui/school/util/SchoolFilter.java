/*
 * Filters a school list by a case-sensitive substring of the name and returns new copies of the
 * matches. A null list gives an empty result.
 */
package com.jalnenor.ui.school.util;

import com.jalnenor.ui.school.bean.SchoolListBean;

import java.util.ArrayList;

public class SchoolFilter {
    public static ArrayList<SchoolListBean> filterSchools(
            String str_keyword, ArrayList<SchoolListBean> school_datas
    ) {
        ArrayList<SchoolListBean> tmp = new ArrayList<SchoolListBean>();
        if (null != school_datas) {
            /*按名称进行过滤*/
            for (int i = 0; i < school_datas.size(); i++) {
                /*关键字为空时返回全部*/
                if (str_keyword == null
                        || str_keyword.equals("")
                        || school_datas.get(i).getSCHOOL_NAME() == null
                        || "".equals(school_datas.get(i).getSCHOOL_NAME())) {
                    // && binds tighter than ||, so this reads (name non-empty && keyword null) ||
                    // keyword empty. An empty keyword returns the whole list at the first entry, a
                    // null keyword returns it at the first entry with a name, and nameless entries
                    // are skipped for a non-empty keyword.
                    if ((school_datas.get(i).getSCHOOL_NAME() != null && !"".equals(school_datas.get(i).getSCHOOL_NAME())) &&
                            str_keyword == null || "".equals(str_keyword)) {
                        // This returns the caller's own list object, not a copy, so edits to the
                        // result change the input.
                        tmp = school_datas;
                        break;
                    }

                } else {
                    /*名称包含关键字*/
                    if (school_datas.get(i).getSCHOOL_NAME().contains(str_keyword)) {
                        // Matches are new beans carrying only the ID and name.
                        SchoolListBean mSchoolListBean = new SchoolListBean();
                        mSchoolListBean.setID(school_datas.get(i).getID());
                        mSchoolListBean.setSCHOOL_NAME(school_datas.get(i).getSCHOOL_NAME());
                        tmp.add(mSchoolListBean);
                    }
                }
            }
            return tmp;
        }
        return tmp;
    }

}
