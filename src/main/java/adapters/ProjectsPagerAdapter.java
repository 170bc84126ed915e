/*
 * Turns each row of the shared project cursor into a ProjectsPageFragment that carries a filled
 * ProjectInfo. setCursor swaps the cursor and notifies the pager. Because getItemPosition answers
 * POSITION_NONE, the pager drops its pages on each change and calls getItem again. getItem moves
 * the shared cursor to its position before reading, and column adds the detailedProjectInfo_
 * prefix to each ProjectInfoKeys name.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galverix.dodgemaps.app.fragments.ProjectInfo;
import com.galverix.dodgemaps.app.fragments.ProjectsPageFragment;

import java.text.ParseException;

import app.util.AppUtils;
import app.util.HttpHelper;

/**
 * One ProjectsPageFragment per row of the detailed project info cursor (columns of
 * ProjectInfoKeys). A project whose bid date lies beyond the unlocked window is shown locked.
 */
public class ProjectsPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private Cursor cursor;
    private boolean scrollLocked;

    public ProjectsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    /** Whether the shown page's scrolling is locked; ProjectsPagerFragment applies it to the page. */
    public void setScrollLocked(boolean locked) {
        scrollLocked = locked;
    }

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, which is zero while the cursor is null
        // or closed.
        cursor.moveToPosition(position);
        ProjectInfo info = new ProjectInfo();
        info.actionStage = text("actionStage");
        info.address = text("addressInformation");
        info.constructionType = text("constructionType");
        info.ownerInfo = text("ownerInfo");
        // ownerType is read from the privateProjects column.
        info.ownerType = text("privateProjects");
        info.projectTitle = text("projectTitle");
        // Some ProjectInfo fields are filled twice from one column: title from projectTitle,
        // projectId from reportNumber, properties from structuralProperties and projectVersion
        // from versionNumber.
        info.title = info.projectTitle;
        info.publishedDate = cursor.getLong(column("publishedDate"));
        info.reportNumber = text("reportNumber");
        info.projectId = info.reportNumber;
        info.status = text("status");
        info.structuralProperties = text("structuralProperties");
        info.properties = info.structuralProperties;
        info.valuation = text("valuation");
        info.projectType = text("projectType");
        info.versionNumber = text("versionNumber");
        info.projectVersion = info.versionNumber;
        info.description = text("projectNotices");
        info.trades = text("trades");
        info.projectAddressPrice = text("projectTitleAddressPrice");
        info.projectAddressPaid = text("isProjectTitleAddressPaid");
        info.ownerInfoPrice = text("ownerInfoPrice");
        info.ownerInfoPaid = text("isOwnerInfoPaid");
        info.detailsObtainedFlag = cursor.getInt(column("detailsObtainedFlag"));
        try {
            // Whole days to the bid date, as MainActivity counts them for the unlock window.
            long days = (cursor.getLong(column("bidDate")) - HttpHelper.getTodayMillis()) / 86400000L;
            // Integer division truncates toward zero, so a bid 10.5 days ahead counts as 10. With
            // a window of 7 the page is locked, and with 10 it is not. A past bid date gives zero
            // or less, so it stays unlocked for any window of zero or more.
            info.isSelectedProjectLocked = days > AppUtils.getDaysBeforeBidDay(context);
        } catch (ParseException e) {
            // If the date arithmetic throws ParseException, the project is shown unlocked.
            info.isSelectedProjectLocked = false;
        }
        return ProjectsPageFragment.newInstance(info);
    }

    /** Pages are rebuilt from the cursor whenever the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private int column(String key) {
        // getColumnIndex gives -1 for a name that is not in the projection.
        return cursor.getColumnIndex("detailedProjectInfo_" + key);
    }

    private String text(String key) {
        return cursor.getString(column(key));
    }
}
