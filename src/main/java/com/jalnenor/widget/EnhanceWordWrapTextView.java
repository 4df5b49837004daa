/*
 * Shows text with simple, unhyphenated line breaking. When the badge flag is on and the width is
 * positive, it reserves that width at the start of the first line and paints a rounded orange
 * badge with a white glyph there. setText adds the space as a span, so the flag and width must be
 * set before the text. onDraw then places the badge from the first line's layout bounds.
 */
package com.jalnenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 二手商品标题：中英文、数字混排时按字符换行；实名（istrue）时在首行前留出 trueWidth 宽度，
 * 画一个“真”字标记。先 setIstrue/setTrueWidth，再 setText。
 */
public class EnhanceWordWrapTextView extends TextView {

    private boolean istrue;
    private int trueWidth;
    private Paint badgePaint;
    private Paint badgeTextPaint;
    private RectF badgeRect;

    public EnhanceWordWrapTextView(Context context) {
        super(context);
        init();
    }

    public EnhanceWordWrapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The simple strategy fills each line greedily instead of re-balancing line lengths, and
        // hyphenation is off, so no hyphens are inserted.
        setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.parseColor("#FF8A00"));
        badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeRect = new RectF();
    }

    /**
     * 是否显示实名标记
     */
    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
        invalidate();
    }

    /**
     * 实名标记占的宽度（像素）
     */
    public void setTrueWidth(int trueWidth) {
        // Unlike setIstrue, this does not redraw; the new width only takes effect at the next
        // setText.
        this.trueWidth = trueWidth;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The first line starts after the badge space; the characters themselves are unchanged.
        if (istrue && trueWidth > 0 && text != null) {
            SpannableString spannable = new SpannableString(text);
            // LeadingMarginSpan.Standard(first, rest) indents the first line of each covered
            // paragraph by trueWidth and later lines by 0.
            spannable.setSpan(new LeadingMarginSpan.Standard(trueWidth, 0), 0, spannable.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spannable, BufferType.SPANNABLE);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (!istrue || trueWidth <= 0 || layout == null || layout.getLineCount() == 0) {
            return;
        }
        float top = getTotalPaddingTop() + layout.getLineTop(0);
        float bottom = getTotalPaddingTop() + layout.getLineBottom(0);
        float left = getTotalPaddingLeft();
        // With trueWidth 48, gap is 6: the badge runs from left to left + 42, sits 6 inside the
        // line's top and bottom, and has corner radius 6.
        float gap = trueWidth / 8f;
        badgeRect.set(left, top + gap, left + trueWidth - gap, bottom - gap);
        canvas.drawRoundRect(badgeRect, gap, gap, badgePaint);
        badgeTextPaint.setTextSize(badgeRect.height() * 0.7f);
        Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent + descent centers the glyph vertically
        // on the rectangle's center.
        canvas.drawText("真", badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2f, badgeTextPaint);
    }
}
