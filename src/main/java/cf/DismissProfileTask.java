/*
 * Builds settingA when the class initializes with two entries, both given LongValue.of(0L) as
 * their value.
 */
package cf;

import proto.Setting;

import values.LongValue;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();

    static {
        settingA.add(533, 1, LongValue.of(0L))
                .add(533, 2, LongValue.of(0L))
        ;
    }
}
