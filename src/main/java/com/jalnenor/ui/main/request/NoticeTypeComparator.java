/*
 * Orders notices ascending by NEWS_TYPE through that value's compareTo, after casting both Object
 * arguments to NoticeMsgBean. A non-notice element throws ClassCastException, and a null type on
 * the left throws NullPointerException.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.bean.NoticeMsgBean;

import java.util.Comparator;

class NoticeTypeComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNewsType((NoticeMsgBean) lhs, (NoticeMsgBean) rhs);
    }

    public int compareNewsType(NoticeMsgBean noticeMsgBean0,
                               NoticeMsgBean noticeMsgBean1) {
        return noticeMsgBean0.getNEWS_TYPE().compareTo(
                noticeMsgBean1.getNEWS_TYPE());
    }
}
