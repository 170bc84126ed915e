package com.galverix.dodgemaps.app.fragments;

import android.view.View;

final class ProjectsPageDismissListener implements View.OnClickListener {
    final ProjectsPageFragment projectsPageFragment;

    ProjectsPageDismissListener(ProjectsPageFragment fragment) {
        projectsPageFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing the dialog also unlocks project status and trades.
        projectsPageFragment.accountDialog.dismiss();
        // Cleared so that the next retry can tell the user again.
        ProjectsPageFragment.clearAccountDialog(projectsPageFragment);
        ProjectsPageFragment.resetDialogShown();
        projectsPageFragment.unlockProjectStatus();
        projectsPageFragment.unlockTrades();
    }
}
