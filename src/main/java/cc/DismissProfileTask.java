/*
 * Builds one public Setting, settingA, from four chained add calls when the class initializes;
 * only the fourth entry carries a value, LongValue.of(256L).
 */
package cc;

import proto.Setting;

import values.LongValue;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();

    static {
        settingA
                .add(277, 1, null)
                .add(277, 2, null)
                .add(277, 3, null)
                .add(533, 4, LongValue.of(256L))
        ;
    }
}
