/*
 * Click handler that asks the fragment's listener to start profile editing. With no listener set,
 * the tap does nothing.
 */
package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class ProfileEditClickListener implements View.OnClickListener {
    final ProfileUpdatedFragment profileFragment;

    ProfileEditClickListener(ProfileUpdatedFragment fragment) {
        profileFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (profileFragment.listener != null) {
            profileFragment.listener.onEditProfile();
        }
    }
}
