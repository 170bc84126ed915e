/*
 * Builds settingA with two entries, neither carrying a value; ci.DismissProfileTask wraps it
 * inside its private settingX.
 */
package ch;

import proto.Setting;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();

    static {
        settingA.add(1059, 1, null)
                .add(547, 2, null)
        ;
    }
}
