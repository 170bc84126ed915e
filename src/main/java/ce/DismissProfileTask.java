/*
 * Assembles three public Settings, settingA, settingB and settingC, in six static blocks that run
 * in textual order after all six fields have been created. settingA links private settingD and
 * settingF, settingB links settingE, and settingF links settingC, so the public Settings end up
 * nested inside one another. settingA, settingD and settingC also link Settings owned by other
 * classes, and reading those fields makes those classes initialize while these blocks run.
 */
package ce;

import proto.Setting;

import values.LongValue;

import app.stats.StatsTableF;

import cx.ExtraTableE;

import cx.ExtraTableG;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();

    private static Setting settingD = new Setting();

    public static final Setting settingB = new Setting();

    private static Setting settingE = new Setting();

    public static final Setting settingC = new Setting();

    private static Setting settingF = new Setting();

    static {
        // settingD and settingF are passed here before their own blocks below have added anything
        // to them.
        settingA
                .add(548, 1, null)
                .add(1051, 2, settingD)
                .add(533, 3, LongValue.of(0L))
                .add(536, 4, proto.E6PointBuilder.settingA)
                .add(539, 5, ExtraTableE.settingA)
                .add(533, 6, null)
                .add(539, 7, settingF)
        ;
    }

    static {
        // Second arguments are added as 1 to 5, then 8, then 7, with no entry 6, so the call order
        // does not follow that numbering.
        settingD
                .add(548, 1, null)
                .add(1060, 2, null)
                .add(548, 3, null)
                .add(548, 4, null)
                .add(545, 5, null)
                .add(545, 8, null)
                .add(539, 7, ExtraTableG.settingA)
        ;
    }

    static {
        settingB
                .add(1051, 2, settingE)
                .add(1060, 1, null)
        ;
    }

    static {
        settingE
                .add(548, 1, null)
                .add(545, 2, null)
        ;
    }

    static {
        settingC
                .add(539, 3, StatsTableF.table)
                .add(548, 4, null)
                .add(548, 1, null)
                .add(548, 2, null)
        ;
    }

    static {
        // settingF is filled last, after settingC's block has added its four entries, while
        // settingA was handed settingF before either block ran.
        settingF.add(539, 1, settingC);
    }
}
