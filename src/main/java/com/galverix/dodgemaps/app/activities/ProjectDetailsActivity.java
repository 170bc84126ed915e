/*
 * Shows detailed project records in a pager and handles the ways the user can unlock more of a
 * record: sharing, submitting profile information or buying time. One loader fills the pager from
 * the detailed-project-info URI and turns to the page chosen by the caller. A second loader reads
 * the same URI with a report projection, splits the rows around the current page and starts
 * CommunicationService once for each non-empty group. AppUtils.enabled decides whether onResume
 * runs that report loader again. Connection dialogs are guarded by static flags so that each is
 * shown at most once until onClick dismisses it, and the Back button returns a result intent
 * telling the caller whether to reload data or show the current project on the map.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import analytics.AnalyticsHelper;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.CommunicationService;
import com.galverix.dodgemaps.app.data.DetailedProjectInfoUris;
import com.galverix.dodgemaps.app.fragments.ProjectsPageFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsPagerFragment;
import com.galverix.dodgemaps.app.fragments.UnlockInfoAboutProjectsFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsPageListener;
import com.galverix.dodgemaps.app.fragments.UnlockInfoAboutProjectsListener;
import model.ProjectGroups;
import app.purchase.BillingHelper;
import app.util.AppUtils;

import java.util.ArrayList;

public class ProjectDetailsActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks, View.OnClickListener,
        ProjectsPageListener, UnlockInfoAboutProjectsListener {

    private static final String TAG = ProjectDetailsActivity.class.getSimpleName();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears completed operations and
     * project-reload broadcasts for this activity's whole life.
     */
    private final ProjectDetailsReceiver projectDetailsReceiver = new ProjectDetailsReceiver(this);

    // The main information loader ID
    final private int infoLoaderId = 0;

    // Loader ID for the project report data
    final private int reportLoaderId = 1;

    /**
     * These flags are static, so they are shared by every instance of this activity; onClick
     * clears each one when it dismisses that dialog.
     */
    public static boolean lostConnectionShown = false;
    public static boolean noConnectionShown = false;
    static boolean slowConnectionShown = false;

    RelativeLayout dotsDescriptionPanel;
    private LinearLayout okDotsDescriptionLayout;

    ProjectsPagerFragment pagerFragment = null;

    /**
     * Created once per activity and reused; onUnlockRequested shows it again rather than building
     * a new one.
     */
    UnlockInfoAboutProjectsFragment unlockInfoFragment = new UnlockInfoAboutProjectsFragment();
    private boolean showItemOnMap = false, showMapView = false;
    AlertDialog lostConnectionDialog = null, noConnectionDialog = null, slowConnectionDialog = null;

    public ProjectDetailsActivity() {
    }

    /**
     * Each call starts the service with one group of projects and adds one to AppUtils.counter, so
     * a single report load can start the service twice.
     */
    private void sendProjectReport(ArrayList arrayList)
    {
        Intent intent = new Intent(this, CommunicationService.class);
        intent.setAction("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_REPORT");
        intent.putExtra("com.galverix.dodgemaps.app.communication.project_report.report_number", arrayList);
        startService(intent);
        AppUtils.counter++;
    }

    void showNoConnectionDialog() {
        if (!noConnectionShown) {
            // Passes this activity as the click listener, so the dialog's button ends up in
            // onClick, which dismisses it and clears the flag.
            noConnectionDialog = AppUtils.createNoConnectionDialog(this, this, getString(R.string.no_connection_cant_connect),
                    getString(R.string.no_connection_description));
            noConnectionDialog.show();
            noConnectionShown = true;
        }
    }

    /**
     * Changes nothing unless the pager adapter's getCount() is positive. Unlocking one item lowers
     * the page's stage by one.
     */
    private void updateUnlockStatus(int step) {
        if (pagerFragment.getAdapter().getCount() > 0) {
            // Asks the adapter for the fragment of the page now on screen, so only that project's
            // stage changes.
            ProjectsPageFragment fragment = (ProjectsPageFragment) this.pagerFragment.getAdapter().instantiateItem(this.pagerFragment.getPager(), this.pagerFragment.getPager().getCurrentItem());
            int stage = fragment.getStage();
            if (step == ProfileMode.PROJECT_STATUS) {
                fragment.unlockProjectStatus();
                AppUtils.showToast(this, getString(R.string.share_to_unlock_project_status_toast));
                --stage;
                fragment.setStage(stage);

                // Example: stage 2 and step PROJECT_STATUS gives stage 1; if the user's profile is
                // complete, trades are unlocked too and the stage drops to 0. Starting from stage
                // 3 only reaches 2, with no extra unlock.
                if (stage == 1) {
                    if (!AppUtils.isUserInfoIncomplete(this)) {
                        fragment.unlockTrades();
                        AppUtils.showToast(this, getString(R.string.share_to_unlock_trades_toast));
                        fragment.setStage(0);
                        pagerFragment.refresh();
                    }
                }
            } else if (step == ProfileMode.TRADES) {
                fragment.unlockTrades();
                AppUtils.showToast(this, getString(R.string.share_to_unlock_trades_toast));
                --stage;
                fragment.setStage(stage);

                // Mirror of the branch above: unlocking trades at stage 1 with a complete profile
                // also unlocks project status.
                if (stage == 1) {
                    if (!AppUtils.isUserInfoIncomplete(this)) {
                        fragment.unlockProjectStatus();
                        AppUtils.showToast(this, getString(R.string.share_to_unlock_project_status_toast));
                        fragment.setStage(0);
                        pagerFragment.refresh();
                    }
                }
            }
        }
    }

    void showSlowConnectionDialog() {
        if (!slowConnectionShown) {
            slowConnectionDialog = AppUtils.createNoConnectionDialog(this, this, getString(R.string.slow_connection_title),
                    getString(R.string.slow_connection_description));
            slowConnectionDialog.show();
            slowConnectionShown = true;
        }
    }

    void showLostConnectionDialog() {
        if (!lostConnectionShown) {
            lostConnectionDialog = AppUtils.createNoSelectedItemsDialog(this, this,
                    getResources().getString(R.string.dialog_lost_connection_title),
                    getResources().getString(R.string.dialog_lost_connection_description));
            lostConnectionDialog.show();
            lostConnectionShown = true;
        }
    }

    @Override
    public final void onInfoSubmitted(String URL, int position, int step) {
        super.onInfoSubmitted(URL, position, step);
        // Runs after the base class has handled the submission, so the current page moves down one
        // stage.
        updateUnlockStatus(step);
    }

    @Override
    public final void onStepSelected(int step) {
        super.onStepSelected(step);
        boolean stepSuccess = AppUtils.shareToFacebook(this, "http://projectmap.example/share/");
        // Nothing is unlocked or recorded unless the share call reports success.
        if (stepSuccess) {
            updateUnlockStatus(step);
            if (step == ProfileMode.PROJECT_STATUS) {
                // These flags are saved in onSaveInstanceState and restored in onCreate, so a
                // share unlock survives recreation.
                setStatusUnlocked(true);
            }
            if (step == ProfileMode.TRADES) {
                setTradesUnlocked(true);
            }

            AnalyticsHelper.sendEvent(R.string.analytics_share_via_facebook_category, R.string.analytics_share_action, "http://projectmap.example/share/");
        }
    }

    @Override
    public final void onEditProfile() {super.onEditProfile();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_project_detail_view));
    }

    @Override
    public final void onUnlockOptionSelected(int button)
    {
        Log.d(TAG, "Selected button = " + button);

        String item = "";

        // Buttons 1 to 3 pick the 7, 14 and 30-day unlock products; any other value only closes
        // the unlock dialog.
        switch(button) {
            case 1:
                item = "dodgemaps.unlock.project.7days";
                break;
            case 2:
                item = "dodgemaps.unlock.project.14days";
                break;
            case 3:
                item = "dodgemaps.unlock.project.30days";
                break;
            default:
                break;
        }

        if (!item.isEmpty()) {
            AnalyticsHelper.sendEvent( R.string.analytics_purchase_title_category, R.string.analytics_purchase_action, null);

            BillingHelper billingHelper = BillingHelper.getInstance();
            // The purchase result goes to ProjectUnlockCallback, which is given the same product
            // id.
            billingHelper.purchase(this, item, new ProjectUnlockCallback(this, item), "");
        } else {
            unlockInfoFragment.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        Log.d(TAG, "onActivityResult(" + i + "," + j + "," + intent);
        BillingHelper billingHelper = BillingHelper.getInstance();
        // BillingHelper gets the first chance at every result so its purchase flow can finish;
        // only results it does not handle reach the base class.
        if (!billingHelper.handleActivityResult(i, j, intent)) {
            super.onActivityResult(i, j, intent);
        } else {
            Log.d(TAG, "onActivityResult handled by BillingHelper.");
        }
    }

    @Override
    public void onBackPressed() {
        boolean reloadData = false;
        Intent intent = new Intent();
        // reloadData is true only when the user's e-mail is missing and isMoreProjectsUnlocked() is false.
        if (!AppUtils.isUserEmailMissing(getApplication()) || isMoreProjectsUnlocked()) {
            reloadData = false;
        } else {
            reloadData = true;
        }

        // The shared online flag is written only when it changes, and DataReload is requested only
        // if a location is set.
        if (MainActivity.getOnline() != reloadData) {
            MainActivity.setOnline(reloadData);
            if (this.location != null) {
                intent.putExtra("DataReload", true);
            }
        }
        if (showItemOnMap) {
            // Set only when the show-on-map menu item led here; it is cleared so a later Back does
            // not repeat the request.
            intent.putExtra("itemToShow", this.currentPage);
            showItemOnMap = false;
        }

        intent.putExtra("isShowMapView", showMapView);
        // -1 is RESULT_OK; the result is set before the base call, which finishes the activity and
        // delivers it.
        setResult(-1, intent);

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any click dismisses every connection dialog that is open and clears its static flag, so
        // each can be shown again later.
        if(lostConnectionDialog != null) {
            lostConnectionDialog.dismiss();
            lostConnectionDialog = null;
            lostConnectionShown = false;
        }
        if(slowConnectionDialog != null) {
            slowConnectionDialog.dismiss();
            slowConnectionDialog = null;
            slowConnectionShown = false;
        }
        if(noConnectionDialog != null) {
            noConnectionDialog.dismiss();
            noConnectionDialog = null;
            noConnectionShown = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the launch intent; showDotsDescription is restored only
        // from saved state. A page index of -1 means no page is chosen.
        if (savedInstanceState != null) {
            setStatusUnlocked(savedInstanceState.getBoolean("IsStatusUnlockViaFB", false));
            setTradesUnlocked(savedInstanceState.getBoolean("IsTradesUnlockViaFB", false));
            showDotsDescription = savedInstanceState.getBoolean("FirstRun", false);
            currentPage = savedInstanceState.getInt("CurrentIndexPositionForServer", -1);
        } else {
            setStatusUnlocked(false);
            setTradesUnlocked(false);
            currentPage = getIntent().getIntExtra("EXTRA_SELECTED_PROJECT_INDEX", -1);
        }
        setContentView(R.layout.activity_projects_details);
        super.setupToolbar();
        setTitle(R.string.project_details_title);
        this.pagerFragment = (ProjectsPagerFragment) getSupportFragmentManager().findFragmentById(R.id.pagerFragment);

        dotsDescriptionPanel = (RelativeLayout) this.findViewById(R.id.dotsDescriptionPanel);

        if (showDotsDescription) {
            dotsDescriptionPanel.setVisibility(View.VISIBLE);
        } else {
            dotsDescriptionPanel.setVisibility(View.GONE);
        }

        okDotsDescriptionLayout = (LinearLayout) this.findViewById(R.id.okDotsDescription);
        okDotsDescriptionLayout.setOnClickListener(new ProjectDetailsClickListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED");
        filter.addAction("com.galverix.dodgemaps.app.activity.ACTION_OPERATION_RELOAD_PROJECTS");
        registerReceiver(this.projectDetailsReceiver, filter, null, null);
        // Set true here and on resume, and false on pause and destroy, so reloading is allowed
        // only while this screen is active.
        ProjectsPagerFragment.setReloadProjects(true);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // Both loaders read the same URI; only the projection differs. An unknown id returns null.
        if(infoLoaderId == i) {
            Uri infoUri = DetailedProjectInfoUris.detailedProjectInfoUri;
            return new CursorLoader(this, infoUri, ProjectInfoKeys.keys, null, null, null);
        }
        else if(reportLoaderId == i) {
            Uri reportUri = DetailedProjectInfoUris.detailedProjectInfoUri;
            return new CursorLoader(this, reportUri, ProjectInfoReportKeys.keys, null, null, null);
        }
        else {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detailed_info, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(projectDetailsReceiver);
        ProjectsPagerFragment.setReloadProjects(false);
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;
        if(infoLoaderId == loader.getId() && cursor != null) {
            pagerFragment.setCursor(cursor);
            // With no chosen page the pager stays where the fragment puts it.
            if(-1 != currentPage) {
                pagerFragment.showPage(currentPage, false);
            }
        } else if(reportLoaderId == loader.getId() && cursor != null) {
            // The result map holds the project at the current page under "project_one" and all
            // others under "project_except_one".
            ProjectGroups projectGroups = AppUtils.splitProjectsAroundPosition(currentPage, cursor, AppUtils.getDaysBeforeBidDay(getApplicationContext()));
            ArrayList arrayList1 = (ArrayList) projectGroups.get("project_one");
            ArrayList arrayList2 = (ArrayList) projectGroups.get("project_except_one");
            boolean refresh = false;
            if (arrayList1 != null && !arrayList1.isEmpty()) {
                sendProjectReport(arrayList1);
                refresh = true;
            }
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                sendProjectReport(arrayList2);
                refresh = true;
            }
            // Stays false when neither group had projects, so the next onResume runs the report
            // loader again; after a report is sent it stays true and later resumes skip the
            // report.
            AppUtils.enabled = refresh;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Sets both flags and then goes through onBackPressed, so the result intent asks the
            // caller to show this project on the map.
            case R.id.action_show_on_map:
                showItemOnMap = true;
                showMapView = true;
                onBackPressed();
                break;
            case R.id.action_share:
                AppUtils.shareProjectInformation(getApplication(), currentPage);
                break;
            default:
                super.onOptionsItemSelected(menuItem);
                break;
        }
        // Returns true for every item, including those passed to the base class.
        return true;
    }

    @Override
    protected void onPause() {
        ProjectsPagerFragment.setReloadProjects(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_project_detail_view));
        ProjectsPagerFragment.setReloadProjects(true);
        AppUtils.ready = false;
        // The info loader reruns on every resume so newly unlocked fields show up.
        getLoaderManager().restartLoader(infoLoaderId, null, this);
        if (!AppUtils.enabled) {
            // Set before the restart so another resume before the load finishes does not start a
            // second report load.
            AppUtils.enabled = true;
            getLoaderManager().restartLoader(reportLoaderId, null, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Keys match the ones read in onCreate; the page index is saved so recreation reopens
            // the same project.
            outState.putBoolean("IsStatusUnlockViaFB", isStatusUnlocked());
            outState.putBoolean("IsTradesUnlockViaFB", isTradesUnlocked());
            outState.putBoolean("FirstRun", showDotsDescription);
            outState.putInt("CurrentIndexPositionForServer", currentPage);
        }
    }

    @Override
    public final void onUnlockRequested()
    {
        FragmentManager fragmentManager = getFragmentManager();
        // executePendingTransactions runs the show at once, so a quick second request finds the
        // tag and reuses the dialog instead of adding it twice.
        if (fragmentManager.findFragmentByTag("mUnlockInfoAboutProjects") == null) {
            unlockInfoFragment.show(fragmentManager, "mUnlockInfoAboutProjects");
            fragmentManager.executePendingTransactions();
        } else {
            fragmentManager.beginTransaction().show(unlockInfoFragment).commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final void onUnlockCancelled()
    {
        unlockInfoFragment.dismiss();
        AnalyticsHelper.setScreenName(getString(R.string.analytics_project_detail_view));
    }

    @Override
    public final void onOwnerContactUnlocked() {
        // Reloads the info cursor so the pager shows the contact data that is now unlocked.
        getLoaderManager().restartLoader(infoLoaderId, null, this);
    }

    @Override
    public final void onProjectTitleUnlocked()
    {
        // Same reload as for owner contact, for the now visible project title.
        getLoaderManager().restartLoader(infoLoaderId, null, this);
    }
}
