package com.galverix.dodgemaps.app.activities;

import com.galverix.dodgemaps.launcher.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class ProfileTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void explore() throws Exception {
        driver.start();
        driver.step("wait 2000");
        System.out.println("LOCK0 " + ShadowPowerManager.getLatestWakeLock());
        driver.step("push hello");
        android.os.PowerManager.WakeLock l = ShadowPowerManager.getLatestWakeLock();
        System.out.println("LOCK " + l + " " + (l == null ? "" : l.isHeld()));
        driver.show();
        driver.stop();
    }
}
