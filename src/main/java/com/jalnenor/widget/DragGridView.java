/*
 * A grid whose items can be long-pressed and dragged. On each down, dispatchTouchEvent records the
 * pressed item, finger offsets, scroll bounds and a bitmap copy. The long-click listener installed
 * in onInterceptTouchEvent then sets the static dragging flag, hides the item and adds a
 * translucent copy to the window. While dragging, onTouchEvent moves the copy and swaps positions
 * through OnChangeListener. On release it may call BusinessCustomActivity.removeMenu, then
 * restores the item and removes the copy. The dragging flag is shared by every instance and read
 * by BusinessScrollView.
 */
package com.jalnenor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalnenor.ui.businesscustom.BusinessCustomActivity;

import java.lang.reflect.Field;

public class DragGridView extends GridView {
	Handler handler = new Handler(); // 用于执行定时器的对象
	int scrollTopBound; // 对此Y坐标以下触发滚动
	int scrollBottomBound; // 对此Y坐标以上触发滚动
	private long dragResponseMs = 2000; // 拖动响应时长
	private int rawOffsetX; // 此GridView左边距屏幕左边的距离
	private int rawOffsetY; // 此GridView顶部距屏幕顶部的距离
	private int offsetX; // 手指落下位置距离选中项左边框
	private int offsetY; // 手指落下位置距离选中项上边框
	private int statusBarHeight;

	private WindowManager windowManager; // 窗口管理器
	private WindowManager.LayoutParams layoutParams; // 窗口管理器布局参数
	private ImageView dragImageView; // 被拖动项呈现的载体
	Bitmap dragBitmap; // 被拖动的位图
	int downX; // 手指按下时相对此GridView的x坐标
	int downY; // 手指按下时相对此GridView的y坐标
	int moveX;
	int moveY;
	int downPosition; // 当前被拖动项的位置
	View dragItemView = null; // 拖动的视图项
	private OnChangeListener onChangeListener; // 内容交换监听器
	private int minDragY = 0; // 删除按钮菜单上限
	Runnable scrollRunnable = new AutoScrollRunnable(this);
	/**
	 * Static, so one flag covers every DragGridView; DragLongClickListener sets it and the end of
	 * a drag clears it.
	 */
	static boolean dragging = false;
	Vibrator vibrator;
	Boolean canTrigger = true;

	// 触发移动
	public interface OnChangeListener {
		public void onPositionChanged(int start, int end);// 主类响应触发时的变化
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.statusBarHeight = getStatusBarHeight(context);
		this.layoutParams = new WindowManager.LayoutParams();
	}

