/*
 * Wraps the root-shell and preference steps for applying a mode. These are a governor query handed
 * to the root shell, the mode name saved to preferences, and a full or limited stop of other apps,
 * plus a NavController lookup for a fragment.
 */
package common.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.governor.GovernorCommand;
import app.prefs.PrefsWriter;
import app.root.tools.RootDeniedException;
import app.root.tools.RootUtils;

import com.gardatix.memory.booster.cpu.saver.AppKiller;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * The steps a log screen takes to apply a mode: the governor, the stored name and the app stops.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static NavController getNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /**
     * Hands cpu0's governor list to the root shell; GovernorCommand then writes the category's
     * governor for each line the shell answers.
     */
    public static void recordModeCategory(Context context, String category) {
        // The single command string carries its own newline, so the shell runs it as a complete
        // line.
        String[] command = {"cat /sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors\n"};
        try {
            RootUtils.getShell(true).add(new GovernorCommand(0, command, category, context));
        } catch (IOException | TimeoutException | RootDeniedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the name of the applied mode in the "prefs" file, where the default governor is kept.
     */
    public static void saveMode(Context context, String mode) {
        // Stored as a String under the key "mode", the same key whatever mode name is passed.
        PrefsWriter.put(context.getSharedPreferences("prefs", Context.MODE_PRIVATE), "mode", mode);
    }

    public static void applyFullMode(Context context) {
        AppKiller.forceStopAll(context);
    }

    public static void applyLiteMode(Context context) {
        AppKiller.forceStopLimited(context);
    }
}
