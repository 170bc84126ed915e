/*
 * Builds settingA as the top of a chain in which settingA wraps private settingB, settingB wraps
 * settingC and settingC wraps settingD. The blocks run in the order B, C, D, A, so each link to
 * the next private Setting is made before that Setting's own block runs, and settingA's block
 * comes last. Reading ci.FieldGroupE and proto.E6PointBuilder initializes those classes;
 * ci.DismissProfileTask.settingY links settingA.
 */
package cj;

import proto.Setting;

import ci.FieldGroupE;

public final class DismissProfileTask {

    private static Setting settingB = new Setting();

    private static Setting settingC = new Setting();

    private static Setting settingD = new Setting();

    public static final Setting settingA = new Setting();

    static {
        // proto.E6PointBuilder.settingA is linked three times, as entries 5, 2 and 4, and settingC
        // is linked before its block below has run.
        settingB
                .add(539, 1, FieldGroupE.settingB)
                .add(536, 5, proto.E6PointBuilder.settingA)
                .add(536, 2, proto.E6PointBuilder.settingA)
                .add(1051, 3, settingC)
                .add(536, 4, proto.E6PointBuilder.settingA)
        ;
    }

    static {
        settingC
                .add(531, 1, null)
                .add(1051, 5, settingD)
                .add(536, 6, proto.E6PointBuilder.settingA)
                .add(547, 7, null)
        ;
    }

    static {
        settingD
                .add(548, 1, null)
                .add(531, 2, null)
        ;
    }

    static {
        // Runs after the other three blocks; second arguments are added as 5, 1, 4, 2, 3, and only
        // entry 1 links a Setting.
        settingA
                .add(1045, 5, null)
                .add(1051, 1, settingB)
                .add(547, 4, null)
                .add(547, 2, null)
                .add(547, 3, null)
        ;
    }
}
