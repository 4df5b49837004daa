/*
 * Holds a grid cell's text and icon views so they are not looked up again.
 */
package com.jalnenor.ui.businesscustom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
    TextView textView;
    ImageView iconView;
}
