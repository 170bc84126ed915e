/*
 * Builds settingA when the class initializes, and its first entry links this package's
 * DismissProfileTask.settingA, so reading that field initializes cc.DismissProfileTask first.
 */
package cc;

import proto.Setting;

public final class FilterCategory {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(539, 1, DismissProfileTask.settingA)
                .add(533, 2, null)
                .add(1047, 3, null)
        ;
    }
}
