/*
 * Coordinates a map of projects, a list of the same projects and a sliding pager of project pages
 * with a footer whose shown child reflects search state. Four cursor loaders feed it: id 0 gives
 * the project cursor to the pager, list and map; id 1 sends project reports; ids 3 and 2 read the
 * enabled trade and type filters. Once both filter loaders have reported, the filters are joined
 * and a search starts at the map location. The pager slides by translationY between slideHeight
 * (collapsed) and 0 (expanded), and the footer and toolbar move in proportion. Static flags and
 * static helpers share dialog state, the online flag and push registration across instances.
 */
package com.galverix.dodgemaps.app.activities;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import analytics.AnalyticsHelper;
import app.purchase.BillingHelper;
import model.ProjectGroups;
import app.util.AppUtils;
import app.util.HttpHelper;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.communication.CommunicationService;
import com.galverix.dodgemaps.app.data.DetailedProjectInfoUris;
import com.galverix.dodgemaps.app.data.TradeFilterUris;
import com.galverix.dodgemaps.app.data.TypeFilterUris;
import com.galverix.dodgemaps.app.fragments.NavigationDrawerCallback;
import com.galverix.dodgemaps.app.fragments.NavigationDrawerFragment;
import com.galverix.dodgemaps.app.fragments.PageChangeListener;
import com.galverix.dodgemaps.app.fragments.ProjectMarker;
import com.galverix.dodgemaps.app.fragments.ProjectsListFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsMapCallback;
import com.galverix.dodgemaps.app.fragments.ProjectsMapFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsPageFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsPagerFragment;
import com.galverix.dodgemaps.app.fragments.ProjectsPageListener;
import com.galverix.dodgemaps.app.fragments.UnlockInfoAboutProjectsFragment;
import com.galverix.dodgemaps.app.fragments.UnlockInfoAboutProjectsListener;
import com.galverix.dodgemaps.app.fragments.WelcomeFragment;
import com.galverix.dodgemaps.app.service.GcmManager;
import com.galverix.dodgemaps.app.service.RegistrationCallback;
import com.google.android.maps.model.LatLng;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Activity that shows the projects map and list.
 */
