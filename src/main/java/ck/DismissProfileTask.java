/*
 * Builds settingA with seven entries numbered 1 to 7, all with first argument 548 and no value;
 * ck.Trailer links it from its private settingD.
 */
package ck;

import proto.Setting;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(548, 1, null)
                .add(548, 2, null)
                .add(548, 3, null)
                .add(548, 4, null)
                .add(548, 5, null)
                .add(548, 6, null)
                .add(548, 7, null)
        ;
    }
}
