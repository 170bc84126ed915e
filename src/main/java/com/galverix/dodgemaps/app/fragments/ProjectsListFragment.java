/*
 * Shows projects in a list through a ProjectsListAdapter fed by a cursor, and sends item clicks to
 * ProjectsListItemClickListener. setCursor may be called before or after the view exists. The
 * cursor is kept in a field and either applied at once or handed over when onCreateView builds the
 * adapter. The caller switches the "no projects" view on and off; the list never does it on its
 * own.
 */
package com.galverix.dodgemaps.app.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galverix.dodgemaps.app.R;
import adapters.ProjectsListAdapter;

public class ProjectsListFragment extends Fragment {
	
	private ListView listView;
	private ProjectsListAdapter adapter;
	private String tag = ProjectsListFragment.class.getSimpleName();
	/**
	 * Holds a cursor given before the view exists, so onCreateView can apply it once the adapter
	 * is built.
	 */
	private Cursor cursor = null;
	private LinearLayout emptyView;
	
	private AdapterView.OnItemClickListener itemClickListener = new ProjectsListItemClickListener(this);
	
	public static ProjectsListFragment newInstance() {
		return new ProjectsListFragment();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_projects_list, container, false);
		listView = (ListView)view.findViewById(R.id.project_list_view);
		emptyView = (LinearLayout)view.findViewById(R.id.listNoProjects);
		
		adapter = new ProjectsListAdapter(getActivity());
		listView.setAdapter(adapter);
		
		// Applies any cursor passed earlier through setCursor.
		adapter.changeCursor(cursor);
		
		listView.setOnItemClickListener(itemClickListener);
		return view;
	}
	
	public final void setCursor(Cursor newCursor) {
		cursor = newCursor;
		// The adapter is null until onCreateView runs; then only the field is updated.
		if (adapter != null) {
			adapter.changeCursor(cursor);
		}
	}
	
	/**
	 * emptyView is set in onCreateView, so this must only be called after the view is created.
	 */
	public final void setEmptyViewVisible(boolean visible) {
		
		if (visible) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the view from layout, rather than just hiding it.
			emptyView.setVisibility(View.GONE);
		}
	}
}
