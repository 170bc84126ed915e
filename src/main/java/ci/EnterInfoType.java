/*
 * Builds two Settings around the two roots of ci.DismissProfileTask: settingA wraps its settingB
 * and settingB wraps its settingC. Both also add LongValue.of(0L) as entry 3 and
 * FieldGroupE.settingC as entry 2, and settingA alone adds FieldGroupD.settingA as entry 4.
 */
package ci;

import proto.Setting;

import values.LongValue;

public final class EnterInfoType {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(1051, 1, DismissProfileTask.settingB)
                .add(542, 3, LongValue.of(0L))
                .add(539, 2, FieldGroupE.settingC)
                .add(539, 4, FieldGroupD.settingA)
        ;
    }

    /**
     * Declaring settingB after settingA's block compiles because that block never names settingB.
     */
    public static final Setting settingB = new Setting();

    static {
        settingB
                .add(1051, 1, DismissProfileTask.settingC)
                .add(542, 3, LongValue.of(0L))
                .add(539, 2, FieldGroupE.settingC)
        ;
    }
}
