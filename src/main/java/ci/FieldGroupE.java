/*
 * Builds settingB, a Setting whose entries 2 to 23 each link one small private Setting, plus
 * settingC, which wraps settingB, and settingA, which settingM links here and other classes link
 * too. Every field is created before any static block runs, and the blocks run top to bottom, so
 * settingB's block links the private Settings after their own blocks have filled them. No block
 * here reads another class's Setting fields. ci.DismissProfileTask, ci.EnterInfoType and
 * cj.DismissProfileTask read this class's public Settings.
 */
package ci;

import proto.Setting;

public final class FieldGroupE {

    private static Setting settingD = new Setting();

    private static Setting settingE = new Setting();

    private static Setting settingF = new Setting();

    private static Setting settingG = new Setting();

    private static Setting settingH = new Setting();

    private static Setting settingI = new Setting();

    private static Setting settingJ = new Setting();

    private static Setting settingK = new Setting();

    private static Setting settingL = new Setting();

    public static final Setting settingA = new Setting();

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

    private static Setting settingX = new Setting();

    private static Setting settingY = new Setting();

    public static final Setting settingB = new Setting();

    public static final Setting settingC = new Setting();

    private static Setting settingZ = new Setting();

    private static Setting settingUpperA = new Setting();

    static {
        settingD.add(275, 1, null);
    }

    static {
        settingE
                .add(275, 1, null)
        ;
    }

    static {
        settingF
                .add(292, 1, null)
        ;
    }

    static {
        settingG
                .add(292, 1, null)
        ;
    }

    static {
        settingH
                .add(292, 1, null)
                .add(531, 2, null)
        ;
    }

    static {
        settingI.add(292, 1, null);
    }

    static {
        // settingJ's single entry uses second argument 8, while every other one-entry Setting in
        // this class uses 1.
        settingJ.add(275, 8, null);
    }

    static {
        settingK.add(275, 1, null);
    }

    static {
        settingL
                .add(275, 1, null)
                .add(275, 2, null)
                .add(531, 3, null)
        ;
    }

    static {
        // settingA's four entries carry no value and link nothing; its block runs before
        // settingM's, so settingM wraps it already filled.
        settingA
                .add(542, 1, null)
                .add(531, 2, null)
                .add(547, 3, null)
                .add(533, 4, null)
        ;
    }

    static {
        // ci.DismissProfileTask.settingS links this same settingA, also under first argument 283.
        settingM
                .add(283, 1, settingA)
        ;
    }

    static {
        settingN.add(547, 1, null);
    }

    static {
        settingO.add(277, 1, null)
                .add(291, 2, null)
        ;
    }

    static {
        settingQ.add(292, 1, null);
    }

    static {
        settingR
                .add(292, 1, null)
                .add(548, 2, null)
        ;
    }

    static {
        settingS
                .add(292, 1, null)
                .add(292, 2, null)
        ;
    }

    static {
        settingT.add(292, 1, null);
    }

    static {
        settingU
                .add(531, 1, null)
                .add(531, 2, null)
                .add(531, 3, null)
        ;
    }

    static {
        settingV
                .add(531, 1, null)
                .add(533, 2, null)
        ;
    }

    static {
        settingW
                .add(548, 1, null)
                .add(533, 2, null)
        ;
    }

    static {
        settingX
                .add(548, 1, null)
                .add(533, 2, null)
        ;
    }

    static {
        // Second arguments are added as 1, 2, 4, 3; settingB links settingY as entry 21, ahead of
        // settingX as entry 22.
        settingY
                .add(548, 1, null)
                .add(548, 2, null)
                .add(548, 4, null)
                .add(533, 3, null)
        ;
    }

    static {
        // Entry numbers do not follow the field order: for example settingL is entry 9 while
        // settingK, declared just before it, comes last as entry 23, and settingN is entry 17
        // between settingT and settingU.
        settingB
                .add(542, 1, null)
                .add(539, 2, settingD)
                .add(539, 3, settingE)
                .add(539, 4, settingF)
                .add(539, 5, settingG)
                .add(539, 6, settingH)
                .add(539, 7, settingI)
                .add(539, 8, settingJ)
                .add(539, 9, settingL)
                .add(539, 10, settingM)
                .add(539, 11, settingO)
                .add(539, 12, settingP)
                .add(539, 13, settingQ)
                .add(539, 14, settingR)
                .add(539, 15, settingS)
                .add(539, 16, settingT)
                .add(539, 17, settingN)
                .add(539, 18, settingU)
                .add(539, 19, settingV)
                .add(539, 20, settingW)
                .add(539, 21, settingY)
                .add(539, 22, settingX)
                .add(539, 23, settingK)
        ;
    }

    static {
        // settingC's only entry links settingB, which is already filled; EnterInfoType adds
        // settingC to both of its Settings as entry 2.
        settingC
                .add(539, 1, settingB)
        ;
    }

    static {
        settingZ.add(1051, 1, settingUpperA);
    }

    static {
        settingUpperA.add(1051, 1, settingB);
    }
}
