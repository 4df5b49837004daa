/*
 * On a long press that began over an item, marks the drag as started, vibrates for 50 ms, hides
 * the item and shows its bitmap at the down point. It returns false, so the long click is not
 * reported as handled.
 */
package com.jalnenor.widget;

import android.view.View;
import android.widget.AdapterView;

class DragLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragGridView dragGridView;

	DragLongClickListener(DragGridView dragGridView) {
		this.dragGridView = dragGridView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (dragGridView.dragItemView != null) {
			DragGridView.dragging = true;
			dragGridView.vibrator.vibrate(50); // 振动50毫秒提示
			dragGridView.dragItemView.setVisibility(View.GONE);// 视图隐藏
			dragGridView.showDragImage(dragGridView.dragBitmap, dragGridView.downX, dragGridView.downY);
		}
		return false;
	}

}
