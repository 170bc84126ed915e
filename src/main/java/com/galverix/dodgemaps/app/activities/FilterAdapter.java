/*
 * List adapter for the filter list activity. Each row shows an item name in the regular app
 * typeface and a check box that reports its changes to the activity. Names and checked states are
 * read by position from the activity's parallel arrays, not from the items given to the adapter.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import app.util.AppFonts;
import app.util.FontNames;

final class FilterAdapter
        extends ArrayAdapter<String>
{
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses a recycled row when given one; otherwise inflates a new row without a parent.
        if (convertView == null)
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.filter_list_item, null);
        Typeface typeface = AppFonts.getInstance().getTypeface(FontNames.REGULAR);
        TextView nameView = (TextView) convertView.findViewById(R.id.itemName);
        nameView.setTypeface(typeface);
        nameView.setText(this.activity.itemNames[position]);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.itemMark);
        // Every row's box gets the same listener, the activity, so the position tag is what tells
        // the rows apart.
        checkBox.setTag(Integer.valueOf(position));
        checkBox.setChecked(this.activity.itemChecked[position]);
        checkBox.setOnCheckedChangeListener(this.activity);
        return convertView;
    }

    public FilterAdapter(FilterListActivity activity, Context context, String[] items)
    {
        super(context,  R.layout.filter_list_item, items);
        this.context = context;
        this.activity = activity;
    }

    final FilterListActivity activity;
    private Context context;
}
