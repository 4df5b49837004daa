/*
 * A Gallery whose flings are swallowed without moving it and whose drags scroll three times the
 * finger's horizontal distance.
 */
package com.jalnenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return true;
    }

	@Override 
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  
            float distanceY) { 
        // A 10-pixel horizontal drag scrolls 30 pixels; vertical distance is passed on unchanged.
        return super.onScroll(e1, e2, (float) (distanceX * 3.0), distanceY);
    }
}
