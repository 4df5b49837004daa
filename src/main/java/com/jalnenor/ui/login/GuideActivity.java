/*
 * Reads the mobile number and two tokens from the launching intent, decrypting them when the
 * intent's state extra is 0, then passes them on to StartActivity and finishes the top activity
 * through ActivityManager. Before that it reads the stored version and first-launch flag from the
 * is_first preferences and compares the stored version with the installed versionCode; both
 * outcomes start StartActivity with the same three extras.
 */
package com.jalnenor.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.util.AppUtils;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.crypto.CryptoHelper;

public class GuideActivity extends BaseActivity {

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private String jsmccToken;

    private String mobile;

    private String mianToken;

    private boolean firstLaunch;

    /**
     * Defaults to 0 when nothing is stored, so any positive versionCode is greater than it.
     */
    private int savedVersion;

    private int versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntentExtras();
        this.versionCode = AppUtils.getVersionCode(this, this.getPackageName());
        this.preferences = this.getSharedPreferences("is_first", Context.MODE_PRIVATE);
        editor = preferences.edit();
        try {
            
            this.savedVersion = preferences.getInt("version", 0);
            this.firstLaunch = preferences.getBoolean("first_launcher", true);
        } catch (Exception e) {
            // If reading fails, firstLaunch becomes false and savedVersion keeps its default of 0.
            this.firstLaunch = false;
        }
        if(this.versionCode > savedVersion){
            Intent intentServie = new Intent(this, StartActivity.class);
            intentServie.putExtra("mobile", this.mobile);
            intentServie.putExtra("jsmccToken", this.jsmccToken);
            intentServie.putExtra("mianToken", this.mianToken);
            startActivity(intentServie);
            ActivityManager manager = ActivityManager.getInstance();
            manager.finishTopActivity();
        }else{
                Intent intentServie = new Intent(this, StartActivity.class);
                intentServie.putExtra("mobile", this.mobile);
                intentServie.putExtra("jsmccToken", this.jsmccToken);
                intentServie.putExtra("mianToken", this.mianToken);
                startActivity(intentServie);
                ActivityManager manager = ActivityManager.getInstance();
                manager.finishTopActivity();
        }
        
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.jsmccToken = intent.getStringExtra("jsmccToken");
        this.mobile = intent.getStringExtra("mobile");
        this.mianToken = getIntent().getStringExtra("mianToken");
        // isPlus is only written to the debug log.
        boolean isplust = getIntent().getBooleanExtra("isPlus", false);
        // 仅在 state 为 0 时对传入的值解密
        int state = getIntent().getIntExtra("state", 0);

        DebugLog.debug("GuideActivity1", "isPlus=" + isplust);
        // Each value is decrypted only if it is non-blank and state is 0; a failed decrypt is
        // swallowed, which leaves the value exactly as it was received.
        if (!CommonUtils.isBlank(this.jsmccToken) && (state == 0)) {
            try {
                this.jsmccToken = CryptoHelper.decrypt(this.jsmccToken);
            } catch (Exception e) {
            }
        }
        if (!CommonUtils.isBlank(this.mobile) && (state == 0)) {
            try {
                this.mobile = CryptoHelper.decrypt(this.mobile);
            } catch (Exception e) {
            }
        }
        if (!CommonUtils.isBlank(this.mianToken) && (state == 0)) {
            try {
                this.mianToken = CryptoHelper.decrypt(this.mianToken);
            } catch (Exception e) {
            }
        }
        DebugLog.debug("GuideActivity2", "isPlus=" + isplust);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return GuideActivity.this;
    }

}
