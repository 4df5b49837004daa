/*
 * Orders chat-list entries so that pinned entries come before unpinned ones and, among entries
 * with the same pinned state, the one with the newer last-message time comes first.
 */
package com.jalnenor.service;

import com.jalnenor.bean.chat.ChatInfoBean;

import java.util.Comparator;
import java.util.Date;

/**
 * 比较聊天记录，以置顶和最新的时间排序
 *
 */
class ChatInfoComparator implements java.util.Comparator {
    final ChatManager manager;

    ChatInfoComparator(ChatManager chatManager) {
        this.manager = chatManager;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(final Object o1, final Object o2) {
        // The raw Comparator passes Objects, so both arguments must be ChatInfoBean or the cast
        // throws ClassCastException.
        ChatInfoBean info1 = (ChatInfoBean) o1;
        ChatInfoBean info2 = (ChatInfoBean) o2;

        return compareByTopAndTime(info1, info2);
    }


    public int compareByTopAndTime(final ChatInfoBean chatInfo1, final ChatInfoBean chatInfo2) {
        // Stays 0, meaning the entries count as equal, when either bean, either chat info or
        // either time is null.
        int flag = 0;

        if (chatInfo1 != null && chatInfo2 != null) {
            // 都置顶或者都不置顶
            if ((chatInfo1.isTop() && chatInfo2.isTop()) || (!chatInfo1.isTop() && !chatInfo2.isTop())) {
                if (chatInfo1.getChatInfo() != null && chatInfo2.getChatInfo() != null) {
                    final Date time1 = chatInfo1.getChatInfo().getTime();
                    final Date time2 = chatInfo2.getChatInfo().getTime();

                    if (time1 != null && time2 != null) {
                        // Negated so later times sort first: if time1 is later, compareTo is
                        // positive and the result is negative, which puts chatInfo1 ahead.
                        flag = -time1.compareTo(time2);
                    }
                }
            }
            // 1置顶，2不置顶
            else if (chatInfo1.isTop() && !chatInfo2.isTop()) {
                flag = -1;
            }
            // 2置顶，1不置顶
            else if (!chatInfo1.isTop() && chatInfo2.isTop()) {
                flag = 1;
            }
        }

        return flag;
    }
}
