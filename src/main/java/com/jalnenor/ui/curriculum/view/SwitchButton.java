/*
 * Replaces CompoundButton's usual look with a drawn track and thumb. onMeasure sizes the control
 * from the thumb size, measureFactor, margins and padding. onDraw paints the track from the
 * matching on or off drawable, or a rounded rectangle in the matching color, then the thumb at the
 * right inner edge when checked and the left otherwise. setChecked redraws immediately, and there
 * is no animation between the two sides.
 */
package com.jalnenor.ui.curriculum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.jalnenor.R;

/**
 * 开关按钮：一条圆角底槽和一个滑块，选中时滑块在右侧。
 * 属性见 attrs.xml 的 SwitchButton（颜色、滑块大小与边距、圆角、图片），点击切换选中状态。
 */
public class SwitchButton extends CompoundButton {
	private Drawable onDrawable, offDrawable, thumbDrawable;
	private int onColor, offColor, thumbColor, thumbPressedColor;
	private float thumbWidth, thumbHeight, radius;
	private float marginLeft, marginTop, marginRight, marginBottom;
	/**
	 * The control's width in thumb widths; the default of 2 leaves room for the thumb on either
	 * side.
	 */
	private float measureFactor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		onDrawable = ta.getDrawable(R.styleable.SwitchButton_onDrawable);
		offDrawable = ta.getDrawable(R.styleable.SwitchButton_offDrawable);
		thumbDrawable = ta.getDrawable(R.styleable.SwitchButton_thumbDrawable);
		onColor = ta.getColor(R.styleable.SwitchButton_onColor, 0xff49c16b);
		offColor = ta.getColor(R.styleable.SwitchButton_offColor, 0xffcccccc);
		thumbColor = ta.getColor(R.styleable.SwitchButton_thumbColor, 0xffffffff);
		thumbPressedColor = ta.getColor(R.styleable.SwitchButton_thumbPressedColor, 0xffeeeeee);
		// The single margin is the default for all four sides, and each side may override it.
		float margin = ta.getDimension(R.styleable.SwitchButton_thumb_margin, 2 * density);
		marginLeft = ta.getDimension(R.styleable.SwitchButton_thumb_marginLeft, margin);
		marginTop = ta.getDimension(R.styleable.SwitchButton_thumb_marginTop, margin);
		marginRight = ta.getDimension(R.styleable.SwitchButton_thumb_marginRight, margin);
		marginBottom = ta.getDimension(R.styleable.SwitchButton_thumb_marginBottom, margin);
		thumbWidth = ta.getDimension(R.styleable.SwitchButton_thumb_width, 24 * density);
		thumbHeight = ta.getDimension(R.styleable.SwitchButton_thumb_height, 24 * density);
		// The default radius is half the shorter thumb side, so a square thumb is drawn as a
		// circle.
		radius = ta.getDimension(R.styleable.SwitchButton_radiuss, Math.min(thumbWidth, thumbHeight) / 2);
		measureFactor = ta.getFloat(R.styleable.SwitchButton_measureFactor, 2f);
		ta.recycle();
		// Being clickable lets CompoundButton toggle the checked state on click.
		setClickable(true);
		setFocusable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the defaults at density 2, the thumb is 48 px and each margin 4 px, so width =
		// 48*2+4+4 = 104 and height = 48+4+4 = 56, before padding.
		int w = (int) (thumbWidth * measureFactor + marginLeft + marginRight) + getPaddingLeft() + getPaddingRight();
		int h = (int) (thumbHeight + marginTop + marginBottom) + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or at-most parent spec override the wanted size.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft(), top = getPaddingTop();
		float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
		// 底槽
		Drawable back = isChecked() ? onDrawable : offDrawable;
		if (back != null) {
			back.setBounds((int) left, (int) top, (int) right, (int) bottom);
			back.draw(canvas);
		} else {
			paint.setColor(isChecked() ? onColor : offColor);
			rect.set(left, top, right, bottom);
			// The track corners use radius plus marginTop, so they follow the thumb's curve with
			// the margin around it.
			canvas.drawRoundRect(rect, radius + marginTop, radius + marginTop, paint);
		}
		// 滑块
		float thumbLeft = isChecked() ? right - marginRight - thumbWidth : left + marginLeft;
		float thumbTop = top + marginTop;
		if (thumbDrawable != null) {
			thumbDrawable.setBounds((int) thumbLeft, (int) thumbTop, (int) (thumbLeft + thumbWidth), (int) (thumbTop + thumbHeight));
			thumbDrawable.draw(canvas);
		} else {
			// The pressed color applies only when no thumb drawable is set.
			paint.setColor(isPressed() ? thumbPressedColor : thumbColor);
			rect.set(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Redraws at once so the thumb appears on its new side.
		invalidate();
	}
}
