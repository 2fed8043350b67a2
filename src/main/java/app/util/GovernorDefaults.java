/*
 * Builds the shell line that resets the CPU governor to the one stored in preferences, as a single
 * echo into cpu0's scaling_governor file.
 */
package app.util;

import android.content.Context;

public final class GovernorDefaults {
    private GovernorDefaults() {
    }

    /**
     * Uses the "defaultGovernor" string from the "prefs" file, or "ondemand" when none is stored.
     */
    public static String defaultGovernorCommand(Context context) {
        String governor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("defaultGovernor", "ondemand");
        // A stored "powersave" gives echo "powersave" into cpu0's scaling_governor, and the
        // trailing newline ends the line for a shell that reads commands.
        return "echo \"" + governor + "\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
    }
}
