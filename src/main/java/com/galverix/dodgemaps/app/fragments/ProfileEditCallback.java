/*
 * Callback the profile edit button uses to request profile editing.
 */
package com.galverix.dodgemaps.app.fragments;

public interface ProfileEditCallback {
    void onEditProfile();
}
