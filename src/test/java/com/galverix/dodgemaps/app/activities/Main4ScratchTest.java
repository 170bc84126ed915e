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
            + " drawer " + m.drawerFragment.isDrawerOpen() + " state " + m.projectsMapFragment.isDone() + " dialog " + AppDriver.topDialog());
    }
    @Test
    public void scratch() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.galverix.dodgemaps.app", 0).edit().putBoolean("firstrun", false).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
        d = new AppDriver().start();
        try {
            d.step("wait 2000");
            for (String s : new String[] {"menu action_toggle_view", "wait 6000", "menu action_toggle_view", "item project_list_view 2", "back", "wait 500", "menu action_toggle_view", "menu action_filter", "back", "wait 500"}) { st(s); System.out.println("   " + d.top().getClass().getSimpleName() + " " + AppDriver.texts(d.top().getWindow().getDecorView())); }
        } finally {
            d.stop();
        }
    }
}
