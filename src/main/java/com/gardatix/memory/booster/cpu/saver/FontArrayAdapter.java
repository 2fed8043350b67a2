/*
 * Array adapter that shows each string in a row whose text view uses the
 * windows_command_prompt.ttf font from assets.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FontArrayAdapter extends ArrayAdapter<String> {

	/**
	 * Static, so each new adapter replaces it; getView reads each adapter's own list.
	 */
	static ArrayList<String> items;
	Context context;
	int resourceId;

	public FontArrayAdapter(Context context, int resourceId, ArrayList<String> items) {
		super(context, resourceId, items);
		this.resourceId = resourceId;
		this.context = context;
		FontArrayAdapter.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constructor's context must be an Activity, or this cast throws ClassCastException
		// for every row.
		LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
		// Every call inflates a new row and loads the typeface from assets again, without reusing
		// convertView.
		View row = layoutInflater.inflate(resourceId, parent, false);
		TextView itemText = (TextView) row.findViewById(R.id.text);
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "windows_command_prompt.ttf");
		itemText.setTypeface(typeFace);
		itemText.setText(getItem(position));
		return row;
	}
}
