/*
 * Shell command that logs each output line and appends it to the list the caller passed in, so
 * results accumulate in the caller's own list.
 */
package app.rootcheck;

import app.root.tools.RootUtils;
import app.root.tools.shell.AbstractCommand;

import java.util.List;

public class CollectCommand extends AbstractCommand {
	public final List<String> output;
	
	public CollectCommand(CommandWaiter commandWaiter, int id, boolean wantSTDERR, String[] which, List<String> output) {
		super(id, wantSTDERR, which);
		this.output = output;
	}
	
	@Override
	public void processLine(int lineIndex, String line) {
		// Output line read
		RootUtils.log(line);
		
		output.add(line);
	}
}
