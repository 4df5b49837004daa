/*
 * Draws the scan overlay over the camera preview: a dimmed mask, a bordered frame, a moving line
 * and candidate points. onDraw schedules another draw 100 ms later, so the line keeps moving
 * without outside calls. Points from the decode thread go into a list under the view's lock, and
 * onDraw takes and replaces that list, so each batch is drawn once. setPreviewSize must be given
 * the frame size before any point can be scaled and drawn.
 */
package com.jalnenor.ui.curriculum.copy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jalnenor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框：盖在相机预览上，框外半透明遮罩，框内一条扫描线，识别中找到的定位点画成小圆点。
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 100L;
	private static final int POINT_SIZE = 6;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;
	private final int laserColor;
	private final int resultPointColor;
	private int laserOffset;
	private int previewWidth;
	private int previewHeight;
	/**
	 * Written from the decode thread and swapped in onDraw, both under synchronized(this).
	 */
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
		laserColor = getResources().getColor(R.color.viewfinder_laser);
		resultPointColor = getResources().getColor(R.color.possible_result_points);
	}

	/**
	 * 预览帧的大小，用于把帧里的定位点换算到本控件上。
	 */
	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

	/**
	 * 扫描框：居中的正方形，边长为控件短边的 5/8。
	 */
	public Rect getFramingRect() {
		// For a 1080×1920 view, side = 1080*5/8 = 675, left = (1080-675)/2 = 202 and top =
		// (1920-675)/2 = 622.
		int side = Math.min(getWidth(), getHeight()) * 5 / 8;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = getFramingRect();
		int width = getWidth();
		int height = getHeight();
		// 框外遮罩
		paint.setColor(maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom strips start one pixel past the frame's right and bottom edges,
		// leaving the edge pixels for the border.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		// 边框
		paint.setColor(frameColor);
		// Each border side is two pixels thick and drawn inside the frame.
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
		// 扫描线，上下移动
		paint.setColor(laserColor);
		if (frame.height() > 4) {
			// The line moves 5 pixels per draw and wraps within the frame height minus 4. For a
			// 675-pixel frame the offset runs 0, 5, … 670, then 675 % 671 = 4. A height of 4 or
			// less would give a zero or negative modulus, so the offset is left unchanged.
			laserOffset = (laserOffset + 5) % (frame.height() - 4);
		}
		canvas.drawRect(frame.left + 2, frame.top + 2 + laserOffset, frame.right - 1, frame.top + 4 + laserOffset, paint);
		// 定位点
		List<ResultPoint> points;
		// Taking the pending points and replacing the list in one locked step sends points added
		// meanwhile to the next draw.
		synchronized (this) {
			points = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>();
		}
		// Skipped until setPreviewSize has supplied a size, which also avoids dividing by zero.
		if (!points.isEmpty() && previewWidth > 0 && previewHeight > 0) {
			paint.setColor(resultPointColor);
			for (ResultPoint point : points) {
				// Scales frame coordinates to the view: x = 320 in a 640-wide frame on a 1080-wide
				// view lands at 540.
				canvas.drawCircle(point.getX() * width / previewWidth, point.getY() * height / previewHeight, POINT_SIZE, paint);
			}
		}
		// The next animation step is redrawn only within the frame rectangle.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * 识别线程找到一个可能的定位点时调用（经 ViewfinderResultPointCallback）。
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (this) {
			possibleResultPoints.add(point);
		}
		// postInvalidate is used because this runs on the decode thread, not the UI thread.
		postInvalidate();
	}
}
