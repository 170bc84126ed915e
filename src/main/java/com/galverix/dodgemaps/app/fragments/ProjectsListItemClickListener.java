/*
 * Item click handler for the projects list. It opens the project details activity for the clicked
 * row, logs an analytics event, and starts the activity for a result.
 */
package com.galverix.dodgemaps.app.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.ProjectDetailsActivity;

final class ProjectsListItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectsListFragment projectsListFragment;

    ProjectsListItemClickListener(ProjectsListFragment fragment) {
        projectsListFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detail_activity = new Intent(projectsListFragment.getActivity(),
            ProjectDetailsActivity.class);
        // The adapter position, not the row id argument, is passed as the selected project index.
        detail_activity.putExtra("EXTRA_SELECTED_PROJECT_INDEX", position);
        AnalyticsHelper.sendEvent(R.string.analytics_details_list_category,
            R.string.analytics_project_details_view_action, null);
        // Because the activity starts it, the result for request code 103 arrives at the
        // activity's onActivityResult.
        projectsListFragment.getActivity().startActivityForResult(detail_activity,
            103);
    }
}
