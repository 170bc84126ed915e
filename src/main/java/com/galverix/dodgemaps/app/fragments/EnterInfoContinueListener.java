/*
 * Click handler that passes a continue tap on to the listener reached through the fragment's
 * listenerRef, if one is present.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class EnterInfoContinueListener implements View.OnClickListener {
    final EnterInfoFragment enterInfoFragment;

    EnterInfoContinueListener(EnterInfoFragment infoFragment) {
        enterInfoFragment = infoFragment;
    }

    @Override
    public final void onClick(View v) {
        // A null reference or a null referent means the tap is dropped silently.
        if (enterInfoFragment.listenerRef != null && enterInfoFragment.listenerRef.get() != null) {
            enterInfoFragment.listenerRef.get().onContinue();
        }
    }
}
