/*
 * Callback the enter-info listeners use to report a continue tap or submitted text.
 */
package com.galverix.dodgemaps.app.fragments;

import com.galverix.dodgemaps.app.activities.EnterInfoType;

public interface EnterInfoCallback {
    void onContinue();
    void onInfoSubmitted(String info, int infoType, int mode);
}
