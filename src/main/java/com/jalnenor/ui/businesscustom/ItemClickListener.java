/*
 * Shows the tapped menu's description in ToastPopup just below the tapped cell; an item with no
 * description does nothing.
 */
package com.jalnenor.ui.businesscustom;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.MenuModel;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusinessCustomActivity activity;
	
	ItemClickListener(BusinessCustomActivity activity){
		this.activity=activity;
	}

	@Override //点击显示模块简介
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuModel tem = (MenuModel) activity.menus.get(position);
		if (tem.des != null && !"".equals(tem.des) && !"null".equals(tem.des)) {
			Rect outRect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			int top = outRect.top;
			// Integer division rounds the cell's bottom down to a multiple of its height: height
			// 100 and bottom 250 give y 200, so the popup is placed at 300.
			int n = view.getBottom() / view.getHeight();
			int y = n * view.getHeight();
			activity.toast.show(tem.des, view.getLeft(), y + view.getHeight(), view.getWidth(), top);
		}
	}
}
