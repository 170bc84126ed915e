/*
 * Numbers the five profile fields 1 to 5, with aliases that share those numbers.
 */
package com.galverix.dodgemaps.app.activities;

/**
 * The user profile fields, numbered from 1.
 */
public final class EnterInfoType {
    public static final int FIRST_NAME = 1;
    /**
     * An alias has the same value as the field it follows, so code comparing types can't tell them
     * apart.
     */
    public static final int NAME = FIRST_NAME;
    public static final int USER_NAME = FIRST_NAME;
    public static final int LAST_NAME = 2;
    public static final int EMAIL = 3;
    public static final int WORK_EMAIL = EMAIL;
    public static final int USER_EMAIL = EMAIL;
    public static final int FIRM = 4;
    public static final int COMPANY = FIRM;
    public static final int USER_BUSINESS = FIRM;
    public static final int OCCUPATION = 5;
    public static final int USER_OCCUPATION = OCCUPATION;

    private EnterInfoType() {
    }

    /**
     * Lists each distinct number once, giving length 5, so arrays indexed by type - 1 run from 0
     * to 4.
     */
    public static int[] values() {
        return new int[] {FIRST_NAME, LAST_NAME, EMAIL, FIRM, OCCUPATION};
    }
}
