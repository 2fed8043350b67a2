/*
 * Blocks the calling thread until a shell command reports finished. It wakes every two seconds to
 * log where the command sits in the active shell's queue. It also logs an error with the current
 * stack trace whenever the command is still neither executing nor finished.
 */
package app.rootcheck;

import android.util.Log;

import app.root.tools.RootUtils;
import app.root.tools.shell.Command;
import app.root.tools.shell.Shell;

public final class CommandWaiter {

	// Waits for Command to finish
	public final void waitForCommand(Command command) {
		while (!command.finished) {
			// The first non-null of the primary, secondary and fallback shells is used only to
			// look up the queue position for the log line.
			Shell currentShell = Shell.primaryShell;
			if (null == currentShell) {
				currentShell = Shell.secondaryShell;
				if (null == currentShell) {
					currentShell = Shell.fallbackShell;
				}
			}

			int topicIndex = currentShell.commands.indexOf(command);
			RootUtils.logTagged("RootTools v3.4", "Command is in position " + topicIndex + " currently executing command at position " + currentShell.currentPosition, 3, null);

			// The wait needs the command's monitor. Rechecking finished under the lock skips a
			// full two-second wait when the command ended just after the loop test. An interrupt
			// is printed and the loop goes on waiting.
			synchronized (command) {
				try {
					if (!command.finished) {
						command.wait(2000L);
					}
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Checked after each timed wait. The three branches differ only in the message picked
			// from the static shell flags, and the loop keeps waiting afterwards.
			if (!command.executing && !command.finished) {
				// can happen if the current shell is not reading
				// or executing when sending the command
				// if so this is a major error
				if (!Shell.isExecuting && !Shell.isReading) {
					Log.e(
							"RootTools v3.4",
							"Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: "
									+ command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				} else if (Shell.isExecuting && !Shell.isReading) {
					Log.e(
							"RootTools v3.4",
							"Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: "
									+ command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				} else {
					Log.e(
							"RootTools v3.4",
							"Waiting for a command to be executed in a shell that is not reading! \n\n Command: "
									+ command.getCommand());
					Exception e = new Exception();
					e.setStackTrace(Thread.currentThread().getStackTrace());
					e.printStackTrace();
				}
			}
		}

	}
}
