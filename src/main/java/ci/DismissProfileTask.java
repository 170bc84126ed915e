/*
 * Builds three public Settings, settingA, settingB and settingC, out of many private Settings that
 * each hold a few entries, with settingB and settingC acting as roots that link most of the
 * private ones. All fields are created first and the static blocks then fill them in textual
 * order, so a Setting can be linked into another before its own block has run, as settingZ does
 * with settingUpperA and settingUpperB. Several entries read Settings from FieldGroupE,
 * FilterCategory, ch, cg and cj, and each such read makes that class initialize during this
 * class's initialization. EnterInfoType wraps settingB and settingC.
 */
package ci;

import proto.Setting;

public final class DismissProfileTask {

    private static Setting settingD = new Setting();

    private static Setting settingE = new Setting();

    private static Setting settingF = new Setting();

    private static Setting settingG = new Setting();

    private static Setting settingH = new Setting();

    private static Setting settingI = new Setting();

    private static Setting settingJ = new Setting();

    private static Setting settingK = new Setting();

    private static Setting settingL = new Setting();

    private static Setting settingM = new Setting();

    private static Setting settingN = new Setting();

    private static Setting settingO = new Setting();

    private static Setting settingP = new Setting();

    private static Setting settingQ = new Setting();

    private static Setting settingR = new Setting();

    private static Setting settingS = new Setting();

    private static Setting settingT = new Setting();

    private static Setting settingU = new Setting();

    private static Setting settingV = new Setting();

    private static Setting settingW = new Setting();

    public static final Setting settingA = new Setting();

    private static Setting settingX = new Setting();

    private static Setting settingY = new Setting();

    private static Setting settingZ = new Setting();

    private static Setting settingUpperA = new Setting();

    private static Setting settingUpperB = new Setting();

    public static final Setting settingB = new Setting();

    public static final Setting settingC = new Setting();

    static {
        settingD
                .add(542, 1, null)
                .add(548, 2, null)
                .add(548, 3, null)
        ;
    }

    static {
        settingE
                .add(533, 1, null)
                .add(292, 2, null)
                .add(531, 3, null)
        ;
    }

    static {
        settingF
                .add(533, 1, null)
                .add(531, 2, null)
        ;
    }

    static {
        // settingG links settingD, whose block above has already run, and is itself linked twice:
        // from settingI and directly from settingB as entry 3.
        settingG
                .add(292, 1, null)
                .add(539, 2, settingD)
                .add(531, 3, null)
        ;
    }

    static {
        settingH
                .add(531, 1, null)
        ;
    }

    static {
        settingI
                .add(548, 1, null)
                .add(548, 2, null)
                .add(539, 3, settingG)
                .add(531, 4, null)
        ;
    }

    static {
        settingJ
                .add(548, 1, null)
                .add(531, 2, null)
        ;
    }

    static {
        settingK
                .add(292, 1, null)
                .add(292, 2, null)
                .add(292, 3, null)
                .add(548, 4, null)
                .add(548, 5, null)
        ;
    }

    static {
        settingL.add(292, 1, null);
    }

    static {
        settingM.add(292, 1, null);
    }

    static {
        settingO
                .add(292, 1, null)
        ;
    }

    static {
        settingP
                .add(292, 1, null)
                .add(536, 2, null)
        ;
    }

    static {
        // Nine entries numbered 1 to 9; only the last links a Setting, settingP, which the block
        // just above has already filled.
        settingQ
                .add(536, 1, null)
                .add(548, 2, null)
                .add(548, 3, null)
                .add(548, 4, null)
                .add(531, 5, null)
                .add(548, 6, null)
                .add(548, 7, null)
                .add(533, 8, null)
                .add(1051, 9, settingP)
        ;
    }

    static {
        // settingR is shared: both settingB and settingC link it as their entry 8.
        settingR
                .add(533, 1, null)
                .add(539, 2, cg.DismissProfileTask.settingA)
        ;
    }

