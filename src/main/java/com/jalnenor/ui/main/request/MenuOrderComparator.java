/*
 * Orders main-menu beans ascending by ORDER_CODE using that value's own compareTo. A null
 * ORDER_CODE on the left side throws NullPointerException.
 */
package com.jalnenor.ui.main.request;

import com.jalnenor.bean.MainMenuBean;

import java.util.Comparator;

class MenuOrderComparator implements Comparator<MainMenuBean> {

    @Override
    public int compare(MainMenuBean lhs, MainMenuBean rhs) {
        return lhs.getORDER_CODE().compareTo(rhs.getORDER_CODE());
    }
}
