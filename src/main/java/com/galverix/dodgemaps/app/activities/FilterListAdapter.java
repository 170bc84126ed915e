/*
 * Builds each row of the filter list for FiltersActivity from the activity's filterTitles and
 * filterSummaries arrays, indexed by row position. The title, the summary and the open button are
 * each tagged with that position, and all of them report clicks to FiltersActivity itself, so its
 * single listener tells rows apart by tag.
 */
package com.galverix.dodgemaps.app.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galverix.dodgemaps.app.R;
import app.util.AppFonts;
import app.util.FontNames;

final class FilterListAdapter extends ArrayAdapter
{
  final FiltersActivity filtersActivity;
  private Context context;

  public FilterListAdapter(FiltersActivity activity, Context context, String[] items)
  {
    super(context, R.layout.filters_list_item, items);
    this.filtersActivity = activity;
    this.context = context;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    // A recycled row is reused; only a null view inflates a new one, and the cast requires the
    // context to be an Activity.
    if (view == null)
      view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.filters_list_item, null);
    Typeface nameTypeface = AppFonts.getInstance().getTypeface(FontNames.HEADING);
    Typeface itemsTypeface = AppFonts.getInstance().getTypeface(FontNames.BODY);
    TextView nameView = (TextView)view.findViewById(R.id.filterName);
    nameView.setTag(Integer.valueOf(position));
    nameView.setTypeface(nameTypeface);
    // Titles come from the activity, not from the items array given to the constructor, so
    // filterTitles must cover every position the adapter counts.
    String name = this.filtersActivity.filterTitles[position];
    String label = name + ": ";
    nameView.setText(label);
    nameView.setOnClickListener(this.filtersActivity);
    TextView itemsView = (TextView)view.findViewById(R.id.filterSelItems);
    itemsView.setTag(Integer.valueOf(position));
    itemsView.setTypeface(itemsTypeface);
    itemsView.setText(this.filtersActivity.filterSummaries[position]);
    itemsView.setOnClickListener(this.filtersActivity);
    ImageButton openButton = (ImageButton)view.findViewById(R.id.filterBtnOpen);
    openButton.setTag(Integer.valueOf(position));
    openButton.setOnClickListener(this.filtersActivity);
    return view;
  }
}
