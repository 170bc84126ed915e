/*
 * Builds settingA with ten entries: entries 1 to 9 each link the same
 * proto.E6PointBuilder.settingA object, so it appears nine times, and entry 10 carries no value.
 * The field read in the first add call's arguments happens before that call runs, so
 * E6PointBuilder initializes before any entry is added here.
 */
package ck;

import proto.Setting;

public final class ReloadReceiver {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(536, 1, proto.E6PointBuilder.settingA)
                .add(536, 2, proto.E6PointBuilder.settingA)
                .add(536, 3, proto.E6PointBuilder.settingA)
                .add(536, 4, proto.E6PointBuilder.settingA)
                .add(536, 5, proto.E6PointBuilder.settingA)
                .add(536, 6, proto.E6PointBuilder.settingA)
                .add(536, 7, proto.E6PointBuilder.settingA)
                .add(536, 8, proto.E6PointBuilder.settingA)
                .add(536, 9, proto.E6PointBuilder.settingA)
                .add(1045, 10, null)
        ;
    }
}
