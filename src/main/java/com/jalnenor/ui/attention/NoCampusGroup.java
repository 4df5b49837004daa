/*
 * Shows a screen with a school icon whose taps go to SchoolSelectClickListener, and a welcome
 * overlay that is made visible while the "flag" value in the "attention" preferences is true or
 * missing. Touches on the overlay go to NoCampusGroupTouchListener.
 */
package com.jalnenor.ui.attention;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class NoCampusGroup extends BaseActivity {

    private SharedPreferences preferences;
    RelativeLayout welcomeLayout;
    private ImageView schoolIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("attention", MODE_PRIVATE);
        setContentView(R.layout.no_campus_group);
        initViews();
        welcomeLayout = (RelativeLayout) findViewById(R.id.wel);
        // A missing "flag" counts as true, so the overlay shows then. When it is false, the layout
        // keeps the visibility set in its XML.
        if (preferences.getBoolean("flag", true)) {
            welcomeLayout.setVisibility(View.VISIBLE);
        }
        // The listener is attached whether or not the overlay was made visible.
        welcomeLayout.setOnTouchListener(new NoCampusGroupTouchListener(this));
    }

    private void initViews() {
        schoolIcon = (ImageView) findViewById(R.id.icon_school);
        schoolIcon.setOnClickListener(new SchoolSelectClickListener(this));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
