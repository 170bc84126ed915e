package cd;

import ac.Setting;

public final class DismissProfileTask {

    /**
     * No entries are added in this class, so it stays empty.
     */
    public static final Setting settingA = new Setting();
}
