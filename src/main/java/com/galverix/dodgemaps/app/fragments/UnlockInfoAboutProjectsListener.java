/*
 * Receives the chosen option code, from 0 free to 3 thirty days, or a cancellation.
 */
package com.galverix.dodgemaps.app.fragments;

public interface UnlockInfoAboutProjectsListener

{
	public void onUnlockOptionSelected (int selectedOptionNumber);
	public void onUnlockCancelled ();
}
