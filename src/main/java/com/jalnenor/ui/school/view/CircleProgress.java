/*
 * Draws a filled disc of radius circleRadius, an arc of radius radius in the ring color for the
 * progress, and the percent text at the center. The constructor copies the styled attributes into
 * the three paints once. setProgress clamps the value and schedules a redraw, and onDraw reads
 * progress back on each draw.
 */
package com.jalnenor.ui.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalnenor.R;

/**
 * 圆形下载进度：底圆（circleColor）上画进度环（ringColor），中间显示百分比。
 * 属性见 attrs.xml 中的 CircleProgress。
 */
public class CircleProgress extends View {

    private float circleRadius;
    /**
     * Radius of the arc's stroke centerline; the stroke spreads strokeWidth/2 to each side of it.
     */
    private float radius;
    private float strokeWidth;
    private int circleColor;
    private int ringColor;
    /**
     * Kept within 0..100 by setProgress.
     */
    private int progress;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        circleRadius = a.getDimension(R.styleable.CircleProgress_circleRadius, dp(16));
        radius = a.getDimension(R.styleable.CircleProgress_radius, dp(18));
        strokeWidth = a.getDimension(R.styleable.CircleProgress_strokeWidth, dp(3));
        circleColor = a.getColor(R.styleable.CircleProgress_circleColor, Color.parseColor("#EEEEEE"));
        ringColor = a.getColor(R.styleable.CircleProgress_ringColor, Color.parseColor("#3FA9F5"));
        // The values are read out before recycle, which hands the TypedArray back and makes it
        // unusable.
        a.recycle();
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(ringColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置进度（0-100）并重绘
     */
    public void setProgress(int progress) {
        // Clamped so the sweep never exceeds one turn, e.g. 150 becomes 100 and -5 becomes 0;
        // postInvalidate may be called from a non-UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the larger radius plus a full stroke width on each side; with the defaults at
        // density 2 that is ceil(2*(36+6)) = 84 px before padding, which resolveSize then fits to
        // the parent's spec.
        int size = (int) Math.ceil(2 * (Math.max(radius, circleRadius) + strokeWidth));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, circleRadius, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts the arc at 12 o'clock and it sweeps clockwise, e.g. progress 25 sweeps 90
        // degrees; useCenter false draws only the outline, not a wedge.
        canvas.drawArc(ringRect, -90, 360f * progress / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent moves the baseline down far
        // enough to center the glyphs on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
