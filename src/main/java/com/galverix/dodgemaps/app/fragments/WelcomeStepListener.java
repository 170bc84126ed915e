/*
 * Callbacks for step index changes, step selection and finishing.
 */
package com.galverix.dodgemaps.app.fragments;

public interface WelcomeStepListener {
    void onStepChanged(int index);
    void onStepSelected(int index);
    void onFinished();
}
