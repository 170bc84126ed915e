/*
 * Builds settingA with four entries numbered 1, 4, 5 and 6, none of them carrying a value.
 */
package ck;

import proto.Setting;

public final class ProjectStatusClickListener {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(533, 1, null)
                .add(533, 4, null)
                .add(1045, 5, null)
                .add(548, 6, null)
        ;
    }
}
