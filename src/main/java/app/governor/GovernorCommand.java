/*
 * Acts as the output handler of a root shell command, where each output line is treated as a list
 * of available CPU governors. Based on the mode ("speed", "battery" or "stability"), it builds an
 * echo into cpu0's scaling_governor. It then queues that echo as a new one-shot command on the
 * shell from RootUtils.getShell(true). Each output line is handled on its own and queues its own
 * write. The completion and termination callbacks only log. Matching uses substring containment,
 * so the order of the checks decides which governor wins.
 */
package app.governor;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import app.root.tools.RootDeniedException;
import app.root.tools.RootUtils;
import app.root.tools.shell.Command;
import app.util.GovernorDefaults;

/**
 * Every call to commandOutput turns the given line into one governor write on cpu0 and submits it; a line
 * naming no preferred governor for the mode gets the default command instead.
 */
public final class GovernorCommand extends Command {
    public final Context context;
    /**
     * Compared with equals against exactly "speed", "battery" and "stability"; any other value,
     * including a different case, gets the default command.
     */
    public final String mode;

    public GovernorCommand(int id, String[] commands, String mode, Context context) {
        super(id, commands);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void commandCompleted(int id, int exitCode) {
        String tag = "EVENT";
        Log.e(tag, "sucess\n");
    }

    @Override
    public void commandOutput(int id, String line) {
        Log.e("EVENT", "onCommandOutputAvailibleGovs: " + line + "\n");
        // Pick the first governor of the mode that the listed governors offer, else the default command
        String command;
        // Speed mode has a single candidate: a line that mentions "performance" anywhere selects
        // it, and anything else falls back to the default.
        if (mode.equals("speed")) {
            if (line.contains("performance")) {
                command = "echo \"performance\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else {
                command = GovernorDefaults.defaultGovernorCommand(context);
            }
        } else if (mode.equals("battery")) {
            // Battery candidates are tried in this fixed order and the first substring hit wins.
            // For example, "ondemandx powersave" skips conservative and wheatley, then stops at
            // ondemandx. A line listing only "smartass" does not match "smartassV2" and falls
            // through to powersave or the default.
            if (line.contains("conservative")) {
                command = "echo \"conservative\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("wheatley")) {
                command = "echo \"wheatley\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("ondemandx")) {
                command = "echo \"ondemandx\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("smoothass")) {
                command = "echo \"smoothass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("lagfree")) {
                command = "echo \"lagfree\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("scary")) {
                command = "echo \"scary\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("smartassV2")) {
                command = "echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("powersave")) {
                command = "echo \"powersave\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else {
                command = GovernorDefaults.defaultGovernorCommand(context);
            }
        } else if (mode.equals("stability")) {
            // Longer names are checked before their prefixes because contains matches substrings:
            // "smartassV2" also contains "smartass", and "interactivex" contains "interactive".
            // For "ondemand interactive interactivex", smartassV2 misses and interactivex hits, so
            // "interactive" is never reached.
            if (line.contains("smartassV2")) {
                command = "echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("interactivex")) {
                command = "echo \"interactivex\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("smartass")) {
                command = "echo \"smartass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("interactive")) {
                command = "echo \"interactive\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("intellidemand")) {
                command = "echo \"intellidemand\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("savagedzen")) {
                command = "echo \"savagedzen\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("hotplug")) {
                command = "echo \"hotplug\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else if (line.contains("pegasusq")) {
                command = "echo \"pegasusq\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n";
            } else {
                command = GovernorDefaults.defaultGovernorCommand(context);
            }
        } else {
            // An unrecognised mode skips the line inspection entirely and uses the default
            // command.
            command = GovernorDefaults.defaultGovernorCommand(context);
        }

        Log.e("EVENT", mode + " command:" + command + "\n");

        // Failures to submit are printed and swallowed, so the caller of commandOutput gets no signal that the
        // governor was not written.
        try {
            // The queued command has id 0 and a single string; each echo string already ends in a
            // newline so the shell runs it as its own line.
            RootUtils.getShell(true).add(new Command(0, new String[]{command}) {
                @Override
                public void commandCompleted(int id, int exitCode) {
                    String tag = "EVENT";
                    Log.e(tag, "successfullyAppliedGovernor\n");
                }

                @Override
                public void commandOutput(int id, String line) {
                }

                @Override
                public void commandTerminated(int id, String reason) {
                    Log.e("EVENT", "terminated" + reason + "\n");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (RootDeniedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void commandTerminated(int id, String reason) {
        String tag = "EVENT";
        Log.e(tag, "terminated" + reason + "\n");
    }
}
