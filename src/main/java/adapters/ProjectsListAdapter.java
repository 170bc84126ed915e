package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the project list: project type, then stage and bid date.
 */
public class ProjectsListAdapter extends CursorAdapter {

    public ProjectsListAdapter(Context context) {
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        long bidDate = cursor.getLong(cursor.getColumnIndex("detailedProjectInfo_bidDate"));
        String date = bidDate == 0 ? context.getString(R.string.projects_list_item_no_bid_date)
                : new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(bidDate));
        ((TextView) view.findViewById(android.R.id.text1))
                .setText(cursor.getString(cursor.getColumnIndex("detailedProjectInfo_projectType")));
        ((TextView) view.findViewById(android.R.id.text2))
                .setText(cursor.getString(cursor.getColumnIndex("detailedProjectInfo_actionStage")) + " - " + date);
    }
}
