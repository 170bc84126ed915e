package ci;

import proto.Setting;

public final class FilterCategory {

    public static final Setting settingA = new Setting();

    static {
        // Nests cg.DismissProfileTask.settingA, which has no entries, under code 1051.
        settingA
                .add(1051, 1, cg.DismissProfileTask.settingA)
        ;
    }
}
