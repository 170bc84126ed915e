package com.galverix.dodgemaps.app.activities;

import android.view.View;

import com.galverix.dodgemaps.launcher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.SCREEN)
public class Main4ScratchTest {
    AppDriver d;
    void st(String s) {
        d.step(s);
        if (!(d.top() instanceof MainActivity)) return; MainActivity m = (MainActivity) d.top();
        System.out.println("## " + s + " -> ty " + m.pagerContainer.getTranslationY() + "/" + m.slideHeight + " co " + m.collapsedOffset
            + " tb " + m.animatedToolbar.getTranslationY() + " sel " + m.selectedPosition + " footer " + m.footerSwitcher.getDisplayedChild()
            + " pagerShown " + m.projectsPagerFragment.isPagerShown() + " page " + m.projectsPagerFragment.getCurrentPosition()
            + " drawer " + m.drawerFragment.isDrawerOpen() + " state " + m.projectsMapFragment.isDone() + " dialog " + AppDriver.topDialog() + " cam " + ((com.google.android.gms.maps.SupportMapFragment.MapView) d.find("map")).getMap().getCameraPosition().a + " en " + app.util.AppUtils.enabled + " markers " + ((com.google.android.gms.maps.SupportMapFragment.MapView) d.find("map")).getMap().getMarkers().size()); if (AppDriver.topDialog() != null) System.out.println("  D " + AppDriver.texts(AppDriver.topDialog().getWindow().getDecorView()));
    }
    @Test
    public void scratch() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.galverix.dodgemaps.app", 0).edit().putBoolean("firstrun", false).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
        d = new AppDriver().start();
        try {
            d.step("wait 1500");
            for (String s : new String[] {"wait 6000", "marker 1", "marker 2", "marker 3", "marker 4", "marker 5", "STOP", "marker 3", "tap projectsSwitcherView", "wait 1000"}) { if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } if (s.equals("STOP")) { com.galverix.dodgemaps.launcher.DeviceSetup.server.stop(); continue; } st(s); System.out.println("   " + d.top().getClass().getSimpleName() + " " + AppDriver.texts(d.top().getWindow().getDecorView())); }
        } finally {
            d.stop();
        }
    }
}
