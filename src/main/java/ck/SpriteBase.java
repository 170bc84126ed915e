/*
 * Builds settingA with eleven entries, four of which link Settings: private settingB, settingC and
 * settingD, and ExtensionSchema.extensionRoot. settingA's block runs first, so the three private
 * Settings are linked while still empty and are filled by the blocks below it.
 */
package ck;

import app.schema.ExtensionSchema;
import proto.Setting;

public final class SpriteBase {

    public static final Setting settingA = new Setting();

    private static Setting settingB = new Setting();

    private static Setting settingC = new Setting();

    private static Setting settingD = new Setting();

    static {
        // Entry 8 is added between entries 3 and 4; second arguments still cover 1 to 11.
        settingA.add(533, 1, null)
                .add(548, 2, null)
                .add(1051, 3, settingC)
                .add(1051, 8, settingD)
                .add(548, 4, null)
                .add(548, 5, null)
                .add(1051, 6, ExtensionSchema.extensionRoot)
                .add(1051, 7, settingB)
                .add(531, 9, null)
                .add(548, 10, null)
                .add(533, 11, null)
        ;
    }

    static {
        settingB.add(534, 1, null);
    }

    static {
        // settingC's fourth entry is the only entry in this class given a value, LongValue.of(0L).
        settingC
                .add(286, 1, null)
                .add(292, 2, null)
                .add(548, 3, null)
                .add(542, 4, values.LongValue.of(0L))
        ;
    }

    static {
        // settingD's entries are numbered 2 and 3, with no entry 1.
        settingD
                .add(548, 2, null)
                .add(548, 3, null)
        ;
    }

}
