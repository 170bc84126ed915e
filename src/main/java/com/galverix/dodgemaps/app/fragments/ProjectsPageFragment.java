/*
 * Shows one construction project's details in a scrollable page, filling its views from a
 * ProjectInfo set through newInstance or rebuilt from the saved bundle. onCreateView puts the page
 * in one of three states: a loading indicator, the detail fields, or an unlock prompt. It then
 * sets each ViewSwitcher to its locked or unlocked child from the paid flags and from
 * BaseActivity, and records in stage how many sections are still locked. Purchase and unlock
 * buttons hand their clicks to listener classes that receive this fragment. The static helpers
 * manage the account dialog through a flag that all instances share, and onSaveInstanceState
 * writes the same keys that onCreateView reads back.
 */
package com.galverix.dodgemaps.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.purchase.BillingHelper;
import app.util.AppUtils;

import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.BaseActivity;
import com.galverix.dodgemaps.app.widgets.ExpandableTextView;
import com.galverix.dodgemaps.app.widgets.LockableScrollView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProjectsPageFragment extends Fragment {

    static final String TAG = ProjectsPageFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: once any page has shown the account dialog, no
     * page shows it again until resetDialogShown clears the flag.
     */
    static boolean dialogShown = false;
    View projectTitleContent;
    View projectAddressContent;
    ViewSwitcher ownerContactSwitcher;
    View ownerContactContent;
    ProjectInfo projectInfo;
    ViewSwitcher projectTitleSwitcher;
    View.OnClickListener accountDialogListener;
    private Button tradesButton;
    private View tradesContent;
    private ViewSwitcher tradesSwitcher;
    private Button popOverButton;
    private Button ownerContactButton;
    private Button projectTitleAddressButton;
    private View projectStatusContent;
    private Button projectStatusButton;
    private ViewSwitcher projectStatusSwitcher;
    private LinearLayout progressBar;
    private LinearLayout detailsLayout;
    private RelativeLayout unlockDetailsLayout;
    private LockableScrollView scrollView;
    /**
     * Set to true when onCreateView got no ProjectInfo from newInstance or from the bundle and
     * fell back to an empty one.
     */
    private boolean usingDefaultInfo = false;
    /**
     * Number of sections (status and trades) still locked, from 0 to 2; each onCreateView
     * overwrites it, and setStage can replace it.
     */
    private int stage = 2;
    private final int STATE_HIDDEN = 0;
    private final int STATE_SHOWN = 1;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is null while the fragment
     * is detached.
     */
    ProjectsPageListener listener = null;
    /**
     * The account dialog created by showNoAccountDialog, or null; clearAccountDialog drops the
     * reference without dismissing the dialog.
     */
    AlertDialog accountDialog;

    public ProjectsPageFragment() {
        super();

        // Initialize empty and set up click listeners.
        accountDialog = null;
        accountDialogListener = new ProjectsPageDismissListener(this);
    }

    public static ProjectsPageFragment newInstance(final ProjectInfo projectInfo) {
        ProjectsPageFragment f = new ProjectsPageFragment();
        // The info is kept only in a field, not in fragment arguments, so a recreated fragment
        // starts with null and depends on the bundle restore in onCreateView.
        f.projectInfo = projectInfo;
        return f;
    }

    /**
     * Switches the page to the unlock prompt and hides both the loading indicator and the details.
     * The unlock button is greyed and disabled only while billing is initialized but its inventory
     * has not loaded. If billing was never initialized, the button stays enabled, so a click still
     * reaches the retry listener.
     */
    private void showUnlockDetails(View view) {

        progressBar.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        unlockDetailsLayout.setVisibility(View.VISIBLE);

        Button btnUnlockDetails = (Button) view.findViewById(R.id.unlockDetailsButton);

        if (BillingHelper.isInitialized() && !BillingHelper.isInventoryLoaded()) {
            btnUnlockDetails.setEnabled(false);
            btnUnlockDetails.setBackgroundColor(getResources().getColor(R.color.medium_gray));
        } else {
            btnUnlockDetails.setEnabled(true);
            btnUnlockDetails.setBackground(getResources().getDrawable(R.drawable.button_more_info));
        }

        btnUnlockDetails.setOnClickListener(new ProjectsPageRetryClickListener(this));
    }

    /**
     * Only drops the fragment's reference and does not dismiss anything; the return value is
     * always null.
     */
    static AlertDialog clearAccountDialog(ProjectsPageFragment fragment) {
        fragment.accountDialog = null;
        return null;
    }

    // Shows the "no Google account" dialog unless it is already showing.
    static void showNoAccountDialog(ProjectsPageFragment fragment) {
        // The check reads the static flag, so a dialog already shown by another page instance also
        // stops this one from appearing.
        if (!dialogShown) {
            String title = fragment.getResources().getString(R.string.dialog_no_google_account_title);
            String description = fragment.getResources().getString(R.string.dialog_no_google_account_description);
            fragment.accountDialog = AppUtils.createNoSelectedItemsDialog(fragment.getActivity(), fragment.accountDialogListener,
                    title, description);
            fragment.accountDialog.show();
            dialogShown = true;
        }
    }

    /**
     * Allows showNoAccountDialog to run again for every instance; the return value is always
     * false.
     */
    static boolean resetDialogShown() {
        dialogShown = false;
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Restore the project info saved in onSaveInstanceState.
        if (bundle != null) {
            // Do not clobber info we might currently have.
            if (null == projectInfo) {
                // Bundle.getString with a default also returns the default for a key stored as
                // null, so a field saved as null comes back as an empty string, and missing
                // numeric or boolean keys come back as 0 or false.
                projectInfo = new ProjectInfo();

                projectInfo.actionStage = bundle.getString("actionStage", "");
                projectInfo.address = bundle.getString("address", "");
                projectInfo.constructionType = bundle.getString("constructionType", "");
                projectInfo.ownerInfo = bundle.getString("ownerInfo", "");
                projectInfo.projectTitle = bundle.getString("projectTitle", "");
                projectInfo.projectType = bundle.getString("projectType", "");
                projectInfo.publishedDate = bundle.getLong("publishedDate", 0);
                projectInfo.reportNumber = bundle.getString("reportNumber", "");
                projectInfo.status = bundle.getString("status", "");
                projectInfo.structuralProperties = bundle.getString("structuralProperties", "");
                projectInfo.valuation = bundle.getString("valuation", "");
                projectInfo.versionNumber = bundle.getString("versionNumber", "");
                projectInfo.ownerType = bundle.getString("ownerType", "");
                projectInfo.properties = bundle.getString("properties", "");
                projectInfo.trades = bundle.getString("trades", "");
                projectInfo.projectAddressPaid = bundle.getString("projectAddressPaid", "");
                projectInfo.projectAddressPrice = bundle.getString("projectAddressPrice", "");
                projectInfo.ownerInfoPaid = bundle.getString("ownerInfoPaid", "");
                projectInfo.ownerInfoPrice = bundle.getString("ownerInfoPrice", "");
                projectInfo.detailsObtainedFlag = bundle.getInt("detailsObtainedFlag", 0);
                projectInfo.isSelectedProjectLocked = bundle.getBoolean("isSelectedProjectLocked", false);
                projectInfo.description = bundle.getString("description", "");
                projectInfo.projectId = bundle.getString("projectId", "");
                projectInfo.projectVersion = bundle.getString("projectVersion", "");
                projectInfo.title = bundle.getString("title", "");
            }
        }

        final View rootView = inflater.inflate(R.layout.fragment_projects_page, container, false);
        // The root of the inflated layout is the lockable scroll view that setScrollLocked later
        // controls.
        scrollView = (LockableScrollView) rootView;

        // Reached when neither newInstance nor the bundle supplied info; the empty ProjectInfo
        // lets the view code below read projectInfo without a null check on the object itself.
        if (null == projectInfo) {
            usingDefaultInfo = true;
            projectInfo = new ProjectInfo();
        }

        TextView projectStage = (TextView) rootView.findViewById(R.id.projectStage);
        projectStage.setText(projectInfo.actionStage);

        TextView projectType = (TextView) rootView.findViewById(R.id.projectType);
        projectType.setText(projectInfo.projectType);

        // valuation
        TextView projectValuation = (TextView) rootView.findViewById(R.id.projectValuation);

        if (projectInfo.valuation != null) {
            projectValuation.setText(projectInfo.valuation);
        }

        // project report and version number
        TextView dodgeReport = (TextView) rootView.findViewById(R.id.dodgeReport);
        // A null report or version number becomes an empty string, so String.format does not print
        // the word null.
        String reportString = projectInfo.reportNumber == null ? "" : projectInfo.reportNumber;
        String versionString = projectInfo.versionNumber == null ? "" : projectInfo.versionNumber;
        dodgeReport.setText(String.format(getString(R.string.project_details_dodge_report_format), reportString, versionString));

        progressBar = (LinearLayout) rootView.findViewById(R.id.progressBar);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.detailsLayout);
        unlockDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.unlockDetailsLayout);

        // Three outcomes. If the details were obtained (flag 1) or the global ready flag is set,
        // the details are shown, unless the project is locked. A locked project shows the unlock
        // prompt in either case. Otherwise the loading indicator stays up, for example with flag
        // 0, ready false and the project unlocked.
        if (projectInfo.detailsObtainedFlag == 1 || AppUtils.ready) {

            if (projectInfo.isSelectedProjectLocked) {
                showUnlockDetails(rootView);
            } else {
                progressBar.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                unlockDetailsLayout.setVisibility(View.GONE);

                // status
                TextView projectStatus = (TextView) rootView.findViewById(R.id.projectStatusText);
                projectStatus.setText(projectInfo.status);

                // title
                TextView projectTitle = (TextView) rootView.findViewById(R.id.projectTitleText);
                projectTitle.setText(projectInfo.projectTitle);

                // address
                TextView address = (TextView) rootView.findViewById(R.id.projectAddressText);
                address.setText(projectInfo.address);

                // owner contact
                TextView ownerContact = (TextView) rootView.findViewById(R.id.ownerContactText);
                ownerContact.setText(projectInfo.ownerInfo);

                // trades
                TextView trades = (TextView) rootView.findViewById(R.id.tradesText);

                if (projectInfo.trades != null) {
                    // Puts a space after each comma, so "Electrical,Plumbing" is shown as
                    // "Electrical, Plumbing".
                    trades.setText(projectInfo.trades.replaceAll(",", ", "));
                }

                // owner type
                TextView ownerType = (TextView) rootView.findViewById(R.id.ownerTypeText);
                ownerType.setText(projectInfo.ownerType);

                // property type
                TextView propertiesType = (TextView) rootView.findViewById(R.id.propertiesText);
                propertiesType.setText(projectInfo.properties);

                // published date
                final TextView publishedDate = (TextView) rootView.findViewById(R.id.publishedDateText);

                // A value of 0 is the restore default and means no date, and the text view then
                // keeps its layout content; any other value is read as epoch milliseconds.
                if (projectInfo.publishedDate != 0) {
                    final SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                    publishedDate.setText(df.format(new Date(projectInfo.publishedDate)));
                }

                // construction type
                TextView constructionType = (TextView) rootView.findViewById(R.id.constructionTypeText);
                constructionType.setText(projectInfo.constructionType);

                TextView projectTitleAddressButtonText = (TextView) rootView.findViewById(R.id.projectTitleAddressButton);
                // The purchase buttons are read here as TextViews to show the price text; the same
                // views are bound again as Buttons further down.
                projectTitleAddressButtonText.setText(String.format(getString(R.string.project_details_price_format), projectInfo.projectAddressPrice));
                TextView ownerContactButtonText = (TextView) rootView.findViewById(R.id.ownerContactButton);
                ownerContactButtonText.setText(String.format(getString(R.string.project_details_price_format), projectInfo.ownerInfoPrice));

                // description
                if (TextUtils.isEmpty(projectInfo.description)) {
                    rootView.findViewById(R.id.projectDescriptionLayout).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.projectDescriptionLayout).setVisibility(View.VISIBLE);
                    ExpandableTextView projectDescription = (ExpandableTextView) rootView
                            .findViewById(R.id.projectDescription);
                    projectDescription.setExpandableText(projectInfo.description);
                }
            }
        } else if (projectInfo.isSelectedProjectLocked) {
            showUnlockDetails(rootView);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            unlockDetailsLayout.setVisibility(View.GONE);
        }

        final FragmentActivity activity = getActivity();
        projectTitleAddressButton = (Button) rootView.findViewById(R.id.projectTitleAddressButton);
        ownerContactButton = (Button) rootView.findViewById(R.id.ownerContactButton);
        popOverButton = (Button) rootView.findViewById(R.id.popOverButton);
        tradesButton = (Button) rootView.findViewById(R.id.tradesButton);
        projectStatusSwitcher = (ViewSwitcher) rootView.findViewById(R.id.projectStatusSwitcher);
        projectStatusContent = rootView.findViewById(R.id.projectStatusContent);
        projectStatusButton = (Button) rootView.findViewById(R.id.projectStatusButton);

        projectTitleSwitcher = (ViewSwitcher) rootView.findViewById(R.id.projectTitleSwitcher);
        projectTitleContent = rootView.findViewById(R.id.projectTitleContent);
        projectAddressContent = rootView.findViewById(R.id.projectAddressContent);

        // The paid flags arrive as strings. Any nonzero integer means bought, so "1" is bought and
        // "0" is not. Null, empty or non-numeric text throws, falls into the catch, and counts as
        // not bought.
        boolean isProjectTitleBought = false;
        try {
            isProjectTitleBought = Integer.parseInt(projectInfo.projectAddressPaid) != 0;
        } catch (Exception e) {
            // Treated as not bought.
        }

        if (isProjectTitleBought) {
            projectTitleContent.setVisibility(View.VISIBLE);
            projectAddressContent.setVisibility(View.VISIBLE);
            // In each switcher, child 1 is the unlocked content and child 0 the locked
            // placeholder, the same indices that unlockProjectStatus and unlockTrades use.
            projectTitleSwitcher.setDisplayedChild(1);
        } else {
            projectTitleSwitcher.setDisplayedChild(0);
        }

        ownerContactSwitcher = (ViewSwitcher) rootView.findViewById(R.id.ownerContactSwitcher);
        ownerContactContent = rootView.findViewById(R.id.ownerContactContent);

        boolean isContactInfoBought = false;
        try {
            isContactInfoBought = Integer.parseInt(projectInfo.ownerInfoPaid) != 0;
        } catch (Exception e) {
            // Treated as not bought.
        }

        if (isContactInfoBought) {
            ownerContactContent.setVisibility(View.VISIBLE);
            ownerContactSwitcher.setDisplayedChild(1);
        } else {
            ownerContactSwitcher.setDisplayedChild(0);
        }

        tradesSwitcher = (ViewSwitcher) rootView.findViewById(R.id.tradesSwitcher);
        // Trades always start on the locked child; only unlockTrades below moves them to child 1.
        tradesSwitcher.setDisplayedChild(0);
        tradesContent = rootView.findViewById(R.id.tradesContent);

        // Number of sections that are still locked.
        int lockedCount = 1;
        if (AppUtils.isUserInfoIncomplete(getActivity())) {
            projectStatusSwitcher.setDisplayedChild(0);
            tradesSwitcher.setDisplayedChild(0);

            if (BaseActivity.isStatusUnlocked()) {
                unlockProjectStatus();
            } else {
                projectStatusSwitcher.setDisplayedChild(0);
                lockedCount = 2;
            }

            if (BaseActivity.isTradesUnlocked()) {
                lockedCount--;
                unlockTrades();
            } else {
                tradesSwitcher.setDisplayedChild(0);
            }
        } else {
            unlockProjectStatus();
            unlockTrades();
            lockedCount = 0;
        }
        // Kept for getStage; setStage can change it later without touching the views.
        stage = lockedCount;

        // findViewById returns null when the layout has no view with that id, so each listener is
        // attached only to a button that was found.
        if (null != projectStatusButton) {
            projectStatusButton.setOnClickListener(new UnlockStatusClickListener(this, activity));
        }

        if (null != projectTitleAddressButton) {
            if (isProjectTitleBought) {
                // A bought section hides its button with INVISIBLE, which keeps its space in the
                // layout; the button still gets its state and listener below.
                projectTitleAddressButton.setVisibility(View.INVISIBLE);
            }

            // The button can be used only after the billing inventory has loaded; until then it is
            // disabled and grey.
            projectTitleAddressButton.setEnabled(BillingHelper.isInventoryLoaded());

            if (BillingHelper.isInventoryLoaded()) {
                projectTitleAddressButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_more_info));
            } else {
                projectTitleAddressButton.setBackgroundColor(getActivity().getResources().getColor(R.color.medium_gray));
            }

            projectTitleAddressButton.setOnClickListener(new ProjectTitlePurchaseClickListener(this, activity));
        }

        if (null != ownerContactButton) {
            if (isContactInfoBought) {
                ownerContactButton.setVisibility(View.INVISIBLE);
            }

            ownerContactButton.setEnabled(BillingHelper.isInventoryLoaded());

            if (BillingHelper.isInventoryLoaded()) {
                ownerContactButton.setBackground(getActivity().getResources().getDrawable(R.drawable.button_more_info));
            } else {
                ownerContactButton.setBackgroundColor(getActivity().getResources().getColor(R.color.medium_gray));
            }

            ownerContactButton.setOnClickListener(new OwnerContactPurchaseClickListener(this, activity));
        }

        if (null != tradesButton) {
            tradesButton.setOnClickListener(new UnlockTradesClickListener(this, activity));
        }

        if (null != popOverButton) {
            popOverButton.setOnClickListener(new ProjectReportClickListener(this));
        }

        return rootView;
    }

    /**
     * Needs onCreateView to have bound projectStatusContent and projectStatusSwitcher first,
     * because both fields are null before that.
     */
    public final void unlockProjectStatus() {
        Log.d(TAG, "unlockProjectStatus");
        projectStatusContent.setVisibility(View.VISIBLE);
        projectStatusSwitcher.setDisplayedChild(1);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        //makes sure that the container activity has implemented listener interface.
        if (activity instanceof ProjectsPageListener) {
            listener = (ProjectsPageListener) activity;
        } else {
            // Attaching to any activity that does not implement ProjectsPageListener fails at once
            // with this exception.
            throw new ClassCastException(activity.toString() + " must implement UnlockInfoAboutProjectsFragmentListener");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Like unlockProjectStatus, this needs the views that onCreateView binds.
     */
    public final void unlockTrades() {
        Log.d(TAG, "unlockTrades");
        tradesContent.setVisibility(View.VISIBLE);
        tradesSwitcher.setDisplayedChild(1);
    }

    /**
     * Does nothing until onCreateView has set scrollView; unlocking also scrolls back to the top
     * of the page.
     */
    public final void setScrollLocked(boolean isLocked) {
        if (scrollView != null) {
            scrollView.setLocked(isLocked);

            if (!isLocked) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Save the project info so onCreateView can restore it.
        super.onSaveInstanceState(bundle);

        // The keys and types match the reads in onCreateView; a key changed on only one side
        // restores as its default.
        bundle.putString("actionStage", projectInfo.actionStage);
        bundle.putString("address", projectInfo.address);
        bundle.putString("constructionType", projectInfo.constructionType);
        bundle.putString("ownerInfo", projectInfo.ownerInfo);
        bundle.putString("projectTitle", projectInfo.projectTitle);
        bundle.putString("projectType", projectInfo.projectType);
        bundle.putLong("publishedDate", projectInfo.publishedDate);
        bundle.putString("reportNumber", projectInfo.reportNumber);
        bundle.putString("status", projectInfo.status);
        bundle.putString("structuralProperties", projectInfo.structuralProperties);
        bundle.putString("valuation", projectInfo.valuation);
        bundle.putString("versionNumber", projectInfo.versionNumber);
        bundle.putString("ownerType", projectInfo.ownerType);
        bundle.putString("properties", projectInfo.properties);
        bundle.putString("trades", projectInfo.trades);
        bundle.putString("projectAddressPaid", projectInfo.projectAddressPaid);
        bundle.putString("projectAddressPrice", projectInfo.projectAddressPrice);
        bundle.putString("ownerInfoPaid", projectInfo.ownerInfoPaid);
        bundle.putString("ownerInfoPrice", projectInfo.ownerInfoPrice);
        bundle.putInt("detailsObtainedFlag", projectInfo.detailsObtainedFlag);
        bundle.putBoolean("isSelectedProjectLocked", projectInfo.isSelectedProjectLocked);
        bundle.putString("description", projectInfo.description);
        bundle.putString("projectId", projectInfo.projectId);
        bundle.putString("projectVersion", projectInfo.projectVersion);
        bundle.putString("title", projectInfo.title);
    }

    public final int getStage() {
        return stage;
    }

    /** Billing is not ready: it is set up again and the user is told a Google account is needed. */
    final void retryBillingInit() {
        // After setting billing up again, the dialog appears only if no page instance has already
        // shown it.
        BillingHelper.init(getActivity().getApplicationContext());
        showNoAccountDialog(this);
    }

    /** The analytics label of a report link: the given parts that are not empty, comma separated. */
    final String buildTrackingLabel(String projectId, String title, String address, String city, String state) {
        StringBuilder label = new StringBuilder();
        for (String part : new String[] {projectId, title, address, city, state}) {
            if (!TextUtils.isEmpty(part)) {
                // A separator is added only between kept parts, so ("12", "", "Main St", null,
                // "TX") gives "12, Main St, TX", and input that is all empty gives an empty
                // string.
                label.append(label.length() > 0 ? ", " : "").append(part);
            }
        }
        return label.toString();
    }

}
