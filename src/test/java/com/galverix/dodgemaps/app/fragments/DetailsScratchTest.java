package com.galverix.dodgemaps.app.fragments;

import com.galverix.dodgemaps.launcher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppDriver.SCREEN)
public class DetailsScratchTest {
    @Test
    public void scratch() throws Exception {
        System.setProperty("launcher.screens", "/tmp/details/scr");
        AppDriver d = new AppDriver().start();
        try {
            d.step("wait 2000");
            d.show();
            for (String s : System.getProperty("steps", "").split(";")) {
                if (s.trim().isEmpty()) continue;
                System.out.println("> " + s);
                d.step(s.trim());
                d.show();
            }
        } finally {
            d.stop();
        }
    }
}
