/*
 * Shows two buttons that both store true under "forbiden" in the "prefs" shared preferences.
 * Download first opens a store listing, and cancel shows two long toasts instead.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class AppsFragment extends android.support.v4.b.k {

	private Button downloadBtn;
	private Button cancelBtn;
	private View rootView;
	private SharedPreferences prefs;

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		prefs = b().getSharedPreferences("prefs", 0);
		rootView = inflater.inflate(R.layout.fragment_apps, container, false);
		downloadBtn = (Button) rootView.findViewById(R.id.downloadBtn);
		cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
		downloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				    // The market: link is tried first, and the http link to the same listing is
				    // used only when no activity handles market: and ActivityNotFoundException is
				    // caught.
				    b().startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.battery.lifespan.extender")));
				} catch (ActivityNotFoundException e) {
				    b().startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.battery.lifespan.extender")));
				}
				// Runs after whichever launch succeeded, so the flag is stored on both paths; an
				// exception from the http fallback would skip it.
				prefs.edit().putBoolean("forbiden", true).commit();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.edit().putBoolean("forbiden", true).commit();
				Toast.makeText(b(), "Recommendations of our projects are disabled", Toast.LENGTH_LONG).show();
				Toast.makeText(b(), "Changes will apply after restart.", Toast.LENGTH_LONG).show();
			}
		});
		return rootView;
	}
}
