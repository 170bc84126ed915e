/*
 * Maps 1-based EnterInfoType field numbers to the case labels 1..5 that setUserField and
 * getUserField switch on. Any unmapped slot stays 0 and falls to their default branch.
 */
package app.util;

import com.galverix.dodgemaps.app.activities.EnterInfoType;

// Maps EnterInfoType values to the case labels used when switching on them
final class EnterInfoTypeSwitchMap {
    static final int[] indices = new int[EnterInfoType.values().length];

    static {
        // Each assignment is guarded on its own, so a missing constant skips only its own entry.
        try {
            indices[EnterInfoType.FIRST_NAME - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[EnterInfoType.LAST_NAME - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[EnterInfoType.EMAIL - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[EnterInfoType.FIRM - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indices[EnterInfoType.OCCUPATION - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
