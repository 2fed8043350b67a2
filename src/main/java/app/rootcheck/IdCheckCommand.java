/*
 * Shell command that inspects only its third output line (index 2). It sets the shared root flag
 * when any space-separated word contains uid=0, ignoring case; for example, the word uid=0(root)
 * matches.
 */
package app.rootcheck;

import app.root.tools.RootUtils;
import app.root.tools.shell.AbstractCommand;

import java.util.Arrays;
import java.util.HashSet;

public class IdCheckCommand extends AbstractCommand {

	public IdCheckCommand(CommandWaiter commandWaiter, int id, boolean wantSTDERR, String ... which) {
		super(id, wantSTDERR, which);
	}

	@Override
	public void processLine(int lineIndex, String line) {
		if (lineIndex == 2) {
			// Building a set drops duplicate words, so the order of logging is unspecified, and
			// logging stops at the first match.
			HashSet<String> splittableHash = new HashSet<>(Arrays.asList(line.split(" ")));

			for (String word : splittableHash) {
				RootUtils.log(word);
				if (word.toLowerCase().contains("uid=0")) {
					RootState.accessGranted = true;
					RootUtils.log("Access Given");
					break;
				}
			}
			// The flag is never reset here, so a true value left by an earlier check suppresses
			// this message.
			if (!RootState.accessGranted) {
				RootUtils.log("Access Denied?");
			}

			return;
		}

	}
}
