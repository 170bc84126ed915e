/*
 * Numbers the main screen's footer states 1 to 8, two of them under a second name.
 */
package com.galverix.dodgemaps.app.activities;

/**
 * States of the main screen's footer. The footer ViewAnimator shows child state - 1.
 */
public final class ErrorMessages {
    /**
     * Under the ViewAnimator rule, LOADING (3) shows child 2 and LOAD_ERROR (8) shows child 7, so
     * every state can be shown only if the animator has at least eight children.
     */
    public static final int DEFAULT = 1;
    public static final int OFFLINE_MODE = DEFAULT;
    public static final int SEARCHING = 2;
    public static final int LOADING = 3;
    public static final int PROJECTS_FOUND = 4;
    public static final int NO_PROJECTS = 5;
    public static final int MORE_PROJECTS = 6;
    public static final int ONLINE_MODE = MORE_PROJECTS;
    public static final int PROJECT_SUMMARY = 7;
    public static final int LOAD_ERROR = 8;

    private ErrorMessages() {
    }
}
