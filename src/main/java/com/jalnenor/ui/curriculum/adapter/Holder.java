/*
 * Package-private type holding one TextView reference in its field.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.widget.TextView;

class Holder {
    TextView college;
}
