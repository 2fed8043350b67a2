/*
 * Plays back a three-step log of device data, then lets the user close the screen. On creation it
 * picks a string-array resource by mode and gathers CPU info, memory figures and up to 50
 * non-system package names, wrapping each in a LogEntry. Display runs through delayed callbacks.
 * showResultStep posts a ShowLogRunnable 2 ms later, and addResultPairs adds two lines and calls
 * showResultStep for the next pair, or showFinalResult once the entry is done. advanceResult moves
 * to the next entry until step 2 and then sets finished. applyMode saves and applies the chosen
 * mode through AppUtils.
 */
package com.gardatix.memory.booster.cpu.saver.ui.log;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.log.ShowLogRunnable;
import app.log.LogItemRunnable;
import app.log.LogContextRunnable;
import app.log.LogEntry;
import app.log.LogAdapter;

import com.karumi.dexter.R;

import common.util.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the log of each step of the process.
 */
public class LogScreenActivity extends Activity {
    public TextView titleview;
    /**
     * Mode name read from the "mode" string extra; STOCK when the extra is absent.
     */
    public String mode = STOCK;
    public Button activateButton;
    /**
     * The three log steps, indexed 0 to 2 by the step numbers used in showResultStep and
     * advanceResult.
     */
    public ArrayList<LogEntry> r;
    /**
     * Becomes true only when advanceResult passes the last step; until then the activate button
     * does nothing.
     */
    public boolean finished;
    public ArrayAdapter<String> adapter;
    public static String SPEED = "speed";
    public static String LITE_SPEED = "lite_speed";
    public static String BATTERY = "battery";
    public static String LITE_BATTERY = "lite_battery";
    public static String STABILITY = "stability";
    public static String STOCK = "stock";
    public static String MODE_KEY = "mode";

    /**
     * Empty body swallows back presses, so the screen closes only through the activate button.
     */
    @Override
    public void onBackPressed() {
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getString(MODE_KEY, STOCK);
        }

        ListView lv = (MovieScreenCustomListView) findViewById(R.id.listView1);
        ArrayList<String> stringList = new ArrayList<>();
        adapter = new LogAdapter(this, 2131492920, stringList);
        activateButton = (Button) findViewById(R.id.activateBtn);
        finished = false;

        titleview = (TextView) findViewById(R.id.title);
        Typeface font = Typeface.createFromAsset(getAssets(), "windows_command_prompt.ttf");
        titleview.setTypeface(font);

        lv.setAdapter(adapter);

        // When users click an item in the list - nothing happens!
        lv.setClickable(false);

        String[] b;
        // Speed and lite speed share one array, and battery and lite battery another. Every other
        // mode, stability and stock included, uses the third. Each array needs at least six
        // strings, since b[0] to b[5] are passed in pairs to the three LogEntry constructors.
        if (mode.equals(LogScreenActivity.SPEED) || mode.equals(LITE_SPEED)) {
            b = getResources().getStringArray(2130903065);

        } else if (mode.equals(LogScreenActivity.BATTERY) || mode.equals(LITE_BATTERY)) {
            b = getResources().getStringArray(2130903040);
        } else {
            b = getResources().getStringArray(2130903066);
        }

