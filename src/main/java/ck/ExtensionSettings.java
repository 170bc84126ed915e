/*
 * Builds settingA with four entries numbered 1 to 4, none of them carrying a value or linking
 * another Setting.
 */
package ck;

import proto.Setting;

public final class ExtensionSettings {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(548, 1, null)
                .add(548, 2, null)
                .add(542, 3, null)
                .add(531, 4, null)
        ;
    }
}
