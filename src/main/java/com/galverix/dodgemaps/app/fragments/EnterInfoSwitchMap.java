package com.galverix.dodgemaps.app.fragments;

import com.galverix.dodgemaps.app.activities.EnterInfoType;

/**
 * Cases of EnterInfoFragment's title switch, indexed by info type - 1. Types without a dialog
 * text stay 0.
 */
final class EnterInfoSwitchMap {
    static final int[] CASES = new int[EnterInfoType.values().length];

    static {
        CASES[EnterInfoType.EMAIL - 1] = 1;
        CASES[EnterInfoType.FIRM - 1] = 2;
        CASES[EnterInfoType.OCCUPATION - 1] = 3;
    }

    private EnterInfoSwitchMap() {
    }
}
