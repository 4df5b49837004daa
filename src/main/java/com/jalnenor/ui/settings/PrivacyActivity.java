/*
 * Shows the privacy screen from its layout and wires its back row through the base class's back
 * helper; the activity does nothing else.
 */
package com.jalnenor.ui.settings;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    private RelativeLayout backLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        // This must run after setContentView, or findViewById finds nothing and back receives
        // null.
        findViews();
    }

    private void findViews(){
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
