/*
 * Builds the main screen for the mode index in MainActivity.selectedPosition: a bar graph, an
 * activate button, a floating action button and a list of expandable texts. The colours, the lock
 * state and the text list are all picked from that index during view creation, and the graph
 * animates 200 ms later. Modes 6, 7 and 8 can be locked by purchase checks. The same conditions
 * drive both the FAB click path and the unlock text on the button. The static prefs,
 * activateButton and fab are assigned here, so static readers need a view to have been created
 * first.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.echo.holographlibrary.BarGraph;
import com.gardatix.memory.booster.cpu.saver.alternative.LogScreenAlternative;
import com.gardatix.memory.booster.cpu.saver.adapter.ExpandableAdapter;
import com.gardatix.memory.booster.cpu.saver.adapter.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends android.support.v4.b.k {

	private Activity activity;
	private View rootView;
	private BarGraph barGraph;
	public static Button activateButton;
	public static SharedPreferences prefs;
	b.a.a.a_2 dialog = null;
	public static FloatingActionButton fab;

	public static boolean isFreeLanguageBefore() {
		// Defaults to true when the key is absent. Every lock condition needs this to be false, so
		// a missing key leaves all modes unlocked.
		return prefs.getBoolean("free_language_before", true);
	}

	// Before Lollipop the FAB is shifted up by 50dp manually
	private void adjustFabMargin() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab
					.getLayoutParams();
			// Shifts the FAB with a negative top margin converted by dpToPx, plus a right margin
			// of 25 raw pixels.
			params.setMargins(0, -dpToPx(b(), 50), 25, 0);
			fab.setLayoutParams(params);
		}
	}

	private boolean isExtremeDisabled() {
		// True only when every listed flag is false or absent; any one set to true counts mode 6
		// as enabled on the non-alternative path.
		return !prefs.getBoolean("extreme", false) && !prefs.getBoolean("extrememode", false)
				&& !prefs.getBoolean("extreme", false) && !prefs.getBoolean("battery", false)
				&& !prefs.getBoolean("speed", false);
	}

	private boolean hasNoPurchases() {
		// True only when licenseChecker.b returns false for all four ids; one true result lifts
		// every lock in this fragment.
		return !MainActivity.licenseChecker.b("extrememonth")
				&& !MainActivity.licenseChecker.b("extremeyear")
				&& !MainActivity.licenseChecker.b("extrememonthone")
				&& !MainActivity.licenseChecker.b("extremeyearone");
	}

	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 1.5
		// and 50 dp give 75.5, which becomes 75.
		return (int) (scale * dp + 0.5f);
	}

	private void setupModeTexts(Context context, View rootView) {
		TypedArray modeTextsArray = null;
		if (MainActivity.useAlternative) {
			modeTextsArray = context.getResources().obtainTypedArray(R.array.mode_texts);
		} else {
			modeTextsArray = context.getResources().obtainTypedArray(R.array.mode_texts_alternative);
		}
		int modeTextId = modeTextsArray.getResourceId(MainActivity.selectedPosition, 0);
		// getResourceId falls back to 0 when the entry at selectedPosition has no resource id, and
		// the list is then not set up.
		if (modeTextId > 0) {
			populateRecyclerView(rootView, context.getResources().getStringArray(modeTextId));
		}
		modeTextsArray.recycle();
	}

	private void populateRecyclerView(View rootView, String[] texts) {
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(b());
		layoutManager.b(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		List<ExpandableItem> items = new ArrayList<>();
		for (int i = 0; i < texts.length; i++) {
			// Tags run first, "", ..., last. Example: three texts give first, "", last. A single
			// text is tagged "first", because that check comes first.
			String type = i == 0 ? "first" : (i + 1 == texts.length) ? "last" : "";
			items.add(new ExpandableItem(texts[i], com.github.aakira.expandablelayout.f.a(5), type));
		}

		ExpandableAdapter adapter = new ExpandableAdapter(items);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		activity = b();
		b(true);
		prefs = activity.getSharedPreferences("prefs", 0);

		barGraph = (BarGraph) rootView.findViewById(R.id.bargraph);
		barGraph.setBars(ChartUtils.createBarData(activity));
		activateButton = (Button) rootView.findViewById(R.id.activate);
		fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

		adjustFabMargin();

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selectedPos = MainActivity.selectedPosition;
				// Branches are tested in order and mirror the isLocked expression below, so a
				// change to one must be copied to the other. Position 6 splits on
				// MainActivity.useAlternative: one side shows the "speed" dialog, the other calls
				// licenseChecker for "extrememode", or shows a toast when licenseChecker.d() is
				// false.
				if (selectedPos == 6 && !prefs.getBoolean("speed", false)
						&& MainActivity.useAlternative && !isFreeLanguageBefore() && hasNoPurchases()) {
					Dialogs.showPurchaseDialog(activity, "speed");
				} else if (selectedPos == 6 && isExtremeDisabled()
						&& !MainActivity.useAlternative && !isFreeLanguageBefore() && hasNoPurchases()) {
					if (MainActivity.licenseChecker.d()) {
						MainActivity.licenseChecker.a(activity, "extrememode");
					} else {
						Toast.makeText(activity, "Try it later or update Google Play services", Toast.LENGTH_LONG).show();
					}
				} else if (selectedPos == 7 && !prefs.getBoolean("battery", false)
						&& !isFreeLanguageBefore() && hasNoPurchases()) {
					Dialogs.showPurchaseDialog(activity, "battery");
				} else if (selectedPos == 8 && !prefs.getBoolean("stability", false)
						&& !isFreeLanguageBefore() && hasNoPurchases()) {
					Dialogs.showPurchaseDialog(activity, "stability");
				} else {
					// Every other case gets a yes/no dialog. Yes starts LogScreen or
					// LogScreenAlternative, chosen by MainActivity.useAlternative, with no
					// animation. Both buttons then call dialog.b().
					dialog = new b.a.a.a_2(activity)
							.a(activity.getResources().getString(R.string.cont))
							.b(activity.getResources().getString(R.string.setting))
							.a(activity.getResources().getString(R.string.yes), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = MainActivity.useAlternative
											? new Intent(activity, LogScreen.class)
											: new Intent(activity, LogScreenAlternative.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									activity.startActivity(intent);
									dialog.b();
								}
							})
							.b(activity.getResources().getString(R.string.no), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.b();
								}
							});
					dialog.a();
				}
			}
		});

		int selectedPos = MainActivity.selectedPosition;
		// Positions 2 and 6 are blue, 3 and 7 green, and all others purple, applied to the button,
		// the FAB tint and MainActivity.actionBar.
		if (selectedPos == 2 || selectedPos == 6) {
			activateButton.setBackgroundResource(R.drawable.button_blue);
			fab.setBackgroundTintList(ColorStateList.valueOf(android.support.v4.c.a_2.c(b(), R.color.main_blue_deep)));
			MainActivity.actionBar.a(new ColorDrawable(android.support.v4.c.a_2.c(b(), R.color.main_blue_deep)));
		} else if (selectedPos == 3 || selectedPos == 7) {
			activateButton.setBackgroundResource(R.drawable.button_green);
			fab.setBackgroundTintList(ColorStateList.valueOf(android.support.v4.c.a_2.c(b(), R.color.main_green_deep)));
			MainActivity.actionBar.a(new ColorDrawable(android.support.v4.c.a_2.c(b(), R.color.main_green_deep)));
		} else {
			activateButton.setBackgroundResource(R.drawable.button_purple);
			fab.setBackgroundTintList(ColorStateList.valueOf(android.support.v4.c.a_2.c(b(), R.color.main_purple_deep)));
			MainActivity.actionBar.a(new ColorDrawable(android.support.v4.c.a_2.c(b(), R.color.main_purple_deep)));
		}

		// Same four conditions as the FAB listener. When one holds, the button and FAB switch to
		// the unlock text and icon; otherwise the layout's defaults stay.
		boolean isLocked = (selectedPos == 6 && !prefs.getBoolean("speed", false)
				&& MainActivity.useAlternative && !isFreeLanguageBefore() && hasNoPurchases())
				|| (selectedPos == 6 && isExtremeDisabled() && !MainActivity.useAlternative
				&& !isFreeLanguageBefore() && hasNoPurchases())
				|| (selectedPos == 7 && !prefs.getBoolean("battery", false) && !isFreeLanguageBefore()
				&& hasNoPurchases())
				|| (selectedPos == 8 && !prefs.getBoolean("stability", false) && !isFreeLanguageBefore()
				&& hasNoPurchases());

		if (isLocked) {
			activateButton.setText(activity.getResources().getString(R.string.unlock_mode));
			fab.setImageDrawable(android.support.v4.c.a_2.a(activity, R.drawable.unlock));
		}

		setupModeTexts(activity, rootView);

		// The runnable reads MainActivity.selectedPosition when it runs, 200 ms later, not the
		// selectedPos captured above.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				ChartUtils.animateGraph(MainActivity.selectedPosition, 1000, barGraph, activity, false);
			}
		}, 200L);

		return rootView;
	}
}
