/*
 * Builds settingA with two entries and settingB, which wraps settingA; settingA's block runs
 * first, so settingA is already filled when settingB links it.
 */
package ci;

import proto.Setting;

public final class FieldGroupD {

    public static final Setting settingA = new Setting();


    static {
        settingA
                .add(548, 1, null)
                .add(548, 2, null)
        ;
    }

    public static final Setting settingB = new Setting();

    static {
        settingB
                .add(539, 1, settingA)
        ;
    }
}
