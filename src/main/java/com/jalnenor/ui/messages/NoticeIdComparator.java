/*
 * Orders notice beans by their ID strings with String.compareTo, which compares character by
 * character, so "10" sorts before "9".
 */
package com.jalnenor.ui.messages;

import com.jalnenor.bean.NoticeMsgBean;

import java.util.Comparator;

class NoticeIdComparator implements Comparator {

    final MessagePullCallback parent;

    NoticeIdComparator(MessagePullCallback parent) {
        this.parent = parent;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareIds((NoticeMsgBean) lhs, (NoticeMsgBean) rhs);
    }

    public int compareIds(NoticeMsgBean src, NoticeMsgBean dest) {
        return src.getID().compareTo(dest.getID());
    }
}
