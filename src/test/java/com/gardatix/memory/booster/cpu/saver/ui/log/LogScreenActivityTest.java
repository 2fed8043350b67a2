/*
 * Tests LogScreenActivity, the step-by-step screen started with a string mode, along with the
 * helpers GovernorCommand, GovernorDefaults, AppUtils and PrefsWriter. Time moves only when
 * Robolectric's main looper is idled, so each step's delay is checked to the millisecond. Shell
 * commands are observed through EVENT log lines: without a shell, a force-stop is logged under
 * rootDenied, and Launch.rootedPrinting is used where a shell must answer with governor names.
 * tearDown calls Launch.unrooted after every test so that state does not carry into the next one.
 * The prefs preferences hold the saved mode and the default governor.
 */
package com.gardatix.memory.booster.cpu.saver.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.governor.GovernorCommand;
import app.prefs.PrefsWriter;
import app.util.GovernorDefaults;

import com.gardatix.memory.booster.cpu.saver.Launch;
import com.gardatix.memory.booster.cpu.saver.R;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogScreenActivityTest {
    /**
     * Apps that request and are granted this permission are the ones the force-stop tests expect
     * to be stopped.
     */
    private static final String C2DM = "com.google.android.c2dm.permission.RECEIVE";

    @After
    public void tearDown() {
        Launch.unrooted();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * processName is set to the package name so a running process can be matched to its app; c2dm
     * adds the permission as both requested and granted.
     */
    private static void install(String packageName, String name, boolean system, boolean c2dm) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.processName = packageName;
        // Named by its label alone: like most apps, it declares no Application class.
        info.applicationInfo.nonLocalizedLabel = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (c2dm) {
            info.requestedPermissions = new String[]{C2DM};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    /**
     * Returns the EVENT-tag messages that start with prefix, in the order they were logged.
     */
    private static List<String> logged(String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EVENT")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private static ActivityController<LogScreenActivity> start(String mode) {
        Intent intent = new Intent(context(), LogScreenActivity.class);
        // A null mode sends no extra at all, which the mode tests use as one of the fallback
        // cases.
        if (mode != null) {
            intent.putExtra("mode", mode);
        }
        // Created only: a visible window draws frames, and each frame moves the clock on.
        return Robolectric.buildActivity(LogScreenActivity.class, intent).create();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    private static List<String> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void showsTheThreeStepsThenFinishesOnlyAfterSuccess() {
        install("com.example.one", "One", false, false);
        install("com.example.two", "Two", false, false);
        install("com.example.three", "Three", false, false);
        install("com.example.system", "System", true, false);
        LogScreenActivity activity = start("battery").get();
        // Battery uses string array 0x7f030000, and its first text is already the title right
        // after create.
        String[] steps = activity.getResources().getStringArray(0x7f030000);

        assertEquals(steps[0], title(activity));
        // Step 1 comes 2 ms after create with an empty list, step 2 after 3000 ms more, and step 3
        // after another 6 ms, when the memory rows appear.
        advance(2);
        assertEquals(steps[1], title(activity));
        assertEquals(Collections.emptyList(), rows(activity));
        advance(3000);
        assertEquals(steps[2], title(activity));
        advance(6);
        assertEquals(steps[3], title(activity));
        assertTrue(rows(activity).get(1).startsWith("Total Available Memory :"));
        assertTrue(rows(activity).get(3).startsWith("In low memory situation:"));
        // Before success neither back nor the button closes the screen; the later steps still
        // follow on the clock.
        activity.onBackPressed();
        activity.findViewById(R.id.activateBtn).performClick();
        assertFalse(activity.isFinishing());
        advance(3000);
        assertEquals(steps[4], title(activity));
        advance(6);
        assertEquals(steps[5], title(activity));
        // Eight rows at this step; the existing comment below explains which four of them are
        // checked.
        assertEquals(8, rows(activity).size());
        // The app itself is installed too; each app is listed by its package name.
        assertTrue(rows(activity).containsAll(List.of("com.example.one", "com.example.two", "com.example.three", context().getPackageName())));
        advance(3000);
        assertEquals(activity.getString(0x7f1100a6), title(activity));

        // On the final title back still does nothing, while the button finishes with RESULT_OK.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.activateBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSecondScreensAdapterLeavesTheFirstOnesRows() {
        LogScreenActivity first = start("battery").get();
        // A second screen is started after the first has run 3006 ms; row 1 of the first adapter
        // must still show the first screen's own item.
        advance(3006);
        start("speed");
        TextView row = first.adapter.getView(1, null, new FrameLayout(first)).findViewById(R.id.text);
        assertEquals(first.adapter.getItem(1), row.getText().toString());
    }

    @Test
    public void eachModeTakesItsStepTexts() {
        // speed and lite_speed share one array and lite_battery uses battery's, while stability,
        // stock, an unknown name and a missing extra all fall back to the third.
        String[][] modes = {{"speed", "lite_speed"}, {"lite_battery"}, {"stability", "stock", "unknown", null}};
        int[] arrays = {0x7f030019, 0x7f030000, 0x7f03001a};
        for (int i = 0; i < arrays.length; i++) {
            for (String mode : modes[i]) {
                LogScreenActivity activity = start(mode).get();
                assertEquals(activity.getResources().getStringArray(arrays[i])[0], title(activity));
            }
        }
    }

    @Test
    public void appliesTheModeAfter300Milliseconds() {
        install("com.example.killable", "Killable", false, true);
        // Each case gives the mode, the name saved, and whether a force-stop is logged; stability
        // and unknown names are both saved as stock.
        String[][] cases = {
                // mode, saved name, force-stop logged
                {"speed", "speed", "yes"}, {"lite_speed", "lite_speed", "yes"}, {"battery", "battery", "yes"},
                {"lite_battery", "lite_battery", "yes"}, {"stability", "stock", "yes"}, {"stock", "stock", "no"}, {"other", "stock", "no"}};
        for (String[] c : cases) {
            // Preferences and logs are cleared for each case, so each case sees only its own write
            // and commands.
            context().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
            ShadowLog.clear();
            start(c[0]);
            // At 299 ms nothing is saved yet; the mode is stored at exactly 300 ms.
            advance(299);
            assertFalse(context().getSharedPreferences("prefs", Context.MODE_PRIVATE).contains("mode"));
            advance(1);
            assertEquals(c[1], context().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("mode", null));
            // With no shell, the force-stop of the single C2DM app is logged under rootDenied;
            // stock and unknown modes stop nothing, and the mode is used as the assertion message.
            assertEquals(c[0], c[2].equals("yes") ? List.of("rootDenied am force-stop com.example.killable\n") : List.of(),
                    logged("rootDenied"));
        }
    }

    @Test
    public void recordingACategoryWritesTheGovernorTheShellOffers() throws Exception {
        // Makes the shell answer with these three governor names.
        Launch.rootedPrinting("ondemand conservative powersave");
        start("lite_battery");
        advance(300);
        // lite_battery writes conservative, which is what the battery rules in the next test pick
        // when it is offered.
        assertEquals(List.of("battery command:echo \"conservative\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n\n"),
                logged("battery command:"));
        // Two success messages are expected in total, counting both log prefixes together.
        assertEquals(2, logged("successfullyAppliedGovernor").size() + logged("sucess").size());
    }

    @Test
    public void governorChoiceFollowsEachModesOrder() {
        // Each case lists the mode, the governors the shell offers and the one written: speed
        // takes performance when offered, else ondemand; battery takes conservative from the first
        // list and scary from the second, else ondemand; stability takes smartassV2 over smartass,
        // smartass over interactive and interactivex when offered, else ondemand; stock always
        // gets ondemand.
        String[][] cases = {
                {"speed", "ondemand performance", "performance"}, {"speed", "ondemand powersave", "ondemand"},
                {"battery", "powersave smartassV2 conservative", "conservative"}, {"battery", "powersave scary", "scary"},
                {"battery", "interactive", "ondemand"},
                {"stability", "smartass smartassV2", "smartassV2"}, {"stability", "smartass interactive", "smartass"},
                {"stability", "interactivex interactive", "interactivex"}, {"stability", "performance", "ondemand"},
                {"stock", "performance conservative smartassV2", "ondemand"}};
        for (String[] c : cases) {
            ShadowLog.clear();
            // The output callback is called directly with one line of offered governors, as a
            // shell would report it; the echo command is logged under the mode followed by "
            // command:".
            new GovernorCommand(0, new String[0], c[0], context()).commandOutput(0, c[1]);
            assertEquals(String.join(" ", c), List.of(c[0] + " command:echo \"" + c[2] + "\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n\n"),
                    logged(c[0] + " command:"));
        }
    }

    @Test
    public void defaultGovernorIsTheStoredOneOrOndemand() {
        // Without a stored defaultGovernor the command writes ondemand; once schedutil is stored
        // under prefs, it writes that instead.
        assertEquals("echo \"ondemand\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n", GovernorDefaults.defaultGovernorCommand(context()));
        PrefsWriter.put(context().getSharedPreferences("prefs", Context.MODE_PRIVATE), "defaultGovernor", "schedutil");
        assertEquals("echo \"schedutil\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n", GovernorDefaults.defaultGovernorCommand(context()));
    }

    @Test
    public void forceStopsOnlyIdleUserAppsWithC2dmAndAtMostSevenWhenLite() {
        install("com.example.system", "S", true, true);
        install("com.example.running", "R", false, true);
        install("com.example.plain", "P", false, false);
        install(context().getPackageName(), "Me", false, true);
        // com.example.running is made to look alive through its processName, so it is not stopped.
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
        running.processName = "com.example.running";
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(running));
        for (int i = 0; i < 10; i++) {
            install("com.example.app" + i, "A" + i, false, true);
        }

        // Only app0 to app9 qualify: the system app, the running app, the app without C2DM and
        // this app itself are all left alone.
        AppUtils.applyFullMode(context());
        List<String> full = logged("rootDenied");
        assertEquals(10, full.size());
        for (int i = 0; i < 10; i++) {
            assertTrue(full.contains("rootDenied am force-stop com.example.app" + i + "\n"));
        }

        ShadowLog.clear();
        AppUtils.applyLiteMode(context());
        // Lite mode stops at most seven of the ten qualifying apps.
        assertEquals(7, logged("rootDenied").size());
    }

    @Test
    public void saveModeKeepsTheLastAppliedName() {
        AppUtils.saveMode(context(), "speed");
        AppUtils.saveMode(context(), "lite_battery");
        // The second save overwrites the first.
        assertEquals("lite_battery", context().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("mode", null));
    }
}
