/*
 * Draws a horizontal progress track with four round markers at x = radius, cellWidth, 2·cellWidth
 * and 3·cellWidth, on top of a base line three cells long. A second paint fills the line from 0 to
 * redWidth and recolours each marker the fill has passed. When the fill ends exactly on a marker,
 * that marker is half filled with a left half-disc. Callers must call setWidth and then
 * setPaddingWidth before the view is measured, because cellWidth is derived only at that point and
 * onMeasure rejects a zero value. After that, setRedWidth moves the fill and triggers a redraw.
 */
package com.jalnenor.ui.groupbuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ProgressLayout extends RelativeLayout {
	/**
	 * Serves three roles: the stroke width, the marker radius, and half the view height. Every
	 * shape is centred vertically at y = radius.
	 */
	private int radius = 10;

	private int width;
	private int paddingWidth;
	private int cellWidth;
	private int redWidth;

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param attrs
	 */
	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw by default; clearing this flag is what makes the track appear
		// at all.
		this.setWillNotDraw(false);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setPaddingWidth(int paddingWidth) {
		this.paddingWidth = paddingWidth;
		// Uses the width stored at this moment, so setWidth must come first. Example: width 330
		// and padding 15 give (330 - 30) / 3 = 100. The integer division truncates, so a remainder
		// is dropped.
		this.cellWidth = (width - paddingWidth * 2) / 3;
	}

	public void setRedWidth(int redWidth) {
		this.redWidth = redWidth;

		// Requests a redraw so onDraw picks the branch that matches the new fill length.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Also fires when width minus twice the padding is below 3, because cellWidth then
		// truncates to 0.
		if (width == 0 || cellWidth == 0) {
			throw new IllegalArgumentException(
					"must set width,paddingWidth params!");
		}
		// Ignores the parent's measure specs. Width is three cells plus radius, so the last marker
		// (centred at 3·cellWidth) fits. Example: cellWidth 100 and radius 10 give a 310 × 20
		// view.
		setMeasuredDimension(cellWidth * 3 + radius, radius * 2);
	}

	/**
	 * 重写paint函数，在自定义view上面把自定义的图形绘制上去
	 *
	 * @param canvas canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		Paint grayp = new Paint();

		p.setColor(0xFFF7655D);// 设置红色
		p.setStrokeWidth(radius);// 设置画笔粗细
		p.setAntiAlias(true);// 防锯齿
		grayp.setColor(0xFF49B584);// 设置未完成部分的颜色
		grayp.setStrokeWidth(radius);// 设置画笔粗细
		grayp.setAntiAlias(true);

		// Drawn first so the fill line and markers paint over it.
		canvas.drawLine(0, radius, cellWidth * 3, radius, grayp);// 画线
		// The branches compare redWidth with the marker positions. Between markers, every marker
		// left of the fill is filled. Exactly on a marker, that marker is drawn unfilled and then
		// covered by a filled arc from 90° sweeping 180°, its left half. Example with cellWidth
		// 100: redWidth 150 takes the branch that fills the markers at radius and 100.
		if (redWidth == 0) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
			// With nothing filled, only the first marker's left half takes the fill colour.
			canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), 90, 180,
					true, p);
		} else if (redWidth < cellWidth && redWidth > 0) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
		} else if (redWidth == cellWidth) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, grayp);// 画圆
			canvas.drawArc(new RectF(cellWidth - radius, 0, cellWidth + radius,
					radius * 2), 90, 180, true, p);
			canvas.drawCircle(cellWidth * 2, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆

		} else if (redWidth > cellWidth && redWidth < cellWidth * 2) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, grayp);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
		} else if (redWidth == cellWidth * 2) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, grayp);// 画圆
			canvas.drawArc(new RectF(cellWidth * 2 - radius, 0, cellWidth * 2
					+ radius, radius * 2), 90, 180, true, p);
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
		} else if (redWidth > cellWidth * 2 && redWidth < cellWidth * 3) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
		} else if (redWidth == cellWidth * 3) {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
			canvas.drawArc(new RectF(cellWidth * 3 - radius, 0, cellWidth * 3
					+ radius, radius * 2), 90, 180, true, p);
		} else {
			canvas.drawLine(0, radius, redWidth, radius, p);// 画线
			canvas.drawCircle(radius, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 2, radius, radius, p);// 画圆
			canvas.drawCircle(cellWidth * 3, radius, radius, grayp);// 画圆
			canvas.drawArc(new RectF(cellWidth * 3 - radius, 0, cellWidth * 3
					+ radius, radius * 2), 90, 180, true, p);
		}

		// Runs after the custom drawing. Child views are drawn later by dispatchDraw, so they
		// still appear above the track.
		super.onDraw(canvas);
	}
}
