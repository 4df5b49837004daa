/*
 * Plain View that paints a progress bar: a grey track across the full width, with a coloured bar
 * over the first progress percent of it. setProgress only stores values and does not invalidate,
 * so a change shows on the next redraw.
 */
package com.jalnenor.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * 模拟进度条跳动时的变化
 */
public class LoadingProcessView extends View {
    private Paint paint;
    private int progressWidth;
    private int progressHeight;
    private int progress;
    private final float originX = 0;
    private final float originY = 0;
    private final int maxProgress = 100;
    private final int progressColor = 0xff52b3cc;
    private final int trackColor = 0xffbdbdbd;
    private boolean showing;

    public LoadingProcessView(Activity activity) {
        super(activity);
        progressHeight = 20;
        progressWidth = 720;
        // The 720 default is replaced by the screen width, so the track spans the display.
        progressWidth = getScreenWidth(activity);
    }

    public LoadingProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressWidth = 720;
        progressHeight = 20;
    }

    public int getScreenWidth(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null)
        {
            paint = new Paint();
        }
        paint.setColor(trackColor);
        // The height is progressHeight * 3 * 100 = 6000 px; drawing is clipped to the view's
        // bounds, so only the part inside the view shows.
        canvas.drawRect(originX, originY, progressWidth, progressHeight * 3 * 100,
                paint);
        paint.setColor(progressColor);
        // Multiplying before dividing keeps integer precision: progress 50 at width 1080 gives
        // 540, while dividing 50 by 100 first would give 0.
        canvas.drawRect(originX, originY, progress * progressWidth / maxProgress,
                progressHeight * 3 * maxProgress, paint);
    }

    public void setProgressSize(int width) {
        progressWidth = width;
    }

    public void setProgress(int value, boolean isShow) {
        progress = value;
        showing = isShow;
    }
    
    
    public boolean getIsShow() {
        return showing;
    }

}
