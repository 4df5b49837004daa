/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * AuthorizeAdapter: lets an app restyle the SDK's sign-in screen (title bar, logo, animation).
 * This stand-in opens no sign-in screen, so nothing creates an adapter; the members are those
 * an adapter uses.
 */
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.view.KeyEvent;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {

    private Activity activity;
    private String platformName;
    private TitleLayout titleLayout;
    private boolean logoHidden;
    private boolean popUpAnimationDisabled;

    /** Called once the sign-in screen is set up. */
    public void onCreate() {
    }

    /** A key press on the sign-in screen; true when used. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPlatformName() {
        return platformName;
    }

    public TitleLayout getTitleLayout() {
        if (titleLayout == null && activity != null) {
            titleLayout = new TitleLayout(activity);
        }
        return titleLayout;
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public void disablePopUpAnimation() {
        popUpAnimationDisabled = true;
    }
}