    static {
        // This first read of FieldGroupE runs that class's whole initialization before the add
        // call, unless its initialization is already in progress.
        settingS
                .add(283, 1, FieldGroupE.settingA)
                .add(547, 2, null)
        ;
    }

    static {
        settingT
                .add(547, 1, null)
        ;
    }

    static {
        // Twelve entries covering second arguments 1 to 12, with 11 added between 3 and 4; both
        // settingA and settingY link this same settingV.
        settingV
                .add(531, 1, null)
                .add(531, 2, null)
                .add(548, 3, null)
                .add(548, 11, null)
                .add(548, 4, null)
                .add(531, 5, null)
                .add(531, 6, null)
                .add(531, 7, null)
                .add(531, 8, null)
                .add(548, 9, null)
                .add(548, 10, null)
                .add(548, 12, null)
        ;
    }

    static {
        settingW
                .add(542, 1, null)
                .add(542, 2, null)
        ;
    }

    static {
        // Second arguments are added as 3, 5, 1, 2, 4, 6, 8, with no entry 7; settingW and
        // settingV have already been filled by the blocks above.
        settingA
                .add(283, 3, FieldGroupE.settingB)
                .add(1051, 5, settingW)
                .add(541, 1, null)
                .add(1051, 2, settingV)
                .add(542, 4, null)
                .add(548, 6, null)
                .add(536, 8, null)
        ;
    }

    static {
        settingX.add(283, 1, ch.DismissProfileTask.settingA);
    }

    static {
        // FilterCategory here resolves to ci.FilterCategory in this package, not
        // cc.FilterCategory, since no import names another one; FieldGroupE.settingB is linked
        // twice, under first arguments 1051 and 539.
        settingY
                .add(1051, 2, settingV)
                .add(539, 3, FilterCategory.settingA)
                .add(539, 7, cj.DismissProfileTask.settingA)
                .add(531, 4, null)
                .add(531, 5, null)
                .add(548, 6, null)
                .add(548, 9, null)
                .add(542, 8, null)
                .add(1051, 10, FieldGroupE.settingB)
                .add(539, 11, FieldGroupE.settingB)
                .add(541, 1, null)
        ;
    }

    static {
        // settingUpperA and settingUpperB are passed here before their own blocks below have run.
        settingZ
                .add(531, 1, null)
                .add(1051, 2, settingUpperA)
                .add(531, 3, null)
                .add(531, 4, null)
                .add(539, 5, settingUpperB)
        ;
    }

    static {
        settingUpperA
                .add(531, 1, null)
        ;
    }

    static {
        settingUpperB
                .add(542, 1, null)
                .add(548, 2, null)
                .add(539, 3, FieldGroupE.settingB)
        ;
    }

    static {
        // Every Setting linked here has had its block run above this one; second arguments run 1
        // to 12 in order, and only entries 1 and 10 link no Setting.
        settingB
                .add(542, 1, null)
                .add(539, 2, settingE)
                .add(539, 3, settingG)
                .add(539, 4, settingK)
                .add(539, 5, settingM)
                .add(539, 6, settingO)
                .add(539, 7, settingX)
                .add(539, 8, settingR)
                .add(539, 9, settingS)
                .add(547, 10, null)
                .add(539, 11, settingT)
                .add(539, 12, settingI)
        ;
    }

    static {
        // Runs last in the class, so settingY, settingZ and the other linked Settings filled above
        // are complete; second arguments 1 to 11 are added with 10 placed before 8 and 9.
        settingC
                .add(286, 1, null)
                .add(539, 2, settingF)
                .add(539, 3, settingH)
                .add(539, 4, settingL)
                .add(539, 5, settingN)
                .add(539, 6, settingQ)
                .add(539, 7, settingY)
                .add(539, 10, settingZ)
                .add(539, 8, settingR)
                .add(539, 9, settingU)
                .add(539, 11, settingJ)
        ;
    }
}
