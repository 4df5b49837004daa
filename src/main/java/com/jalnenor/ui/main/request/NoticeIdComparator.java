/*
 * Compares two notices by their IDs using compareTo, which is lexicographic for the String IDs the
 * callback reads. Both Object arguments are cast to NoticeMsgBean, so any other element throws
 * ClassCastException.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.bean.NoticeMsgBean;

import java.util.Comparator;

class NoticeIdComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareIds((NoticeMsgBean) lhs, (NoticeMsgBean) rhs);
    }

    public int compareIds(NoticeMsgBean noticeMsgBean0,
                          NoticeMsgBean noticeMsgBean1) {
        return noticeMsgBean0.getID().compareTo(noticeMsgBean1.getID());
    }
}
