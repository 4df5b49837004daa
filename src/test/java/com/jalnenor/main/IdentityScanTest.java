/*
 * Starts the ID-card screen directly and checks how it depends on an external OCR package. Without
 * it a toast asks for the plugin and nothing is started; with it the screen starts the plugin's
 * camera for a result and stays open after the reply. The package's presence is set through
 * Robolectric's package manager before the screen is opened, so installing must come first.
 */
package com.jalnenor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnenor.AppDriver;
import com.jalnenor.ui.identityverification.IdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ID-card scan (job 10): nothing in the app starts it, so it is started by intent. */
@RunWith(RobolectricTestRunner.class)
public class IdentityScanTest {

    /**
     * The screen is started by an explicit intent with the application as context.
     */
    private static Intent scan() {
        return new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class);
    }

    @Test
    public void withoutTheOcrPluginTheUserIsAskedToInstallIt() {
        Activity screen = AppDriver.open(scan());
        assertEquals("请安装插件!", ShadowToast.getTextOfLatestToast());
        // The screen's shadow records what it started; null shows no camera was launched.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withThePluginItsCameraIsStartedAndItsReplyTaken() {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.jsmccocr";
        // Only the package name is registered, and that is enough for the screen to treat the
        // plugin as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
        Activity screen = AppDriver.open(scan());
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.jsmccocr.idcard.ACamera", camera.getComponent().getClassName());
        // The caller's own package name travels as the pn extra.
        assertEquals("com.jalnenor", camera.getStringExtra("pn"));
        // The reply's name and number extras go straight to the screen's result handler, after
        // which it must not be finishing.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("name", "林小舟")
                .putExtra("number", "320115199701012345"));
        assertFalse(screen.isFinishing());
    }
}
