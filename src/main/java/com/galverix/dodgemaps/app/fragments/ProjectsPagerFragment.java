/*
 * Hosts a ViewPager of project pages whose adapter and header share one Cursor, set through
 * setCursor, and keeps the header above the pager in step with the page shown. Each page change
 * updates the previous and next buttons, redraws the bid-date header from the cursor row at that
 * position, and logs an analytics event. Swipes by the user also notify the selection listener and
 * may broadcast a reload request; showPage moves the pager without those effects. onCreateView
 * creates the adapter and pager, so it must run before setCursor, refresh, showPage or
 * getCurrentPosition.
 */
package com.galverix.dodgemaps.app.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapters.ProjectsPagerAdapter;
import analytics.AnalyticsHelper;
import app.util.AppUtils;
import app.util.HttpHelper;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.widgets.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProjectsPagerFragment extends Fragment implements OnPageChangeListener {
    private String TAG = ProjectsPagerFragment.class.getSimpleName();

    /**
     * Static, so it applies to every instance; while it is true, each page change made by the user
     * sends the reload broadcast.
     */
    private static boolean reloadProjects = false;
    private PageChangeListener selectionListener;
    private TextView mainText;
    private TextView daysLeftText;
    private ImageView crane;
    private RoundedImageView roundedImage;
    ProjectsPagerAdapter adapter;
    ViewPager pager;
    private ImageButton nextProjectButton;
    private RelativeLayout nextProjectLayout;
    private ImageButton prevProjectButton;
    private RelativeLayout prevProjectLayout;
    private Cursor cursor;

    public static void setReloadProjects(boolean reload){
        reloadProjects = reload;
    }

    public static boolean isReloadProjects() {
        return reloadProjects;
    }

    /**
     * Created when the fragment is constructed, so the same listeners are attached again each time
     * the view is recreated.
     */
    private View.OnClickListener nextClickListener = new NextPageClickListener(this);
    private View.OnClickListener prevClickListener = new PreviousPageClickListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_projects_pager, container, false);
        nextProjectButton = (ImageButton) view.findViewById(R.id.nextProject);
        nextProjectLayout = (RelativeLayout) view.findViewById(R.id.nextProjectLayout);
        prevProjectButton = (ImageButton) view.findViewById(R.id.prevProject);
        prevProjectLayout = (RelativeLayout) view.findViewById(R.id.prevProjectLayout);
        nextProjectLayout.setOnClickListener(nextClickListener);
        prevProjectLayout.setOnClickListener(prevClickListener);

        pager = (ViewPager) view.findViewById(R.id.pager);
        mainText = (TextView) view.findViewById(R.id.switcherMainText);
        daysLeftText = (TextView) view.findViewById(R.id.daysLeft);
        crane = (ImageView) view.findViewById(R.id.crane);
        roundedImage = (RoundedImageView) view.findViewById(R.id.roundedImage);


        adapter = new ProjectsPagerAdapter(getChildFragmentManager(),
                getActivity().getApplicationContext());
        pager.setAdapter(adapter);
        // This fragment is the page listener; showPage removes it only for the duration of its own
        // page switch.
        pager.setOnPageChangeListener(this);

        return view;
    }

    public final void refresh() {
        // Makes the pager ask the adapter again for its count and pages.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Does the same nav and header updates as onPageSelected. It does not notify selectionListener
     * or send the reload broadcast. The page change listener is null around setCurrentItem, and
     * this fragment is set back afterwards.
     */
    public final void showPage(int position, boolean smoothScroll) {
        updateNavButtons(position);

        pager.setOnPageChangeListener(null);
        pager.setCurrentItem(position, smoothScroll);
        showProject(position);
        pager.setOnPageChangeListener(this);
    }

    public final void setCursor(Cursor cursor) {
        this.cursor = cursor;
        // showProject moves this same cursor, so its position changes for every holder of the
        // cursor.
        adapter.setCursor(cursor);
    }

    public final void setSelectionListener(PageChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public final void onPageSelected(int position) {
        updateNavButtons(position);
        showProject(position);

        if (selectionListener != null) {
            selectionListener.onPageSelected(position);
        }

        sendReloadBroadcast();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    public final ProjectsPagerAdapter getAdapter() {
        return adapter;
    }

    private void updateNavButtons(int position) {
        // With 5 projects, position 0 disables previous and position 4 disables next, and a
        // disabled button is drawn half transparent. With no projects, both buttons are disabled,
        // because 0 < -1 is false.
        if (position > 0) {
            prevProjectButton.setEnabled(true);
            prevProjectButton.setAlpha(1.0f);
        } else {
            prevProjectButton.setEnabled(false);
            prevProjectButton.setAlpha(0.5f);
        }

        if (position < adapter.getCount() - 1) {
            nextProjectButton.setEnabled(true);
            nextProjectButton.setAlpha(1.0f);
        } else {
            nextProjectButton.setEnabled(false);
            nextProjectButton.setAlpha(0.5f);
        }
    }

    public final void setScrollLocked(boolean isLocked) {
        if (adapter != null) {
            adapter.setScrollLocked(isLocked);

            // Tell the currently displayed page about the new lock state.
            if (adapter.getCount() > 0) {
                // instantiateItem returns the page for the current position, and the cast requires
                // each page to be a ProjectsPageFragment.
                ProjectsPageFragment fragment = (ProjectsPageFragment) adapter
                        .instantiateItem(pager, pager.getCurrentItem());
                fragment.setScrollLocked(isLocked);
            }
        }
    }

    public final ViewPager getPager() {
        return pager;
    }

    public final void sendReloadBroadcast() {
        if (reloadProjects) {
            // setPackage keeps delivery to receivers in this app; the extras carry the current
            // page index and the host activity's class name.
            Intent reloadIntent = new Intent("com.galverix.dodgemaps.app.activity.ACTION_OPERATION_RELOAD_PROJECTS");
            reloadIntent.putExtra("com.galverix.dodgemaps.app.activity.current_project_number", pager.getCurrentItem());
            reloadIntent.putExtra("com.galverix.dodgemaps.app.activity.current_activity_name", getActivity().getLocalClassName());
            reloadIntent.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(reloadIntent, null);
        }
    }

    public final int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    /** Whether the project summary is showing (this fragment is not hidden). */
    public final boolean isPagerShown() {
        return !isHidden();
    }

    /** Whether the summary is still to be shown for a selected project: the pager is hidden. */
    public final boolean isSummaryShown() {
        return isHidden();
    }

    /** Whether there is a project page to act on. */
    public final boolean isPagerReady() {
        return adapter != null && adapter.getCount() > 0;
    }


    private void showProject(int position) {
        // A position past the end of the cursor leaves the header unchanged, but the analytics
        // event below is still sent.
        if (null != cursor && position < cursor.getCount()) {
            cursor.moveToPosition(position);
            // column 2 holds the bid date
            long bidDate = cursor.getLong(2);

            // A bid date of 0 means there is none: red marker, crane shown, and no day count.
            if (0 == bidDate) {
                mainText.setText(R.string.project_details_no_bid_date);
                roundedImage.setImageResource(android.R.color.holo_red_dark);
                crane.setVisibility(View.VISIBLE);
                daysLeftText.setText("");
            } else {
                try {
                    final SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                    int res = R.string.project_details_days_left_format;
                    long diff = bidDate - HttpHelper.getTodayMillis();
                    if (bidDate >= HttpHelper.getTodayMillis()) {

                        // Whole days remaining, truncated, so a bid 2.5 days ahead gives 2 and a
                        // bid later today gives 0. The marker stays gray while more days remain
                        // than the warning period and turns red within it; with a 7-day period, 10
                        // days is gray and 3 days is red.
                        int numDays = (int) (diff / (24 * 60 * 60 * 1000));
                        long days = AppUtils.getDaysBeforeBidDay(DodgeApp.getAppContext());
                        if (1 == numDays) {
                            res = R.string.project_details_day_left_format;
                        }
                        DodgeApp.getAppContext().getResources();
                        if (numDays > days) {
                            roundedImage.setImageResource(R.color.gray);
                        } else {
                            roundedImage.setImageResource(android.R.color.holo_red_dark);
                        }
                        daysLeftText.setText(Integer.toString(numDays));
                        crane.setVisibility(View.GONE);
                    } else {
                        // A bid date before HttpHelper's today value counts as expired: red
                        // marker, crane shown, and no day count.
                        roundedImage.setImageResource(android.R.color.holo_red_dark);
                        res = R.string.project_details_bid_expired;
                        crane.setVisibility(View.VISIBLE);
                        daysLeftText.setText("");
                    }

                    // The chosen string (days left, day left, or expired) is filled with the bid
                    // date formatted as MM/dd/yyyy.
                    mainText.setText(String.format(getString(res), df.format(new Date(bidDate))));
                } catch (ParseException e) {
                    Log.e(TAG, "ParseException", e);
                }
            }
        }

        // Sent on every call, whether the page change came from a swipe or from showPage.
        AnalyticsHelper.sendEvent(R.string.analytics_next_project_category,
                R.string.analytics_project_details_view_action, null);
    }
}
