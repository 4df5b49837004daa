/*
 * Runs on the grid's handler. While the last move y lies above scrollTopBound or below
 * scrollBottomBound, it reposts itself every 25 ms; otherwise it cancels. Each run re-checks which
 * item is under the last move point.
 */
package com.jalnenor.widget;

class AutoScrollRunnable implements Runnable {
	final DragGridView dragGridView;
	AutoScrollRunnable(DragGridView dragGridView) {
		this.dragGridView = dragGridView;
	}

	@Override
	public void run() {
		if (dragGridView.moveY > dragGridView.scrollBottomBound) {
			dragGridView.handler.postDelayed(dragGridView.scrollRunnable, 25);
		} else if (dragGridView.moveY < dragGridView.scrollTopBound) {
			dragGridView.handler.postDelayed(dragGridView.scrollRunnable, 25);
		}else {
			dragGridView.handler.removeCallbacks(dragGridView.scrollRunnable);
		}				//在提示区内重复执行，否则停止
		dragGridView.updateTargetPosition(dragGridView.moveX, dragGridView.moveY);
		dragGridView.getChildAt(dragGridView.downPosition - dragGridView.getFirstVisiblePosition());
	}
}
