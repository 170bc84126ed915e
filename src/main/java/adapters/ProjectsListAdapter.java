/*
 * Shows one two-line row per cursor row: the project type on top, and the action stage joined to
 * the bid date below. changeCursor swaps the cursor and notifies the list. getCount reports zero
 * while the cursor is null or closed, so getView, which reads without a null check, is only asked
 * for rows that exist.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the project list: project type, then stage and bid date. The cursor (the projection of
 * ProjectInfoKeys, which has no _id) is shared with the map and the pager and is not closed here.
 */
public class ProjectsListAdapter extends BaseAdapter {
    private final Context context;
    private Cursor cursor;

    public ProjectsListAdapter(Context context) {
        this.context = context;
    }

    public void changeCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The item is just the boxed position, because callers read row data through the cursor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The map and pager may have moved the shared cursor, so it is positioned again before
        // every read.
        cursor.moveToPosition(position);
        long bidDate = cursor.getLong(cursor.getColumnIndex("detailedProjectInfo_bidDate"));
        // A stored 0 means no bid date and shows the placeholder string. Any other value is
        // treated as epoch milliseconds and printed month/day/year in the default time zone, with
        // a new formatter built for each row.
        String date = bidDate == 0 ? context.getString(R.string.projects_list_item_no_bid_date)
                : new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(bidDate));
        ((TextView) view.findViewById(android.R.id.text1))
                .setText(cursor.getString(cursor.getColumnIndex("detailedProjectInfo_projectType")));
        ((TextView) view.findViewById(android.R.id.text2))
                .setText(cursor.getString(cursor.getColumnIndex("detailedProjectInfo_actionStage")) + " - " + date);
        return view;
    }
}