	// 消除之前默认设置的高度约束；
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits MeasureSpec's 30-bit size field, so AT_MOST
		// lets the grid measure every row, for example inside a ScrollView.
		int newHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, newHeight);
	}

	public void setOnChangeListener(OnChangeListener l) {
		onChangeListener = l;
	}

	// 设置触发拖动时长
	public void setDragResponseMS(long dragResponseMS) {
		this.dragResponseMs = dragResponseMS;
	}

	// 按下时设置长按监听
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return enableLongClick(ev);
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	// 设置长按监听器
	public boolean enableLongClick(MotionEvent ev) {
		this.setOnItemLongClickListener(new DragLongClickListener(this));
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	// 响应被选中的项
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX(); // 相对此GridView的坐标
			downY = (int) ev.getY();
			downPosition = pointToPosition(downX, downY);// 第一次点击的是哪个条目
			if (downPosition == AdapterView.INVALID_POSITION) // 非条目内范围
				return super.dispatchTouchEvent(ev);
			else {
				dragItemView = getChildAt(downPosition - getFirstVisiblePosition());
				offsetY = downY - dragItemView.getTop();
				offsetX = downX - dragItemView.getLeft();
				// Raw minus local coordinates gives the grid's screen origin: raw y 500 at local y
				// 120 gives 380.
				rawOffsetY = (int) (ev.getRawY() - downY); // 此GridView在屏幕中的偏移
				rawOffsetX = (int) (ev.getRawX() - downX);
				// With height 800 the bounds are 200 and 600; AutoScrollRunnable keeps reposting
				// only outside them.
				scrollTopBound = getHeight() / 4; // 自动滚动区域边界
				scrollBottomBound = getHeight() * 3 / 4;
				dragItemView.setDrawingCacheEnabled(true);
				Bitmap temp = dragItemView.getDrawingCache();
				// Copied so the image outlives destroyDrawingCache on the next line.
				dragBitmap = Bitmap.createBitmap(temp); // 缓存框内图片
				dragItemView.destroyDrawingCache();
			}
			break;
		case MotionEvent.ACTION_UP:
			handler.removeCallbacks(scrollRunnable); // 取消定时任务
			// This runs before super.dispatchTouchEvent reaches onTouchEvent, so canTrigger is
			// already true when onTouchEvent tests it on the same up event.
			canTrigger = true;					//重置删去标记状态
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	// 典型手势判断
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes events only while a drag is active and the floating copy exists; otherwise the
		// grid handles touches normally.
		if (dragging && dragImageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// moveY comes from the last ACTION_MOVE, not from the up event; with minDragY at
				// 0, any last point below the grid's top qualifies.
				if (moveY > minDragY && canTrigger) {
					BusinessCustomActivity.removeMenu(downPosition);
					canTrigger = false;
				}
				finishDrag();
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(scrollRunnable); // 取消定时任务
				finishDrag();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDrag(moveX, moveY);
				break;
			default:
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	// 显示被拖动的隐藏条目,手指落点
	final void showDragImage(Bitmap bm, int x, int y) {
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Puts the copy's top-left where the item's top-left sits under the finger: x 150, offsetX
		// 30 and rawOffsetX 20 give 140. y also subtracts the status bar height.
		layoutParams.x = x - offsetX + rawOffsetX;
		layoutParams.y = y - offsetY + rawOffsetY - statusBarHeight;
		layoutParams.alpha = 0.55f;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// FLAG_NOT_TOUCHABLE lets touches pass through the copy to the grid, which keeps receiving
		// the drag's moves.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bm);
		windowManager.addView(dragImageView, layoutParams);
	}

	// 释放条目内容
	private void removeDragImage() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
			dragItemView = null;
			dragBitmap = null;
		}
	}

	// 更新选中视图位置
	private void updateDrag(int x, int y) {
		layoutParams.x = x - offsetX + rawOffsetX;
		layoutParams.y = y - offsetY + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImageView, layoutParams);
		updateTargetPosition(x, y);
	}

	// 更新目标地点
	final void updateTargetPosition(int x, int y) {
		// On reaching another item: its child is hidden, the child at downPosition is shown again,
		// the listener gets (start, target), and downPosition becomes target. For example, 2 to 5
		// with first visible 0 hides child 5 and shows child 2. An invalid position changes
		// nothing.
		int target = pointToPosition(x, y);
		boolean pass = true;
		if (target != downPosition) {
			// 如果所经位置正好是一空项则放弃
			if (target == AdapterView.INVALID_POSITION)
				pass = false;
			if (pass) {
				View view = getChildAt(target - getFirstVisiblePosition()); // 目标位置的条目
				view.setVisibility(View.GONE); // 隐藏目标条目
				view = getChildAt(downPosition - getFirstVisiblePosition());
				view.setVisibility(View.VISIBLE); // 原位置重新显示
				if (onChangeListener != null && pass)
					onChangeListener.onPositionChanged(downPosition, target);// 数据交换
				downPosition = target;
			}
		}
	}

	// 结束拖动
	private void finishDrag() {
		// 恢复被拖动项可见状态
		if (getChildAt(downPosition - getFirstVisiblePosition()) != null)
			getChildAt(downPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
		removeDragImage();
	}

	// 获取通知栏高度
	private static int getStatusBarHeight(Context activity) {
		// Requires an Activity context for the cast. Once laid out, the visible frame's top is the
		// status bar height. When it is 0, the height is read by reflection from the platform's
		// internal status_bar_height dimen, and 0 is returned if that fails.
		Rect rect = new Rect();
		((Activity) activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int height = rect.top;
		if (height == 0) {
			try {
				Class<?> clazz = Class.forName("com.android.internal.R$dimen");
				Object dimens = clazz.newInstance();
				Field field = clazz.getField("status_bar_height");
				int resId = Integer.parseInt(field.get(dimens).toString());
				height = activity.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return height;
	}

	public static boolean getFlag() {
		return dragging;
	}
}
