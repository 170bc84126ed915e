package com.galverix.dodgemaps.app.activities;

/**
 * What an unlock dialog unlocks: the project status, the trades, or 30 more projects.
 */
public final class ProfileMode {
    public static final int DEFAULT = 0;
    public static final int STATUS = 1;
    public static final int PROJECT = STATUS;
    public static final int PROJECT_STATUS = STATUS;
    public static final int TRADES = 2;
    public static final int MORE_PROJECTS = 3;
    public static final int FULL = MORE_PROJECTS;

    private ProfileMode() {
    }
}
