package com.jalnenor.widget.wheelview;

/**
 * WheelView 当前条目改变的监听
 */
public interface OnWheelChangedListener {

    /**
     * 当前条目改变时调用
     * @param wheel 滚轮
     * @param oldValue 原来的位置
     * @param newValue 新的位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
