package com.galverix.dodgemaps.app.activities;

import android.content.Intent;
import com.galverix.dodgemaps.launcher.AppDriver;
import com.galverix.dodgemaps.launcher.DeviceSetup;
import gcm.GcmClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class ProfileTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void explore() {
        driver.start();
        driver.step("wait 2000");
        for (Intent i : driver.services()) System.out.println("SVC " + i + " " + i.getExtras());
        System.out.println("GCM " + GcmClient.registered);
        System.out.println("REG " + DeviceSetup.server.registration(DeviceSetup.IMEI));
        driver.step("tap navigationMenuYourProfile");
        driver.step("tap pushNotificationSwitch");
        driver.step("back");
        driver.step("wait 1000");
        for (Intent i : driver.services()) System.out.println("SVC " + i + " " + i.getExtras());
        System.out.println("REG " + DeviceSetup.server.registration(DeviceSetup.IMEI));
        driver.step("tap navigationMenuYourProfile");
        driver.step("tap pushNotificationSwitch");
        driver.step("back");
        driver.step("wait 1000");
        System.out.println("REG " + DeviceSetup.server.registration(DeviceSetup.IMEI));
        driver.stop();
    }
}
