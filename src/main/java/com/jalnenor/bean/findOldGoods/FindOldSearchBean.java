/*
 * Holds a search response: a result code and a nested ResContent with the total page count and the
 * list of SearchContent results.
 */
package com.jalnenor.bean.findOldGoods;

import java.util.ArrayList;

/**
 *  二手平台头部搜索共同的实体类
 */
public class FindOldSearchBean {
    private String resCode;
    private ResContent rescontent;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public ResContent getRescontent() {
        return rescontent;
    }

    public void setRescontent(ResContent rescontent) {
        this.rescontent = rescontent;
    }

    /**
     * ResContent is a non-static inner class, so each instance is tied to an enclosing
     * FindOldSearchBean and cannot be created without one.
     */
    public class ResContent<T> {
        /**
         * The page count is a String, so callers must parse it before any arithmetic, and a
         * missing value stays null.
         */
        private String total_page;
        private ArrayList<SearchContent> listinfo;

        public String getTotal_page() {
            return total_page;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }

        public ArrayList<SearchContent> getListinfo() {
            return listinfo;
        }

        public void setListinfo(ArrayList<SearchContent> listinfo) {
            this.listinfo = listinfo;
        }
    }
}
