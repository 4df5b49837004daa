/*
 * Adds no behaviour to ViewPager; both constructors only pass through, so paging and touch
 * interception are exactly those of ViewPager.
 */
package com.jalnenor.ui.school.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 外层 ViewPager：内含 ChildViewPager 时，子页在拖动中通过 requestDisallowInterceptTouchEvent
 * 阻止本控件拦截，滑到子页两端后再由本控件翻页。
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
