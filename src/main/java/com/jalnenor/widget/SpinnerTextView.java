/*
 * A plain LinearLayout offering only the constructor that layout inflation uses.
 */
package com.jalnenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SpinnerTextView extends LinearLayout{

	public SpinnerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
