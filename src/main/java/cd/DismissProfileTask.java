/*
 * Declares a single public Setting, settingA, to which this class adds no entries.
 */
package cd;

import proto.Setting;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();
}
