/*
 * Shows the phone security verification screen from the phone_verification layout and returns
 * itself as the base class's own activity; it has no other behaviour.
 */
package com.jalnenor.ui.card;

import android.os.Bundle;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;

/**
 * 安全验证
 */
public class PhoneVerificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_verification);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
