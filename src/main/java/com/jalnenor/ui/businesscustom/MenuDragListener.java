/*
 * Applies a DragGridView drag to the shared menu list, refreshes the grid and sets changed so that
 * saveMenus stores the new order.
 */
package com.jalnenor.ui.businesscustom;

import android.util.Log;

import com.jalnenor.model.MenuModel;
import com.jalnenor.widget.DragGridView;

import java.util.Collections;

/**
 * 监听菜单模块位置改变事件
 */
class MenuDragListener implements DragGridView.OnChangeListener {
    final BusinessCustomActivity activity;
    
    MenuDragListener(BusinessCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int start, int end) {
        MenuModel temp = (MenuModel) activity.menus.get(start);
        Log.d("##########", "temp---" + temp);
        Log.d("##########", "temp.sysCfg---" + temp.sysCfg);
        // Adjacent swaps move the dragged item to end and shift the items between by one place:
        // start 1 and end 3 turn A,B,C,D into A,C,D,B.
        if (start < end) {
            for (int i = start; i < end; i++) {
                Collections.swap(activity.menus, i, i + 1); // 交换两个模块的位置
            }
        } else if (start > end) {
            for (int i = start; i > end; i--) {
                Collections.swap(activity.menus, i, i - 1);
            }
        }
        // temp is already at end after the swaps; when start equals end the list stays the same.
        activity.menus.set(end, temp);
        activity.menuAdapter.notifyDataSetChanged();
        activity.changed = true;
    }
}
