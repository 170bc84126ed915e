/*
 * Callbacks for unlock requests and for completed owner-contact or project-title purchases.
 */
package com.galverix.dodgemaps.app.fragments;

public interface ProjectsPageListener
{
	void onUnlockRequested();
	void onOwnerContactUnlocked();
	void onProjectTitleUnlocked();
}
