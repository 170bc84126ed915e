/*
 * Declares settingA with no entries added here; ci.FilterCategory and ci.DismissProfileTask both
 * link to it.
 */
package cg;

import proto.Setting;

public final class DismissProfileTask {

    public static final Setting settingA = new Setting();
}
