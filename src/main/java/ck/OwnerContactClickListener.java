/*
 * Builds settingA, whose entry 8 links RenderConfig.renderFlags, and settingB, which wraps private
 * settingC. The first static block fills both public Settings and the second fills settingC
 * afterwards, so settingC is still empty when settingB links it. Reading RenderConfig.renderFlags
 * initializes that class before settingA's third add call.
 */
package ck;

import app.schema.RenderConfig;
import proto.Setting;

public final class OwnerContactClickListener {

    public static final Setting settingA = new Setting();


    public static final Setting settingB = new Setting();

    private static Setting settingC = new Setting();

    static {
        settingA
                .add(534, 2, null)
                .add(292, 4, null)
                .add(539, 8, RenderConfig.renderFlags)
                .add(548, 9, null)
        ;

        settingB
                .add(1050, 1, settingC)
        ;
    }

    static {
        settingC
                .add(292, 2, null)
                .add(277, 3, null)
                .add(278, 4, null)
                .add(547, 6, null)
                .add(292, 7, null)
        ;
    }
}
