/*
 * Shows a confirmation dialog for one navigation mode. onCreate reads the mode extra as a string
 * and parses it to an index, and showNavigationDialog titles the dialog with that entry of the
 * navigation items array. Activate starts LogScreen with the same index as its mode extra, in a
 * new, cleared task; cancel dismisses the dialog and closes the activity.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import lib.ui.dialog.PopupDialog;

public class TransparentActivity extends Activity {
	private String[] navigationItems;
	private PopupDialog dialog;

	private void showNavigationDialog(final Integer position) {
		navigationItems = getResources().getStringArray(R.array.navigation_drawer_items_array);
		dialog = new PopupDialog(this).setTitle(navigationItems[position]).setMessage(getResources().getString(R.string.setting))
				.setPositiveButton(getResources().getString(R.string.activate), new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.setClassName("com.gardatix.memory.booster.cpu.saver", "com.gardatix.memory.booster.cpu.saver.LogScreen");
						// The index goes back out as a string, so position 6 becomes "6", which
						// LogScreen parses into its full speed mode.
						i.putExtra("mode", "" + String.valueOf(position));
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						dialog.dismiss();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
					}
				});
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String value;
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			value = extras == null ? null : extras.getString("mode");
		} else {
			value = (String) savedInstanceState.getSerializable("mode");
		}
		// A missing mode extra gives null here and parseInt throws, so callers must supply it.
		showNavigationDialog(Integer.parseInt(value));
	}

	// Keeps the mode for the recreated screen, which reads it back in onCreate.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mode", getIntent().getStringExtra("mode"));
	}
}
