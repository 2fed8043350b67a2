/*
 * Plays a timed log for the selected mode. onCreate maps the numeric mode from the intent to a
 * mode name and a string array, then builds three sections from /proc/cpuinfo, memory figures and
 * running service names. appendLogLines and gotoSection take turns through Handler posts: they
 * fill the list two lines at a time and show each section's summary for three seconds, setting be
 * after the third section. applyMode saves and applies the mode shortly after the log starts. The
 * button does nothing until be is set; then it stores the mode and either offers a root reboot or
 * closes the screen and refreshes the widgets.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.log.LogAdapter;
import app.log.LogEntry;

import com.root.util.RootChecker;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import lib.ui.dialog.PopupDialog;

public class LogScreen extends Activity {
	/**
	 * Set only after the last section finishes; until then button clicks are ignored.
	 */
	private boolean		be		= false;
	public static String speedMode = "speed", liteSpeedMode = "lite_speed", batteryMode = "battery", liteBatteryMode = "lite_battery", stabilityMode = "stability",
			stockMode = "stock";
	/**
	 * Static, so the delayed task in applyMode reads whatever onCreate last assigned.
	 */
	private static String mode = "";
	/**
	 * Numeric mode code: onCreate maps 2 and 6 to speed, 3 and 7 to battery, 8 to stability, and
	 * anything else to stock.
	 */
	private static int action = 4;
	TextView			panel;
	Button				btn;
	ArrayAdapter		myAdapter;
	ArrayList<LogEntry> mySections;
	SharedPreferences	pref;
	PopupDialog			dialog	= null;

	/**
	 * Shifts available memory right by 10 for kilobytes and by 20 for megabytes, so 3,221,225,472
	 * bytes gives 3145728k and 3072M, then appends the raw /proc/meminfo text. If reading it
	 * throws, meminfoInfo stays null and string concatenation appends the word null.
	 */
	private static String getAvailMemoryMe(Context context) {
		StringBuffer memoryInfo = new StringBuffer();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		memoryInfo.append("\nTotal Available Memory :").append((info.availMem) >> 10).append("k");
		memoryInfo.append("\nTotal Available Memory :").append(info.availMem >> 20).append("M");
		memoryInfo.append("\nIn low memory situation:").append(info.lowMemory);

		String meminfoInfo = null;
		ShellCommand cmd = new ShellCommand();
		try {
			meminfoInfo = cmd.run(new String[] { "/system/bin/cat", "/proc/meminfo" }, "/system/bin/");
		} catch (java.io.IOException ex) {
			Log.i("fetch_process_info", "ex=" + ex.toString());
		}
		return memoryInfo.toString() + "\n\n" + meminfoInfo;
	}

	/**
	 * Sends an explicit widget-update broadcast carrying the id of every placed
	 * ModeWidgetProvider, so each instance can redraw with the newly active mode.
	 */
	public static void updateWidgets(Activity a) {
		Intent i = new Intent(a, ModeWidgetProvider.class);
		i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] appWidgetIds = AppWidgetManager.getInstance(a.getApplication()).getAppWidgetIds(new ComponentName(a.getApplication(), ModeWidgetProvider.class));
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		a.sendBroadcast(i);
	}

	/**
	 * The empty body does not call super, so the back key does nothing while the log runs.
	 */
	@Override
	public void onBackPressed() {

	};

	/**
	 * start is the index in mySections of the section just finished. After three seconds on its
	 * summary, indexes 0 and 1 move on to the next section with a null context, so applyMode does
	 * not run again. Index 2 ends the run and enables the button.
	 */
	private void gotoSection(final LogEntry s, final int start) {
		panel.setText(s.summary);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (start < 2) {
					appendLogLines(mySections.get(start + 1), 0, start + 1, null);
				} else {
					be = true;
					panel.setText(getResources().getString(R.string.success));
				}
			}
		}, 3000);
	}

	/**
	 * Adds two lines per tick, recursing through Handler posts; stops once fewer than two lines
	 * remain from pos or pos reaches 50, so at most 50 lines of a section are shown.
	 */
	private void appendLogLines(final LogEntry s, final int pos, final int start, final Context c) {
		panel.setText(s.title);
		// Only the first call, from onCreate, passes a context, so the mode is applied once per
		// run.
		if (start == 0 && c != null) {
			applyMode(c);
		}
		// The 1 ms delay still yields to the main loop between pairs, so the list redraws as it
		// grows.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pos + 1 >= s.lines.length || pos >= 50) {
					gotoSection(s, start);
				} else {
					myAdapter.add(s.lines[pos]);
					myAdapter.add(s.lines[pos + 1]);
					appendLogLines(s, pos + 2, start, null);
				}
			}
		}, 1);
	}

	/**
	 * Runs 300 ms later on the main thread. Each named mode records its category, saves a mode
	 * name and applies the full or lite variant; stability saves the stock name. Any other value
	 * records and saves stock without applying anything.
	 */
	private void applyMode(final Context c) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mode.equals(speedMode)) {
					AppUtils.recordModeCategory(c, "speed");
					AppUtils.saveMode(c, speedMode);
					AppUtils.applyFullMode(c);
				} else if (mode.equals(liteSpeedMode)) {
					AppUtils.recordModeCategory(c, "speed");
					AppUtils.saveMode(c, liteSpeedMode);
					AppUtils.applyLiteMode(c);
				} else if (mode.equals(batteryMode)) {
					AppUtils.recordModeCategory(c, "battery");
					AppUtils.saveMode(c, batteryMode);
					AppUtils.applyFullMode(c);
				} else if (mode.equals(liteBatteryMode)) {
					AppUtils.recordModeCategory(c, "battery");
					AppUtils.saveMode(c, liteBatteryMode);
					AppUtils.applyLiteMode(c);
				} else if (mode.equals(stabilityMode)) {
					AppUtils.recordModeCategory(c, "stability");
					AppUtils.saveMode(c, stockMode);
					AppUtils.applyFullMode(c);
				} else {
					AppUtils.recordModeCategory(c, stockMode);
					AppUtils.saveMode(c, stockMode);
				}
			}
		}, 300);
	}

	/**
	 * Posted with a 500 ms delay by both closing paths; it reaches MainActivity's static drawer
	 * layout and closes the start-side drawer.
	 */
	private Runnable createCloseDrawerTask() {
		return new Runnable() {
			@Override
			public void run() {
				MainActivity.drawerLayout.closeDrawer(Gravity.START);
			}
		};
	}

	private void showRebootDialog(final Context context) {
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(R.layout.dialog_alternative, null);
		TextView title = (TextView) textEntryView.findViewById(R.id.title);
		TextView text = (TextView) textEntryView.findViewById(R.id.text);
		TextView yes = (TextView) textEntryView.findViewById(R.id.positive);
		TextView no = (TextView) textEntryView.findViewById(R.id.negative);
		title.setText(context.getResources().getString(R.string.r_title));
		text.setText(context.getResources().getString(R.string.r_text));
		yes.setText(R.string.r_yes_dia);
		no.setText(R.string.r_no_dia);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Runs reboot through su and blocks until it exits. Any exception, such as a
					// missing su binary, is ignored and the dialog is still dismissed.
					Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot" }).waitFor();
				} catch (Exception ex) {
				}
				dialog.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Declining follows the same close path as the no-root branch of the main button.
				dialog.dismiss();
				if (MainActivity.instance != null) {
					new Handler().postDelayed(createCloseDrawerTask(), 500L);
				}
				updateWidgets(LogScreen.this);
				finish();
			}
		});
		dialog = new PopupDialog(context).setContentView(textEntryView).setCancelable(true);
		dialog.show();
	}

	/**
	 * Each name is appended before the limit check, so the loop stops after 52 names: when count
	 * reaches 51, the 52nd name has already been added.
	 */
	private String getRunningServiceNames() {
		String names = "";
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(Integer.MAX_VALUE);
		int count = 0;
		for (ActivityManager.RunningServiceInfo info : infos) {
			names = names + info.service.getClassName() + "\n";
			if (count > 50) {
				break;
			}
			count++;
		}
		return names;
	}

	/**
	 * Returns the /proc/cpuinfo text, or an empty string if the command throws.
	 */
	private static String systemOut() {
		String result = "";
		ShellCommand cmd = new ShellCommand();
		try {
			result = cmd.run(new String[] { "/system/bin/cat", "/proc/cpuinfo" }, "/system/bin/");
			Log.i("result", "result=" + result);
		} catch (java.io.IOException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_screen);
		pref = getSharedPreferences("prefs", 0);
		// Keeps the display on for the length of the timed log.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MovieScreenCustomListView lv = (MovieScreenCustomListView) findViewById(R.id.lv);
		ArrayList<String> myStringArray1 = new ArrayList<String>();
		myAdapter = new LogAdapter(this, R.layout.movie_screen_list_item, myStringArray1);
		btn = (Button) findViewById(R.id.button);
		be = false;
		panel = (TextView) findViewById(R.id.title);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "windows_command_prompt.ttf");
		panel.setTypeface(myTypeface);
		lv.setAdapter(myAdapter);
		lv.setClickable(false);

		// currentMode is the fallback: a null or non-numeric extra makes parseInt throw
		// NumberFormatException. A value that parses is written back to currentMode.
		action = MainActivity.currentMode;
		String value;
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			value = extras == null ? null : extras.getString("mode");
		} else {
			value = (String) savedInstanceState.getSerializable("mode");
		}
		try {
			action = Integer.parseInt(value);
			MainActivity.currentMode = action;
		} catch (NumberFormatException nfe) {
			action = MainActivity.currentMode;
		}

		String[] arr;
		if (action == 2 || action == 6) {
			arr = getResources().getStringArray(R.array.speed_logs);
			if (action == 6) {
				mode = speedMode;
			} else {
				mode = liteSpeedMode;
			}
		} else if (action == 3 || action == 7) {
			arr = getResources().getStringArray(R.array.battery_logs);
			if (action == 7) {
				mode = batteryMode;
			} else {
				mode = liteBatteryMode;
			}
		} else if (action == 8) {
			arr = getResources().getStringArray(R.array.stability_logs);
			mode = stabilityMode;
		} else {
			arr = getResources().getStringArray(R.array.stability_logs);
			mode = stockMode;
		}
		// Each section takes two consecutive entries of the chosen array, so the array needs at
		// least six; split drops trailing empty lines.
		mySections = new ArrayList<LogEntry>();
		mySections.add(new LogEntry(systemOut().split("[\n]"), arr[0], arr[1]));
		mySections.add(new LogEntry(getAvailMemoryMe(this).split("[\n]"), arr[2], arr[3]));
		mySections.add(new LogEntry(getRunningServiceNames().split("[\n]"), arr[4], arr[5]));
		myAdapter.clear();
		appendLogLines(mySections.get(0), 0, 0, this);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (be) {
					MainActivity.activeMode = action;
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("active", action);
					// commit writes synchronously, so the active mode is saved before a possible
					// reboot.
					editor.commit();
					if (RootChecker.hasRoot() && RootChecker.hasRootAccess()) {
						showRebootDialog(LogScreen.this);
					} else {
						if (MainActivity.instance != null) {
							new Handler().postDelayed(createCloseDrawerTask(), 500L);
						}
						updateWidgets(LogScreen.this);
						finish();
					}
				}
			}
		});
	}
}
