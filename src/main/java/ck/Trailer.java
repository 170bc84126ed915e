/*
 * Builds settingA from ProtoDescriptors and proto.E6PointBuilder Settings, and settingB, which
 * wraps private settingD. settingD in turn wraps settingC and this package's
 * DismissProfileTask.settingA. Each private field is declared just before its own block, so every
 * block names only Settings that are already declared and filled above it.
 */
package ck;

import app.schema.ProtoDescriptors;
import proto.Setting;

public final class Trailer {

    private static Setting settingC = new Setting();

    static {
        settingC.add(286, 1, null);
    }

    private static Setting settingD = new Setting();

    static {
        settingD
                .add(283, 1, settingC)
                .add(1060, 2, null)
                .add(539, 3, DismissProfileTask.settingA)
        ;
    }


    public static final Setting settingA = new Setting();

    static {
        // Entry 2 is the only entry in this class given a value, LongValue.of(1L).
        settingA
                .add(283, 1, ProtoDescriptors.settingD)
                .add(533, 2, values.LongValue.of(1L))
                .add(539, 3, ProtoDescriptors.settingE)
                .add(536, 4, proto.E6PointBuilder.settingB)
        ;
    }


    public static final Setting settingB = new Setting();

    static {
        settingB
                .add(286, 1, null)
                .add(1051, 2, settingD)
                .add(548, 3, null)
        ;
    }

}
