/*
 * Shell command that adds its file path to the shared match list for every output line holding
 * both the File: marker and the search text. It logs every line.
 */
package app.rootcheck;

import app.root.tools.RootUtils;
import app.root.tools.shell.AbstractCommand;

import java.util.List;

// Search for a particular piece of text
public class SearchCommand extends AbstractCommand {

	public final String searchText;
	public final List<String> matches;
	public final String filePath;
	
	public SearchCommand(CommandWaiter commandWaiter, int id, boolean wantSTDERR, String[] which, String searchText, List<String> matches, String filePath) {
		super(id, wantSTDERR, which);
		this.searchText = searchText;
		this.matches = matches;
		this.filePath = filePath;
	}
	
	@Override
	public void searchLine(int lineIndex, String line) {
		if (line.contains("File: ") && line.contains(searchText)) {
			// The path is added, not the line, so two matching lines add the same path twice.
			matches.add(filePath);
           		RootUtils.log(searchText + " was found here: " + filePath);
		}
		
		RootUtils.log(line);
	}
}