public class MainActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, ProjectsPageListener, PageChangeListener,
        UnlockInfoAboutProjectsListener, NavigationDrawerCallback,
        ProjectsMapCallback {
    /**
     * Log tag used by this activity's debug and error output.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set when a loader 1 result is handled and cleared when a filter loader reports; passed to
     * the map fragment along with the project cursor.
     */
    static boolean projectsLoaded = false;
    /**
     * Set when a filter change that needs a data reload comes back from the request 103 result.
     */
    static boolean dataReloadRequested = false;
    /**
     * Besides setOnline/getOnline, onResume and onBackPressed store in it whether the user's
     * e-mail is missing while the extra projects are still locked.
     */
    static boolean online = true;

    /**
     * Flags for the error dialogs currently shown.
     */
    static boolean lostConnectionDialogShown = false;
    /**
     * Static, so one flag per dialog kind is shared by every instance; each show method checks its
     * flag to avoid duplicates, and onClick clears it.
     */
    static boolean noConnectionDialogShown = false;
    static boolean slowConnectionDialogShown = false;
    static boolean noAccountDialogShown = false;
    /**
     * Static callback handed to the GcmManager created in onCreate.
     */
    private static final RegistrationCallback operationListener = new RegistrationListener();

    private TextView infoText;
    /**
     * Primary naviation drawer.
     */
    NavigationDrawerFragment drawerFragment;
    // Handling Content Switching
    GestureDetector gestureDetector;
    private LinearLayout noProjectPanel;
    RelativeLayout dotsDescriptionPanel;
    private LinearLayout okDotsDescription;
    /** Registration for Push Notifications **/
    private GcmManager mGcmManager;
    /**
     * The two values displayMode can hold; toggleListMap flips between them.
     */
    private final int MAP_VIEW_MODE = 0;
    private final int LIST_VIEW_MODE = 1;
    /**
     * Preference key whose default of true marks the first run; onResume writes false after
     * showing the welcome dialog.
     */
    private final String firstRunKey = "firstrun";
    /**
     * Time for a full slide; partial slides get a share of it in proportion to the distance left.
     */
    private final int animationDurationMs = 250;
    private final int swipeDurationMs = 150;
    /**
     * Extra key under which the current display mode is passed to FiltersActivity.
     */
    private final String displayModeExtra = "DISPLAY_MODE";
    /** Current display mode. */
    private int displayMode = MAP_VIEW_MODE;

    /**
     * Chooses the analytics screen name: list mode gives the list view; in map mode an open pager
     * gives the detail view when the pager's reload flag is set and the summary view otherwise,
     * and a closed pager gives the map view. Nothing is sent in map mode while the pager fragment
     * is null.
     */
    private void trackScreenView() {
        if (LIST_VIEW_MODE == displayMode) {
            AnalyticsHelper.setScreenName(getString(R.string.analytics_project_list_view));
        } else {
            if (projectsPagerFragment != null) {
                if (projectsPagerFragment.isPagerShown()) {
                    if (ProjectsPagerFragment.isReloadProjects()) {
                        AnalyticsHelper
                                .setScreenName(getString(R.string.analytics_project_detail_view));
                    } else {
                        AnalyticsHelper
                                .setScreenName(getString(R.string.analytics_project_map_summary_view));
                    }
                } else {
                    AnalyticsHelper
                            .setScreenName(getString(R.string.analytics_projects_map_view));
                }
            }
        }
    }

    /**
     * Footer whose child index is an ErrorMessages constant minus one, as setFooterState uses it.
     */
    ViewAnimator footerSwitcher = null;
    private View footerShadow = null;
    private SharedPreferences preferences = null;
    ValueAnimator slideAnimator = null;
    private Button moreInfoButton = null;
    private ImageButton shareButton = null;
    private Button moreProjectsButton = null;
    RelativeLayout pagerContainer = null;
    /**
     * Pager, list and map fragments are found or created in onCreate; several methods use them
     * without a null check, so they must not run before onCreate.
     */
    ProjectsPagerFragment projectsPagerFragment = null;
    private ProjectsListFragment projectsListFragment = null;
    ProjectsMapFragment projectsMapFragment = null;
    /**
     * Pager translation when collapsed, computed in onCreate; the toggle and expand methods divide
     * by it, so it must not be zero.
     */
    int slideHeight;
    /**
     * Screen height minus status bar and action bar; fullHeight - translation gives the footer
     * shadow's bottom margin.
     */
    int fullHeight;
    /**
     * Footer child remembered when switching to the list.
     */
    private int lastDisplayedChild;

    /**
     * Position of pager.
     */
    int collapsedOffset = 0;
    boolean loadingPaused = false;

    /**
     * Slides the pager on its own only when the selected project needs unlocking.
     */
    final void autoSlide() {
        if (isUnlockRequired()) {
            toggleSlide();
        }
    }

    /**
     * Does nothing while an earlier slide animation is still running, so taps during a slide are
     * dropped.
     */
    final void toggleSlide() {
        if (slideAnimator == null || !slideAnimator.isStarted()) {
            int position = (int) pagerContainer.getTranslationY();
            long duration;

            // Is the position near the top?
            if (position < slideHeight / 2) {
                // Example with slideHeight 800: from position 300 (below 400) it animates down to
                // 800 in (800-300)*250/800 = 156 ms; from 600 it animates up to 0 in 600*250/800 =
                // 187 ms. The long cast keeps the product from overflowing an int.
                slideAnimator = ValueAnimator.ofInt(position, slideHeight);
                duration = (slideHeight - position) * (long) animationDurationMs
                        / slideHeight;
            } else {
                slideAnimator = ValueAnimator.ofInt(position, 0);
                duration = position * (long) animationDurationMs / slideHeight;
            }

            // Starts the animation with immediate set to true, which applySlidePosition uses to
            // apply only the final collapsed position.
            animateTranslation(duration, true);
        }
    }

    /**
     * Determine if the unlock overlay should be shown based on the selected
     * position.
     */
    final boolean isUnlockRequired() {
        // A selectedPosition of -1 means nothing is selected, so no unlock is needed; a missing
        // marker for the position also gives false.
        if ((selectedPosition >= 0) && (projectsMapFragment != null)) {
            ProjectMarker marker = projectsMapFragment
                    .getMarker(selectedPosition);
            return ((marker != null) && isBeyondUnlockWindow(marker));
        } else {
            return false;
        }
    }

    /**
     * Swaps the visible fragment between the map and the list, records the choice in analytics,
     * then updates the empty view, footer, options menu and screen name.
     */
    private void toggleListMap() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (displayMode == MAP_VIEW_MODE) {
            displayMode = LIST_VIEW_MODE;
            // Switch from the map to the list
            fragmentManager.beginTransaction().hide(projectsMapFragment)
                    .show(projectsListFragment).commit();
            // Track list selection event
            AnalyticsHelper.sendEvent(R.string.analytics_main_list_selection_category,
                    R.string.analytics_main_view_selection_action, null);
            // When the footer shows the no-projects child, the default child is remembered in its
            // place.
            if (footerSwitcher.getDisplayedChild() == ErrorMessages.NO_PROJECTS - 1) {
                lastDisplayedChild = ErrorMessages.DEFAULT - 1;
            } else {
                lastDisplayedChild = footerSwitcher.getDisplayedChild();
            }
        } else {
            displayMode = MAP_VIEW_MODE;
            // Switch from the list to the map
            projectsMapFragment.focusMarker(selectedPosition);
            fragmentManager.beginTransaction().hide(projectsListFragment)
                    .show(projectsMapFragment).commit();
            // Track map selection event
            AnalyticsHelper.sendEvent(R.string.analytics_main_map_selection_category,
                    R.string.analytics_main_view_selection_action, null);
        }

        // Show the empty view when there are no projects
        if (projectCount == 0) {
            // The list's empty view is shown only when the last project load found nothing.
            projectsListFragment.setEmptyViewVisible(true);
        } else {
            // With projects, the footer shows the more-projects state while the user's e-mail is
            // missing and the extra projects are locked, and the default state otherwise.
            projectsListFragment.setEmptyViewVisible(false);
            setFooterState((AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked()) ? ErrorMessages.MORE_PROJECTS : ErrorMessages.DEFAULT);
        }
        // Makes onPrepareOptionsMenu run again so the toggle icon matches the new mode.
        invalidateOptionsMenu();
        trackScreenView();
    }

    /**
     * Toolbar with menu items.
     */
    Toolbar animatedToolbar = null;
    /**
     * Heights in pixels from resources, read in onCreate and used to move the toolbar and footer
     * during slides.
     */
    int actionBarHeight = 0;
    int footerHeight = 0;
    /**
     * Index of the selected project in the map's markers; -1 means none.
     */
    int selectedPosition = -1;
    /**
     * Row count of the last project cursor from loader 0; 0 when that cursor was null.
     */
    private int projectCount = 0;

    /**
     * Puts the More Info button back at the parent's right edge: value 0 clears CENTER_IN_PARENT
     * and -1 (RelativeLayout.TRUE) sets ALIGN_PARENT_RIGHT, the reverse of the unlock layout in
     * updateMoreInfoButton.
     */
    private void resetMoreInfoLayout() {
        if (moreInfoButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreInfoButton
                    .getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            moreInfoButton.setLayoutParams(params);
        }
    }

    /**
     * Synchronized on the activity, like moveCameraTo, so a camera move cannot reset pendingCount
     * in the middle of a filter result. Each loader id has its own branch; a null cursor for id 1,
     * 2 or 3 is ignored.
     */
    private synchronized void handleLoadResult(Loader loader,
            Cursor data) {
        ArrayList projectOne;
        ArrayList projectExceptOne;
        if (loader.getId() == 0) {
            // Reset first so a null cursor counts as no projects.
            projectCount = 0;
            if (data != null) {
                projectsPagerFragment.setCursor(data);
                projectsListFragment.setCursor(data);
                // Once a project cursor arrives firstLoad is false, which stops onResume from
                // restarting loader 0 for a pending unlock.
                this.firstLoad = false;
                projectCount = data.getCount();
                projectsMapFragment.setCursor(data, projectsLoaded);
            }
            // Show the empty view in list mode when there are no projects
            if (LIST_VIEW_MODE == displayMode && projectsListFragment != null) {
                // Example: a cursor of 0 rows in list mode shows the empty view; 5 rows hide it.
                projectsListFragment.setEmptyViewVisible(projectCount != 0 ? false
                        : true);
            }
        } else if (1 == loader.getId()
                && data != null) {
            // Loader 1 splits the rows around currentPage using the allowed days before bid day,
            // then sends each non-empty group as its own report.
            MainActivity.projectsLoaded = true;
            boolean isProjectReportExist = false;
            ProjectGroups mapProjects = AppUtils.splitProjectsAroundPosition(
                    currentPage, data, AppUtils
                            .getDaysBeforeBidDay(getApplicationContext()));
            projectOne = (ArrayList) mapProjects.get("project_one");
            projectExceptOne = (ArrayList) mapProjects
                    .get("project_except_one");

            if (projectOne != null && !projectOne.isEmpty()) {
                sendProjectReport(projectOne);
                isProjectReportExist = true;
            }
            if (projectExceptOne != null && !projectExceptOne.isEmpty()) {
                sendProjectReport(projectExceptOne);
                isProjectReportExist = true;
            }
            // Records whether any report went out; expandPanel restarts loader 1 when this is
            // false.
            AppUtils.enabled = isProjectReportExist;
        } else if (3 == loader.getId()
                || 2 == loader.getId()) {
            MainActivity.projectsLoaded = false;
            // Each filter loader made in onCreateLoader adds one to pendingCount, and each result
            // removes one, never going below zero. Example: moveCameraTo sets 0 and restarts
            // loaders 3 and 2, giving 2; the first result leaves 1, the second 0.
            if (--pendingCount < 0) {
                pendingCount = 0;
            }

            // An empty or null filter cursor leaves the filter as it was and starts no search,
            // even when it is the last result expected.
            if (data != null && data.moveToFirst()) {
                StringBuilder names = new StringBuilder();
                do {
                    if (names.length() > 0) {
                        names.append("|");
                    }
                    // Column 1 of each row is joined with "|", so rows A and B give "A|B".
                    names.append(data.getString(1));
                } while (data.moveToNext());

                // Apply the extended project filter
                if (3 == loader.getId()) {
                    tradeFilter = names.toString();
                } else if (2 == loader.getId()) {
                    typeFilter = names.toString();
                }
                // The search waits until both filter loaders have reported and the map has a
                // location; old markers are cleared first so they are not mixed with new ones.
                if ((pendingCount == 0) && (projectsMapFragment != null)) {
                    location = projectsMapFragment.getLocation();
                    if (location != null) {
                        projectsMapFragment.clearMarkers();
                        startProjectSearch(location.latitude, location.longitude);
                    }
                }
            }
        }
    }

    /**
     * Asks CommunicationService to send a report for the given project list, which travels as an
     * intent extra.
     */
    private void sendProjectReport(ArrayList projectOne) {
        Intent mIntent = new Intent(this, CommunicationService.class);
        mIntent.setAction("com.galverix.dodgemaps.app.communication.ACTION_PROJECT_REPORT");
        mIntent.putExtra(
                "com.galverix.dodgemaps.app.communication.project_report.report_number",
                projectOne);
        this.startService(mIntent);
    }

    /**
     * Registers the device for push notifications when they are enabled.
     */
    static void registerForPushNotifications(String registrationId) {
        Context context = DodgeApp.getAppContext();
        if (context.getSharedPreferences("com.galverix.dodgemaps.app", 0).getBoolean("pushnotification", true)) {
            Intent intent = new Intent(context, CommunicationService.class);
            intent.setAction("com.galverix.dodgemaps.app.communication.ACTION_REGISTER_GCM");
            intent.putExtra("com.galverix.dodgemaps.app.communication.register.registration_id",
                    registrationId);
            intent.putExtra("com.galverix.dodgemaps.app.communication.register.device_id",
                    ((TelephonyManager) context.getSystemService("phone")).getDeviceId());
            intent.putExtra("com.galverix.dodgemaps.app.communication.register.platform", "ANDROID");
            context.startService(intent);
        }
    }

    /**
     * Treats marker.projectId as a millisecond time, takes off today's millis and divides by
     * 86,400,000 ms per day to get whole days, truncating. Example: 10.9 days ahead gives 10,
     * which is beyond an allowance of 7, so unlocking is required. A ParseException is logged and
     * gives false.
     */
    private boolean isBeyondUnlockWindow(ProjectMarker marker) {
        boolean unlcokRequired = false;
        try {
            if (marker != null) {
                long timeLeft = (marker.projectId - HttpHelper.getTodayMillis())
                        / (24 * 60 * 60 * 1000);
                long allowedDays = AppUtils
                        .getDaysBeforeBidDay(getApplicationContext());

                Log.d(TAG, "timeLeft = " + timeLeft
                        + " allowedDaysBeforeBidDay = " + allowedDays);
                if (timeLeft > allowedDays) {
                    unlcokRequired = true;
                }
            }
        } catch (ParseException e) {
            Log.e(TAG, "ParseException", e);
        }

        return unlcokRequired;
    }

    public static void setOnline(boolean isOnline) {
        MainActivity.online = isOnline;
    }

    /**
     * Applies an unlock choice. MORE_PROJECTS marks the extra projects unlocked, clears data and
     * searches again at the last location. Any other choice acts on the pager's current page and
     * needs at least one page.
     */
    private void handleUnlockChoice(int selectedId) {
        if (selectedId == ProfileMode.MORE_PROJECTS) // 30 more projects
        {
            setMoreProjectsUnlocked(true);
            unlockRequested = false;
            // Setting firstLoad again lets onResume reload the project cursor after this new
            // search.
            firstLoad = true;
            AppUtils.clearAllData();
            if (location != null) {
                startProjectSearch(location.latitude, location.longitude);
                setFooterState(ErrorMessages.SEARCHING);
            }
        } else if (projectsPagerFragment.getAdapter().getCount() > 0) {
            // Gets the page fragment for the pager's current item from the adapter.
            ProjectsPageFragment page = (ProjectsPageFragment) projectsPagerFragment
                    .getAdapter().instantiateItem(projectsPagerFragment.getPager(), projectsPagerFragment.getPager().getCurrentItem());
            int unlockStage = page.getStage();

            if (selectedId == ProfileMode.PROJECT_STATUS) { // Project
                // Status
                page.unlockProjectStatus();
                AppUtils.showToast(this, this
                        .getString(R.string.share_to_unlock_project_status_toast));
                // Each unlock lowers the page stage by one. Example: stage 2 and Project Status
                // chosen gives 1; with a complete profile the trades are unlocked too, the stage
                // set to 0 and the pager refreshed.
                unlockStage--;
                page.setStage(unlockStage);
                if (unlockStage == 1
                        && !AppUtils
                        .isUserInfoIncomplete(this)) { // profile
                    page.unlockTrades();
                    AppUtils.showToast(this, this
                            .getString(R.string.share_to_unlock_trades_toast));
                    page.setStage(0);
                    projectsPagerFragment.refresh();
                }
            } else if (selectedId == ProfileMode.TRADES) { // Trades
                page.unlockTrades();
                AppUtils.showToast(this, this
                        .getString(R.string.share_to_unlock_trades_toast));
                // Same rule as the Project Status branch with the two unlocks swapped.
                unlockStage--;
                page.setStage(unlockStage);
                if (unlockStage == 1
                        && !AppUtils
                        .isUserInfoIncomplete(this)) { // profile
                    page.unlockProjectStatus();
                    AppUtils.showToast(this, this
                            .getString(R.string.share_to_unlock_project_status_toast));
                    page.setStage(0);
                    projectsPagerFragment.refresh();
                }
            }
        }
    }

    /**
     * Places the footer shadow, whose height comes from the shadow dimension. A non-zero margin
     * anchors it to the parent bottom and raises it by that amount; zero puts it right above the
     * footer. Example: fullHeight 1680 and translation 933 give a margin of 747.
     */
    final void setFooterMargin(int marginBottom) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(
                        R.dimen.actionbar_shadow_height));
        if (marginBottom != 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.addRule(RelativeLayout.ABOVE, R.id.footer);
        }
        params.setMargins(0, 0, 0, marginBottom);
        footerShadow.setLayoutParams(params);
    }

    /**
     * True until a project cursor arrives; set again by the MORE_PROJECTS choice.
     */
    private boolean firstLoad = true;
    /**
     * Set from a request 103 result; onResume then toggles the view once and clears it.
     */
    private boolean showMapOnResume = false;

    /**
     * Swipe listener.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(
            this);
    /**
     * Handles panel swiping.
     */
    private final View.OnTouchListener touchListener = new SlideTouchListener(this);

    /**
     * More info click listener.
     */
    private final View.OnClickListener moreInfoClickListener = new ActionClickListener(this);

    /**
     * Toggle panel state when the More Info button is pressed.
     */
    private final View.OnClickListener toggleClickListener = new CollapseClickListener(this);

    /**
     * Set as the navigation click listener of the detail toolbar in onCreate.
     */
    private final View.OnClickListener toolbarListener = new RefreshClickListener(this);

    /**
     * Share click listener.
     */
    private final View.OnClickListener shareClickListener = new ShareClickListener(this);

    /**
     * More projects click listener.
     */
    private final View.OnClickListener moreProjectsClickListener = new ModeClickListener(this);

    /**
     * Attached to the no-projects panel in onCreate.
     */
    private final View.OnClickListener noProjectClickListener = new FilterActionClickListener(this);

    /**
     * UnlockInfoAboutProjectsFragment object.
     */
    UnlockInfoAboutProjectsFragment unlockInfoFragment = new UnlockInfoAboutProjectsFragment();
    /**
     * Set by markUnlockRequested and cleared by the MORE_PROJECTS choice; onResume reloads
     * projects while it and firstLoad are both true.
     */
    boolean unlockRequested = false;

    /**
     * Receive reload notifications from the communications service.
     */
    private final MainActivityReceiver reloadReceiver = new MainActivityReceiver(this);

    // Dialogs for error messages on connection
    AlertDialog lostConnectionDialog = null;
    AlertDialog noConnectionDialog = null;
    AlertDialog slowConnectionDialog = null;
    AlertDialog noAccountDialog = null;

    /**
     * Always returns true after setting the flag.
     */
    static boolean markUnlockRequested(MainActivity activity) {
        activity.unlockRequested = true;
        return true;
    }

    /**
     * Callback used by the map fragment when the user selects a pin.
     */
    @Override
    public final void selectMarker(int position) {
        // The summary footer state shows the pager, so it is set before the page is shown.
        if (projectsPagerFragment.isSummaryShown()) {
            setFooterState(ErrorMessages.PROJECT_SUMMARY);
            AnalyticsHelper.setScreenName(getString(R.string.analytics_project_map_summary_view));
        }

        // Selects the position, which refreshes the More Info button, then opens its page and
        // slides only when unlock is needed. The footer margin fullHeight - collapsedOffset keeps
        // the shadow above the collapsed pager.
        setSelectedPosition(position);
        projectsPagerFragment.showPage(position, true);
        autoSlide();
        int newFooterMargin = fullHeight - collapsedOffset;
        setFooterMargin(newFooterMargin);
    }

    @Override
    public final void onPageSelected(int position) {
        // The map follows pager swipes only when in map mode with the pager collapsed, or when the
        // new page needs unlocking.
        if ((displayMode == MAP_VIEW_MODE && collapsedOffset == slideHeight)
                || isUnlockRequired()) {
            projectsMapFragment.focusMarker(position);
        }
        setSelectedPosition(position);
        autoSlide();
    }

    /**
     * Every selection change goes through here so the More Info button matches the selected
     * marker.
     */
    private void setSelectedPosition(int position) {
        selectedPosition = position;
        updateMoreInfoButton();
    }

    /**
     * Shows the unlock dialog when the selected project requires it.
     */
    static boolean showUnlockIfRequired(MainActivity activity) {
        // Returns whether the unlock dialog was requested for the current selection.
        boolean shown;
        if (activity.isUnlockRequired()) {
            activity.onUnlockRequested();
            shown = true;
        } else {
            shown = false;
        }
        return shown;
    }

    @Override
    public final void onNavigationClosed() {
        trackScreenView();
    }

    @Override
    public final void onMapReady() {
        // Acts only once the map reports it is done; it resets the footer and hides an open pager.
        // The selection is cleared only in the default branch.
        if (projectsMapFragment.isDone()) {
            setFooterMargin(0);
            if (AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked()) {
                setFooterState(ErrorMessages.MORE_PROJECTS);
            } else {
                setFooterState(ErrorMessages.DEFAULT);
                selectedPosition = -1;
            }
            if (projectsPagerFragment.isPagerShown()) {
                getSupportFragmentManager().beginTransaction().hide(projectsPagerFragment)
                        .commit();
                projectsMapFragment.refreshMarkers();
                AnalyticsHelper.setScreenName(getString(R.string.analytics_projects_map_view));
            }
        }
    }

    @Override
    public final synchronized void moveCameraTo(LatLng location) {
        // Stores the new location in the static field that the filter branch of handleLoadResult
        // reads, resets pendingCount and reloads both filters; the project search starts once both
        // have reported.
        MainActivity.location = location;
        setFooterState(ErrorMessages.SEARCHING);

        AppUtils.clearAllData();
        pendingCount = 0;
        getLoaderManager().restartLoader(3, null, this);
        getLoaderManager().restartLoader(2, null, this);
    }

    @Override
    public final void showLoading() {
        setFooterState(ErrorMessages.LOADING);
    }

    public static boolean getOnline() {
        return online;
    }

    @Override
    public final void onMarkersLoaded() {
        // Runs only while the map is not done. Example: 9 projects use the "less than 10" text, 10
        // use the "more than 10" text, and 0 leaves the default footer.
        if (!projectsMapFragment.isDone()) {

            if (projectCount > 0 && projectCount <= 9) {
                // change text
                infoText.setText(getResources()
                        .getString(
                                R.string.map_projects_displaying_less_10,
                                projectCount));
                setFooterState(ErrorMessages.PROJECTS_FOUND);
            } else if (projectCount > 9) {
                // change text
                infoText.setText(getResources()
                        .getString(
                                R.string.map_projects_displaying_more_10,
                                projectCount));
                setFooterState(ErrorMessages.PROJECTS_FOUND);
            } else {
                setFooterState(ErrorMessages.DEFAULT);
            }
            selectedPosition = -1;
        }
    }

    @Override
    public final void fitAllMarkers() {
        // On first run the dots description takes the footer's place until it is closed.
        if (showDotsDescription) {
            dotsDescriptionPanel.setVisibility(View.VISIBLE);
            footerSwitcher.setVisibility(View.INVISIBLE);
        }

        if ((AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked())) {
            setFooterState(ErrorMessages.MORE_PROJECTS);
        } else {
            setFooterState(ErrorMessages.DEFAULT);
        }

        // No projects overrides whichever state was just set.
        if (projectCount == 0) {
            setFooterState(ErrorMessages.NO_PROJECTS);
        }
    }

    @Override
    public final void onUnlockRequested() {
        // Uses the framework fragment manager and the tag to tell whether the dialog is already
        // added; executePendingTransactions applies the show at once rather than later.
        if (this.getFragmentManager()
                .findFragmentByTag("mUnlockInfoAboutProjects") == null) {

            unlockInfoFragment.show(this.getFragmentManager(),
                    "mUnlockInfoAboutProjects");
            this.getFragmentManager().executePendingTransactions();
        } else {
            // then show it
            this.getFragmentManager().beginTransaction()
                    .show(unlockInfoFragment).commit();
            this.getFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public final void onUnlockCancelled() {
        unlockInfoFragment.dismiss();
        trackScreenView();
    }

    @Override
    public final void onUnlockOptionSelected(int selection) {
        Log.d(TAG, "Selected button = " + selection);

        // Choices 1, 2 and 3 map to the 7, 14 and 30 day products; any other value leaves sku
        // empty and only dismisses the dialog.
        String sku = "";
        switch (selection) {
            case 1:
                sku = "dodgemaps.unlock.project.7days";
                break;
            case 2:
                sku = "dodgemaps.unlock.project.14days";
                break;
            case 3:
                sku = "dodgemaps.unlock.project.30days";
                break;
            default:
                break;
        }

        if (!sku.isEmpty()) {
            AnalyticsHelper.sendEvent(R.string.analytics_purchase_title_category,
                    R.string.analytics_purchase_action, null);
            // Purchase exceptions are caught and only logged, so a failed start leaves the dialog
            // open.
            try {
                BillingHelper.getInstance().purchase(this, sku,
                        new SyncCallback(this, sku), "");
            } catch (Exception e) {
                Log.d(TAG, "Exception in doPurchase: BillingHelper.GetHelper().MakePurchase");
            }
        } else {
            // The user selected neither button
            unlockInfoFragment.dismiss();
        }
    }

    /**
     * Picks its direction and duration as toggleSlide does, but also re-runs loader 1 when no
     * report was sent last time and focuses the selected marker. Passing immediate as false lets
     * every animated value move the panel.
     */
    protected final void expandPanel() {
        if (slideAnimator == null || !slideAnimator.isStarted()) {
            int position = (int) pagerContainer.getTranslationY();
            long duration;

            // Is the position near the top?
            if (position < slideHeight / 2) {
                slideAnimator = ValueAnimator.ofInt(position, slideHeight);
                duration = (slideHeight - position) * (long) animationDurationMs
                        / slideHeight;
            } else {
                slideAnimator = ValueAnimator.ofInt(position, 0);
                duration = position * (long) animationDurationMs / slideHeight;
            }

            if(!AppUtils.enabled) {
                AppUtils.enabled = true;
                getLoaderManager().restartLoader(1,
                        null, this);
            }

            if(projectsMapFragment != null) {
                projectsMapFragment.focusMarker(selectedPosition);
            }

            animateTranslation(duration, false);

        }
    }

    /**
     * slideAnimator must already be created for this slide; each call adds a listener to that new
     * animator and starts it.
     */
    protected final void animateTranslation(long duration, boolean immediate) {
        slideAnimator.setDuration(duration);
        slideAnimator
                .addUpdateListener(new SlideAnimationListener(this, immediate));
        slideAnimator.start();
    }

    /**
     * Moves the pager panel, the footer and the toolbar to the given panel
     * position.
     */
    static void applySlidePosition(MainActivity activity, int position, boolean immediate) {
        // With immediate set, values between the ends are skipped and only the collapsed end is
        // applied; otherwise every value moves the panel. Example: slideHeight 800 and position
        // 400 give fraction 0.5, so the footer moves down half its height and the toolbar is half
        // hidden.
        if (!immediate || position == activity.slideHeight) {
            activity.pagerContainer.setTranslationY(position);
            activity.setFooterMargin(activity.fullHeight - position);
            float fraction = (float) position / activity.slideHeight;
            if (activity.footerSwitcher != null) {
                activity.footerSwitcher.setTranslationY(activity.footerHeight
                        - activity.footerHeight * fraction);
            }
            activity.animatedToolbar.setTranslationY(-fraction * activity.actionBarHeight);
            // When fully expanded, pager scrolling is locked and the drawer disabled. When fully
            // collapsed, the marker is refocused and the drawer and scrolling unlocked.
            if (position == 0) {
                activity.projectsPagerFragment.setScrollLocked(true);
                activity.drawerFragment.lockDrawer();
            } else if (position == activity.slideHeight) {
                if (activity.projectsMapFragment != null) {
                    activity.projectsMapFragment.focusMarker(activity.selectedPosition);
                }
                activity.drawerFragment.unlockDrawer();
                activity.projectsPagerFragment.setScrollLocked(false);
            }
        }
        // Runs on every call, even when the position was skipped.
        activity.updateMoreInfoButton();
    }

    protected float dragOffset = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
                + data);
        // A footer state found here is only stored; onResume applies it once the activity is back
        // in front.
        int pendingFooterState = ErrorMessages.DEFAULT;
        // Request 101 is the filter screen opened from the options menu; a successful result
        // reloads the map location.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult handled by FiltersActivity.");
            if (projectsMapFragment != null) {
                projectsMapFragment.reloadLocation();
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) { // handle
            // User
            // profile change
            if (data != null) {
                @SuppressWarnings("ConstantConditions") boolean dataReloadRequired = data.getBooleanExtra(
                        "DataReload", false);
                if (dataReloadRequired) {
                    if (projectsMapFragment != null) {
                        projectsMapFragment.reloadLocation();
                    }
                }
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) { // handle
            // Filter
            // Changes
            if (data != null) {
                @SuppressWarnings("ConstantConditions") boolean dataReloadRequired = data.getBooleanExtra("DataReload", false);
                if (dataReloadRequired) {
                    // Markers are cleared before the search so old pins do not stay with the new
                    // results.
                    dataReloadRequested = true;
                    if (projectsMapFragment != null) {
                        projectsMapFragment.clearMarkers();
                    }
                    if (location != null) {
                        startProjectSearch(location.latitude, location.longitude);
                        pendingFooterState = ErrorMessages.SEARCHING;
                    }
                }
                showMapOnResume = data.getBooleanExtra("isShowMapView", true);
                // "Show on map": toggleListMap then focuses the project shown in the details.
                selectedPosition = data.getIntExtra("itemToShow", selectedPosition);
            }
        } else if (BillingHelper.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by BillingHelper.");
        } else {
            Log.d(TAG, "onActivityResult not handled...");
        }

        if (ErrorMessages.DEFAULT != pendingFooterState) {
            this.pendingFooterState = pendingFooterState;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With the pager open, back collapses it at once without animation: toolbar hidden, pager
        // at slideHeight, footer back in place, shadow above the footer, drawer unlocked. With no
        // pager shown, back behaves as usual.
        if (!(projectsPagerFragment == null || !projectsPagerFragment
                .isPagerShown())) {
            animatedToolbar.setTranslationY(-actionBarHeight);
            pagerContainer.setTranslationY(slideHeight);
            collapsedOffset = slideHeight;
            footerSwitcher.setTranslationY(0);
            setFooterMargin(0);
            drawerFragment.unlockDrawer();
            projectsMapFragment.refreshMarkers();
            boolean userMissing = (AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked());
            // online is reused here to hold whether the user's e-mail is missing without the 30 more
            // projects unlocked. A change clears data and reloads the location, otherwise only the
            // footer state is refreshed.
            if (online != userMissing) {
                online = userMissing;
                AppUtils.clearAllData();
                if (projectsMapFragment != null) {
                    projectsMapFragment.reloadLocation();
                }
            } else {
                if (online) {
                    setFooterState(ErrorMessages.MORE_PROJECTS);
                } else {
                    setFooterState(ErrorMessages.DEFAULT);
                }
            }
            AnalyticsHelper.setScreenName(getString(R.string.analytics_projects_map_view));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dismisses every error dialog shown and clears its static flag. It ignores the view, so
     * onDestroy calls it with null.
     */
    @Override
    public void onClick(View v) {
        // Close any error dialog that is shown
        if (lostConnectionDialog != null) {
            lostConnectionDialog.dismiss();
            lostConnectionDialog = null;
            lostConnectionDialogShown = false;
        }
        if (noConnectionDialog != null) {
            noConnectionDialog.dismiss();
            noConnectionDialog = null;
            noConnectionDialogShown = false;
        }
        if (slowConnectionDialog != null) {
            slowConnectionDialog.dismiss();
            slowConnectionDialog = null;
            slowConnectionDialogShown = false;
        }

        if (noAccountDialog != null) {
            noAccountDialog.dismiss();
            noAccountDialog = null;
            noAccountDialogShown = false;
        }
    }

    /**
     * The static flag keeps a second dialog of this kind from opening while one is shown, even
     * from another instance.
     */
    static void showNoAccountDialog(MainActivity activity) {
        if (!noAccountDialogShown) {
            activity.noAccountDialog = AppUtils.createNoSelectedItemsDialog(activity, activity,
                    activity.getResources().getString(R.string.dialog_no_google_account_title),
                    activity.getResources().getString(R.string.dialog_no_google_account_description));
            activity.noAccountDialog.show();
            noAccountDialogShown = true;
        }
    }

    /**
     * Same duplicate rule as the other dialog helpers; cleared by onClick.
     */
    static void showNoConnectionDialog(MainActivity activity) {
        if (!noConnectionDialogShown) {
            activity.noConnectionDialog = AppUtils.createNoConnectionDialog(activity, activity,
                    activity.getString(R.string.no_connection_cant_connect),
                    activity.getString(R.string.no_connection_description));
            activity.noConnectionDialog.show();
            noConnectionDialogShown = true;
        }
    }

    /**
     * Uses the no-connection dialog builder with the slow-connection texts.
     */
    static void showSlowConnectionDialog(MainActivity activity) {
        if (!slowConnectionDialogShown) {
            activity.slowConnectionDialog = AppUtils.createNoConnectionDialog(activity, activity,
                    activity.getString(R.string.slow_connection_title),
                    activity.getString(R.string.slow_connection_description));
            activity.slowConnectionDialog.show();
            slowConnectionDialogShown = true;
        }
    }

    /**
     * Uses the no-selected-items dialog builder with the lost-connection texts.
     */
    static void showLostConnectionDialog(MainActivity activity) {
        if (!lostConnectionDialogShown) {
            activity.lostConnectionDialog = AppUtils.createNoSelectedItemsDialog(activity, activity,
                    activity.getResources().getString(R.string.dialog_lost_connection_title),
                    activity.getResources().getString(R.string.dialog_lost_connection_description));
            activity.lostConnectionDialog.show();
            lostConnectionDialogShown = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored flags win over the defaults. FirstRun restores showDotsDescription, which shows
        // the dots description instead of the footer.
        super.onCreate(savedInstanceState);
        // Restored flags win over the defaults. FirstRun restores showDotsDescription, which shows
        // the dots description instead of the footer.
        if (savedInstanceState != null) {
            setMoreProjectsUnlocked(savedInstanceState
                    .getBoolean("IsShow30MoreProjectsUnlockViaFB", false));
            setStatusUnlocked(savedInstanceState
                    .getBoolean("IsStatusUnlockViaFB", false));
            setTradesUnlocked(savedInstanceState
                    .getBoolean("IsTradesUnlockViaFB", false));
            showDotsDescription = savedInstanceState
                    .getBoolean("FirstRun", false);
        } else {
            setMoreProjectsUnlocked(false);
            setStatusUnlocked(false);
            setTradesUnlocked(false);
        }
        // Set our content view
        setContentView(R.layout.activity_map);

        // Setup our toolbar
        super.setupToolbar();

        // Setup our navigation menu
        drawerFragment = (NavigationDrawerFragment) this.getFragmentManager()
                .findFragmentById(R.id.navigationDrawer);
        // The drawer is set up on every creation, including when the state is restored.
        drawerFragment.setUp((DrawerLayout) findViewById(R.id.drawerLayout));

        // The pager container is the view that slides; the heights below decide how far.
        pagerContainer = (RelativeLayout) findViewById(R.id.pagerFragmentContainer);

        // Compute the panel heights from the screen size
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int statusBarHeight = 0;
        // The status bar height is looked up by name among the platform's resources and stays 0
        // when not found.
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        actionBarHeight = getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_default_height_material);
        footerHeight = getResources().getDimensionPixelSize(
                R.dimen.details_screen_footer_view_height);

        int basicRowHeight = getResources().getDimensionPixelSize(
                R.dimen.details_screen_basic_row_height);
        int basicSwitcherHeight = getResources().getDimensionPixelSize(
                R.dimen.details_screen_basic_switcher_height);
        int dividerHeight = getResources().getDimensionPixelSize(
                R.dimen.common_divider_height);
        int bottomDividerHeight = getResources().getDimensionPixelSize(
                R.dimen.details_screen_divider_margin_bottom);

        // Example: screen 1920, status bar 72, action bar 168, four rows of 120, switcher 96,
        // footer 144, divider 3 and bottom margin 24 give slideHeight 933 and fullHeight 1680.
        slideHeight = metrics.heightPixels - statusBarHeight - actionBarHeight
                - basicRowHeight * 4 - basicSwitcherHeight - footerHeight
                - dividerHeight - bottomDividerHeight;
        fullHeight = metrics.heightPixels - statusBarHeight - actionBarHeight;
        collapsedOffset = slideHeight;
        // The pager starts collapsed, matching collapsedOffset.
        pagerContainer.setTranslationY(slideHeight);

        animatedToolbar = (Toolbar) findViewById(R.id.animatedToolbar);
        animatedToolbar.inflateMenu(R.menu.detailed_info);
        animatedToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        animatedToolbar.setNavigationOnClickListener(toolbarListener);
        animatedToolbar.setTitle(R.string.project_details_title);
        // The detail toolbar starts hidden above the screen and slides in as the pager expands.
        animatedToolbar.setTranslationY(-actionBarHeight);
        animatedToolbar
                .setOnMenuItemClickListener(new MenuItemListener(this));

        footerSwitcher = (ViewAnimator) findViewById(R.id.footer);

        projectsPagerFragment = (ProjectsPagerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.pagerFragment);
        projectsPagerFragment.setSelectionListener(this);
        projectsPagerFragment.setScrollLocked(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        projectsMapFragment = (ProjectsMapFragment) fm
                .findFragmentById(R.id.mapContainer);
        // After recreation the fragment manager already holds the map and list fragments, so new
        // ones are made only when missing.
        if (projectsMapFragment == null) {
            projectsMapFragment = ProjectsMapFragment.newInstance();
            ft.add(R.id.mapContainer, projectsMapFragment);
        }
        projectsMapFragment.setListener(this);

        projectsListFragment = (ProjectsListFragment) fm
                .findFragmentById(R.id.listContainer);
        if (projectsListFragment == null) {
            projectsListFragment = ProjectsListFragment.newInstance();
            ft.add(R.id.listContainer, projectsListFragment);
        }
        // Starts in map mode: map shown, list and pager hidden.
        ft.show(projectsMapFragment).hide(projectsListFragment)
                .hide(projectsPagerFragment).commit();

        preferences = getSharedPreferences("com.galverix.dodgemaps.app", 0);

        moreInfoButton = (Button) findViewById(R.id.moreInfo);
        moreInfoButton.setOnClickListener(toggleClickListener);

        // Share button
        shareButton = (ImageButton) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(shareClickListener);

        // Show more projects
        moreProjectsButton = (Button) findViewById(R.id.moreProjects);
        moreProjectsButton.setOnClickListener(moreProjectsClickListener);
        noProjectPanel = (LinearLayout) findViewById(R.id.llOkNoProject);
        noProjectPanel.setOnClickListener(noProjectClickListener);
        dotsDescriptionPanel = (RelativeLayout) findViewById(R.id.dotsDescriptionPanel);
        dotsDescriptionPanel.setVisibility(View.GONE);
        okDotsDescription = (LinearLayout) findViewById(R.id.okDotsDescription);
        okDotsDescription
                .setOnClickListener(new CloseClickListener(this));
        infoText = (TextView) findViewById(R.id.displayingInfoMessage);
        // Projects found switcher view
        View border = findViewById(R.id.projectsSwitcherView);
        border.setOnClickListener(toggleClickListener);
        gestureDetector = new GestureDetector(this, gestureListener);
        border.setOnTouchListener(touchListener);

        // Clears stored data, listens for the service's broadcasts and loads both filters, which
        // leads to the first search.
        AppUtils.clearAllData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galverix.dodgemaps.app.communication.ACTION_OPERATION_COMPLETED");
        filter.addAction("com.galverix.dodgemaps.app.activity.ACTION_OPERATION_RELOAD_PROJECTS");
        registerReceiver(reloadReceiver, filter, null, null);
        getLoaderManager().restartLoader(3, null, this);
        getLoaderManager().restartLoader(2, null, this);
        footerShadow = findViewById(R.id.footer_shadow);

        // Registers for push messages; the static listener receives the outcome.
        mGcmManager = new GcmManager();
        mGcmManager.setCallback(operationListener);
        mGcmManager.register();

    }

    /**
     * Creates the loader for each id used here; any other id returns null. Filter loaders select
     * only enabled rows and add one to pendingCount each.
     */
    @Override
    public Loader onCreateLoader(int id,
            Bundle args) {
        CursorLoader loader = null;
        if (id == 0) {
            loader = new CursorLoader(this,
                    DetailedProjectInfoUris.detailedProjectInfoUri, ProjectInfoKeys.keys,
                    null, null, null);
        } else if (1 == id) {
            loader = new CursorLoader(this,
                    DetailedProjectInfoUris.detailedProjectInfoUri,
                    ProjectInfoReportKeys.keys, null, null, null);
        } else if (3 == id) {
            loader = new CursorLoader(this, TradeFilterUris.tradeFilterUri,
                    TradeFilterKeys.keys,
                    "( tradeFilter_isEnabled = 1 )",
                    null, null);
            pendingCount++;
        } else if (2 == id) {
            loader = new CursorLoader(this, TypeFilterUris.typeFilterUri,
                    TypeFilterKeys.keys,
                    "( typeFilter_isEnabled = 1 )",
                    null, null);
            pendingCount++;
        }
        return loader;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The map menu is added only while the drawer is closed; returning true keeps the menu
        // shown either way.
        if (!drawerFragment.isDrawerOpen()) {
            // Inflate the menu; this adds items to the action bar if it is
            // present.
            getMenuInflater().inflate(R.menu.map, menu);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Error dialogs go with this instance, so their static flags are cleared as a click clears
        // them, and a new instance can show them again.
        onClick(null);
        // Pairs with the registration in onCreate.
        unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader,
            Object data) {
        // Every loader here is a CursorLoader, so the result is cast to Cursor.
        handleLoadResult(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Menu taps are consumed and ignored while the pager is part way through a slide.
        if (projectsPagerFragment.isPagerShown()
                && (pagerContainer.getTranslationY() != 0 && pagerContainer.getTranslationY() != slideHeight)) {
            result = true;
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    result = false;
                    break;

                case R.id.action_toggle_view:
                    // The view toggles only after the map reports it is done.
                    if (projectsMapFragment.isDone()) {
                        toggleListMap();
                    }
                    result = true;
                    break;

                case R.id.action_filter:
                    Intent i = new Intent(this, FiltersActivity.class);
                    i.putExtra(displayModeExtra, displayMode);
                    // The result returns to onActivityResult with request code 101.
                    startActivityForResult(i, 101);
                    result = true;
                    break;

                default:
                    result = super.onOptionsItemSelected(item);
                    break;

            }
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Get our toggler button
        MenuItem toggle = menu.findItem(R.id.action_toggle_view);

        // Make sure we have one
        if (toggle != null) {
            // Determine what to display based on the mode we are currently in
            if (MAP_VIEW_MODE == displayMode) {
                // We are in map mode so show the list icon
                toggle.setIcon(R.drawable.ic_toolbar_list);
            } else {
                // We are in list mode so show the map icon
                toggle.setIcon(R.drawable.ic_toolbar_map);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // online is recomputed on every resume from the user's e-mail and whether the 30 more
        // projects are unlocked.
        online = AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked();
        trackScreenView();
        if (showDotsDescription) {
            dotsDescriptionPanel.setVisibility(View.VISIBLE);
            footerSwitcher.setVisibility(View.INVISIBLE);
        } else {
            dotsDescriptionPanel.setVisibility(View.GONE);
            footerSwitcher.setVisibility(View.VISIBLE);
        }

        // Set by a filter result asking to show the map.
        if (showMapOnResume) {
            toggleListMap();
            showMapOnResume = false;
        }
        if (LIST_VIEW_MODE == displayMode) {
            if (AppUtils.isUserEmailMissing(this.getApplication()) && !isMoreProjectsUnlocked()) {
                setFooterState(ErrorMessages.MORE_PROJECTS);
            } else {
                setFooterState(ErrorMessages.DEFAULT);
            }
        }
        // On first run the preference is set to false, the dots description is marked for showing
        // and the welcome dialog opens.
        if (preferences.getBoolean(firstRunKey, true)) {
            showDotsDescription = true;
            preferences.edit().putBoolean(firstRunKey, false).commit();

            new WelcomeFragment().show(getFragmentManager(),
                    "WelcomeFragment");
        }

        // A pending unlock before any project cursor arrived reloads the project cursor.
        if (unlockRequested && firstLoad) {
            AppUtils.ready = false;
            getLoaderManager().restartLoader(0, null, this);
        }
        // Applied last, so a footer state from onActivityResult wins over the states set above.
        if (ErrorMessages.DEFAULT != pendingFooterState) {
            setFooterState(pendingFooterState);
            pendingFooterState = ErrorMessages.DEFAULT;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones onCreate reads back.
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("IsShow30MoreProjectsUnlockViaFB",
                    isMoreProjectsUnlocked());
            outState.putBoolean("IsStatusUnlockViaFB",
                    isStatusUnlocked());
            outState.putBoolean("IsTradesUnlockViaFB",
                    isTradesUnlocked());
            outState.putBoolean("FirstRun", showDotsDescription);
        }
    }

    @Override
    public final void resetSearch() {
        // Only updates the analytics screen name, and only while the pager is shown.
        if (projectsPagerFragment != null && projectsPagerFragment.isPagerShown()) {
            AnalyticsHelper.setScreenName(getString(R.string.analytics_projects_map_view));
        }
    }

    @Override
    public final void onInfoSubmitted(String message, int id, int stage) {
        // The submitted stage is passed to handleUnlockChoice as the choice.
        super.onInfoSubmitted(message, id, stage);
        handleUnlockChoice(stage);
    }

    @Override
    public final void onEditProfile() {
        super.onEditProfile();
        trackScreenView();
    }

    @Override
    public final void onStepSelected(int id) {
        super.onStepSelected(id);
        // The unlock is applied only when sharing the link reports success, and the share event is
        // then recorded.
        String mUrl = "http://www.provider.example/nearby/";
        if (AppUtils.shareToFacebook(this, mUrl)) {
            handleUnlockChoice(id);
            AnalyticsHelper.sendEvent(R.string.analytics_share_via_facebook_category,
                    R.string.analytics_share_action, mUrl);
        }
    }

    @Override
    public final void onNavigationItemSelected(int id) {

        // Profile uses request code 102 so its result can trigger a reload; the other screens use
        // 0. Contact sends an e-mail and starts no activity.
        Intent intent = null;
        Integer requestCode = 0;

        // Determine where we need to route to
        switch (id) {
            case R.id.navigationMenuYourProfile:
                intent = new Intent(this, UserProfileActivity.class);
                // Setup the request code when calling startActivityForResult
                requestCode = 102;
                break;

            case R.id.navigationMenuFAQ:
                intent = new Intent(this, FaqActivity.class);
                break;

            case R.id.navigationMenuTerms:
                intent = new Intent(this, TermsOfUseActivity.class);
                break;

            case R.id.navigationMenuPolicy:
                intent = new Intent(this, PrivacyPolicyActivity.class);
                break;

            case R.id.navigationMenuContactDodge:
                AppUtils.sendEmail(this, "support@provider.example", this
                                .getString(R.string.email_to_dodge_subject), AppUtils.getFeedbackEmailBody());
                break;

            default:
                break;
        }

        if (null != intent) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * childIndex is one-based: FooterStateSwitchMap.cases[childIndex - 1] gives its group. Group 1
     * shows the pager; group 2 changes the footer only outside list mode and returns; groups 3 to
     * 7 close an open pager, reset the shadow and refresh the markers. commitAllowingStateLoss
     * there avoids an exception if state has already been saved.
     */
    public final void setFooterState(int childIndex) {
        // Map the footer state to the group of states that are handled alike
        switch (FooterStateSwitchMap.cases[childIndex - 1]) {
            case 1:
                getSupportFragmentManager().beginTransaction().show(
                        projectsPagerFragment).commit();
                break;

            case 2:
                if (displayMode != LIST_VIEW_MODE) {
                    footerSwitcher
                            .setDisplayedChild(childIndex - 1);
                }
                return;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                if (projectsPagerFragment.isPagerShown()) {
                    setFooterMargin(0);
                    getSupportFragmentManager().beginTransaction().hide(
                            projectsPagerFragment).commitAllowingStateLoss();
                    projectsMapFragment.refreshMarkers();
                }
                break;

            default:
                break;
        }
        footerSwitcher.setDisplayedChild(childIndex - 1);
    }

    public final void updateMoreInfoButton() {
        // Nothing changes when the map fragment is missing or the selection has no marker; the
        // screen name below is still sent.
        if (projectsMapFragment != null) {
            ProjectMarker marker = projectsMapFragment.getMarker(selectedPosition);
            if (marker != null) {
                // Projects beyond the unlock window get an unlock button, grey and disabled while
                // billing is set up but its inventory is not loaded yet. It is centered and opens
                // the unlock action.
                if (isBeyondUnlockWindow(marker)) {
                    // Display "Unlock project information" button in viewer
                    ProjectsPagerFragment.setReloadProjects(false);
                    moreInfoButton
                            .setText(R.string.project_details_unlock_information);
                    if (BillingHelper.isInitialized() && !BillingHelper.isInventoryLoaded()) {
                        moreInfoButton.setEnabled(false);
                        moreInfoButton
                                .setBackgroundColor(this
                                        .getResources()
                                        .getColor(
                                                R.color.medium_gray));
                    } else {
                        moreInfoButton.setEnabled(true);
                        moreInfoButton
                                .setBackground(getResources()
                                        .getDrawable(
                                                R.drawable.button_more_info));
                    }

                    moreInfoButton.setOnClickListener(moreInfoClickListener);
                    // assign new params
                    if (moreInfoButton != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreInfoButton
                                .getLayoutParams();
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        moreInfoButton.setLayoutParams(params);
                    }
                } else {
                    moreInfoButton.setEnabled(true);
                    moreInfoButton.setBackground(getResources()
                            .getDrawable(R.drawable.button_more_info));
                    // A translation of 0 means the pager is fully open, so the project details are
                    // reloaded and the view recorded.
                    if (pagerContainer.getTranslationY() == 0f) {
                        ProjectsPagerFragment.setReloadProjects(true);
                        AnalyticsHelper.sendEvent(
                                R.string.analytics_details_map_category,
                                R.string.analytics_project_details_view_action, null);
                        if (projectsPagerFragment != null) {
                            projectsPagerFragment.sendReloadBroadcast();
                        }
                        moreInfoButton
                                .setText(R.string.project_details_more_info);
                        resetMoreInfoLayout();
                    } else {
                        ProjectsPagerFragment.setReloadProjects(false);
                        moreInfoButton
                                .setText(R.string.project_details_more_info);
                        resetMoreInfoLayout();
                    }
                    // Within the window the button toggles the panel again.
                    moreInfoButton.setOnClickListener(toggleClickListener);
                }
            }
        }
        // The screen name always follows the pager's reload flag as just set.
        if (ProjectsPagerFragment.isReloadProjects()) {
            AnalyticsHelper.setScreenName(getString(R.string.analytics_project_detail_view));
        } else {
            AnalyticsHelper
                    .setScreenName(getString(R.string.analytics_project_map_summary_view));
        }

    }

    @Override
    public final void onOwnerContactUnlocked() {
        // Restarts loader 0 so the pages reload with the unlocked owner contact.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public final void onProjectTitleUnlocked() {
        // Restart the project loader.
        getLoaderManager().restartLoader(0, null, this);
    }

}
