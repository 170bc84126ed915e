// Stand-in for the maps engine's display facts: a large screen is 600dp wide or more.
package monitor;

import android.content.res.Resources;

public final class DisplayInfo {
    private DisplayInfo() {
    }

    public static void init() {
    }

    public static boolean isLargeScreen(Resources resources) {
        return resources.getConfiguration().smallestScreenWidthDp >= 600;
    }
}
