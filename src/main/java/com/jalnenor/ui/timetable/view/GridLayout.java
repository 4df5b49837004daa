/*
 * Draws a timetable grid 13 rows high over a width split into eight equal square cells, and shades
 * the leftmost column. The owner must call setWindowsWidth before layout, because onMeasure and
 * onDraw both size everything from the cell values it derives.
 */
package com.jalnenor.ui.timetable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 
 * 课程表网格控件，左侧一列绘制背景色
 * 
 */
public class GridLayout extends RelativeLayout {
	private int cellWidth;
	private int cellHeight;
	private int windowsWidth;

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default, so without this the grid would never be painted.
		this.setWillNotDraw(false);
	}
	public void setWindowsWidth(int windowsWidth)
	{
	   this.windowsWidth=windowsWidth;
	   // Width and height both use width / 8, so cells are square: a width of 720 gives 90 px
	   // cells and a measured height of 90 * 13 = 1170.
	   this.cellWidth=this.windowsWidth/8;
	   this.cellHeight=this.windowsWidth/8;
	   
	}
	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		super.onMeasure(wSpec, hSpec);
		this.setMeasuredDimension(windowsWidth,cellHeight * 13);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint linePaint = new Paint();
		Paint bgPaint = new Paint();
		linePaint.setColor(0xff6E6E6E);
		bgPaint.setColor(0xffE5E5E5);
		linePaint.setStrokeWidth(1);
		// 背景
		canvas.drawRect(new RectF(0, 0, cellWidth, cellHeight * 13), bgPaint);
		// 横线
		for (int i = 0; i < 13; i++) {
			canvas.drawLine(0,cellHeight * i, windowsWidth,cellHeight * i, linePaint);
		}
		// 竖线
		for (int i = 0; i < 9; i++) {
			canvas.drawLine(cellWidth * i, 0, cellWidth * i, cellHeight * 13,
					linePaint);
		}
	}
}
