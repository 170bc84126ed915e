package com.galverix.dodgemaps.app.activities;

/**
 * Groups the footer states for MainActivity.setFooterState, indexed by state - 1: 1 shows the
 * project pager, 2 changes the footer in map mode only, 3 to 7 hide the pager, 0 leaves it.
 */
final class FooterStateSwitchMap {
    static final int[] cases = new int[ErrorMessages.LOAD_ERROR];

    static {
        cases[ErrorMessages.PROJECT_SUMMARY - 1] = 1;
        cases[ErrorMessages.NO_PROJECTS - 1] = 2;
        cases[ErrorMessages.DEFAULT - 1] = 3;
        cases[ErrorMessages.SEARCHING - 1] = 4;
        cases[ErrorMessages.LOADING - 1] = 5;
        cases[ErrorMessages.PROJECTS_FOUND - 1] = 6;
        cases[ErrorMessages.MORE_PROJECTS - 1] = 7;
    }

    private FooterStateSwitchMap() {
    }
}
