/*
 * Receives the array of project markers once it has been loaded.
 */
package com.galverix.dodgemaps.app.fragments;

interface ProjectsLoadedCallback {
    void onProjectsLoaded(ProjectMarker[] projects);
}