        // Names of at most 50 installed non-system apps
        ArrayList<String> pkgNames = new ArrayList<>();
        List<ApplicationInfo> installedApplications = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        int appCount = 0;
        for (ApplicationInfo info : installedApplications) {
            // Keeps only apps without the system flag. appCount keeps counting past 50, but only
            // the first 50 names are stored.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                String name = info.packageName;
                if (name != null) {
                    if (appCount < 50) {
                        pkgNames.add(name);
                    }
                    appCount++;
                }
            }
        }

        r = new ArrayList<>();

        String result = "";
        try {
            // Reads /proc/cpuinfo through cat with stderr merged into stdout. Any exception is
            // printed and leaves result empty, which splits into a single empty line.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            processBuilder.directory(new File("/system/bin/"));
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();

            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int read;
            while ((read = in.read(re)) != -1) {
                System.out.println(new String(re, 0, read));
                result = result + (new String(re, 0, read));
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("result", "result=" + result);

        // Splitting on newlines gives the lines shown for step 0; trailing empty strings are
        // dropped by split.
        String[] cpuinfo = result.split("[\n]");

        r.add(new LogEntry(cpuinfo, b[0], b[1]));

        StringBuffer sb = new StringBuffer();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes: shifting by 10 gives KiB and by 20 gives MiB. For example,
        // 3221225472 bytes becomes 3145728k and 3072M.
        sb.append("\nTotal Available Memory :").append(memoryInfo.availMem >> 10).append("k");
        sb.append("\nTotal Available Memory :").append(memoryInfo.availMem >> 20).append("M");
        sb.append("\nIn low memory situation:").append(memoryInfo.lowMemory);

        String meminfoResult = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/meminfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            processBuilder.directory(new File("/system/bin/"));
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();

            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int read;
            while ((read = in.read(re)) != -1) {
                System.out.println(new String(re, 0, read));
                meminfoResult = meminfoResult + (new String(re, 0, read));
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The summary comes first and starts with a newline, so this entry's first line is an
        // empty string.
        String[] meminfo = (sb.toString() + "\n\n" + meminfoResult).split("[\n]");

        r.add(new LogEntry(meminfo, b[2], b[3]));

        r.add(new LogEntry(pkgNames.toArray(new String[pkgNames.size()]), b[4], b[5]));

        adapter.clear();
        showResultStep(r.get(0), 0, 0);

        new Handler().postDelayed(new LogContextRunnable(this, this), 300);

        activateButton.setOnClickListener(view -> {
            // Taps before the last step completes are ignored.
            if (finished) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Swaps the title for the entry's summary, then posts LogItemRunnable for this step after 3000
     * ms.
     */
    public final void showFinalResult(LogEntry entry, int step) {
        titleview.setText(entry.summary);
        Handler handler = new Handler();
        handler.postDelayed(new LogItemRunnable(this, step), 3000);
    }

    /**
     * Shows the entry's title and posts ShowLogRunnable 2 ms later with the start index and step,
     * so each pair of lines gets its own short delay.
     */
    public final void showResultStep(LogEntry entry, int start, int step) {
        titleview.setText(entry.title);
        final Handler handler = new Handler();
        handler.postDelayed(new ShowLogRunnable(this, start, entry, step), 2);
    }

    public void advanceResult(int step) {
        // Steps 0 and 1 move on to entries 1 and 2. Step 2 or higher marks the log finished and
        // shows the final title string. This relies on r holding the three entries built in
        // onCreate.
        if (step < 2) {
            showResultStep(r.get(step + 1), 0, step + 1);
        } else {
            finished = true;
            Resources resources = getResources();
            titleview.setText(resources.getString(2131820710));
        }
    }

    public void addResultPairs(int start, LogEntry entry, int step) {
        // Lines are added in pairs. The step ends when fewer than two lines remain from start,
        // or once start reaches 50. For example, with 5 lines, pairs start at 0 and 2 and the step
        // ends at start 4, so line 4 is never shown.
        if (start + 1 >= entry.lines.length || start >= 50) {
            showFinalResult(entry, step);
            return;
        }

        adapter.add(entry.lines[start]);
        adapter.add(entry.lines[start + 1]);

        // The next pair begins two lines further on and is scheduled rather than looped here.
        showResultStep(entry, start + 2, step);
    }

    /**
     * SPEED and BATTERY save their own name and call applyFullMode. STABILITY records "stability"
     * but saves STOCK before applyFullMode. Lite modes save their name and call applyLiteMode. Any
     * other value records and saves STOCK and applies nothing.
     */
    public void applyMode(Context context) {
        String newMode;

        // Lite modes and stock are saved and handled in their own branch
        if (mode.equals(SPEED)) {
            AppUtils.recordModeCategory(context, "speed");
            newMode = SPEED;
        } else if (mode.equals(LogScreenActivity.LITE_SPEED)) {
            AppUtils.recordModeCategory(context, "speed");
            AppUtils.saveMode(context, LITE_SPEED);
            AppUtils.applyLiteMode(context);
            return;
        } else if (mode.equals(LogScreenActivity.BATTERY)) {
            AppUtils.recordModeCategory(context, "battery");
            newMode = BATTERY;
        } else if (mode.equals(LogScreenActivity.LITE_BATTERY)) {
            AppUtils.recordModeCategory(context, "battery");
            AppUtils.saveMode(context, LITE_BATTERY);
            AppUtils.applyLiteMode(context);
            return;
        } else if (mode.equals(LogScreenActivity.STABILITY)) {
            AppUtils.recordModeCategory(context, "stability");
            newMode = STOCK;
        } else {
            AppUtils.recordModeCategory(context, STOCK);
            AppUtils.saveMode(context, STOCK);
            return;
        }
        AppUtils.saveMode(context, newMode);
        AppUtils.applyFullMode(context);
    }
}
