/*
 * Builds settingA, which wraps settingD and through it settingC, and settingB, which links
 * settingE and settingF. Each field is declared just before the block that fills it, and each
 * block names only fields declared above it. Java rejects reading a static field by its simple
 * name in an initializer placed before that field's declaration, so this layout has to keep that
 * order. Since field initializers and blocks run top to bottom, each private Setting is already
 * filled when a later block links it.
 */
package ck;

import proto.Setting;

public final class ProjectTitleClickListener {

    private static Setting settingC = new Setting();

    static {
        settingC
                .add(278, 1, null)
                .add(542, 2, null)
                .add(533, 3, null)
        ;
    }

    private static Setting settingD = new Setting();

    static {
        settingD.add(1051, 1, settingC);
    }


    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(542, 1, null)
                .add(539, 2, settingD)
        ;
    }

    private static Setting settingE = new Setting();

    static {
        settingE
                .add(278, 1, null)
                .add(548, 2, null)
        ;
    }

    private static Setting settingF = new Setting();

    static {
        // Ten entries numbered 1 to 10, the larger of the two Settings that settingB links.
        settingF
                .add(542, 1, null)
                .add(548, 2, null)
                .add(548, 3, null)
                .add(531, 4, null)
                .add(548, 5, null)
                .add(533, 6, null)
                .add(548, 7, null)
                .add(548, 8, null)
                .add(548, 9, null)
                .add(548, 10, null)
        ;
    }

    public static final Setting settingB = new Setting();

    static {
        settingB
                .add(1051, 1, settingE)
                .add(1051, 2, settingF)
        ;
    }
}
