// Stand-in for the root-shell library: a command for Shell.add, with its output, completed and
// terminated callbacks; a plain command ignores them.
package app.root.tools.shell;

public class Command {
    public final int id;
    public final String[] commands;

    public Command(int id, String[] commands) {
        this.id = id;
        this.commands = commands;
    }

    public void commandOutput(int id, String line) {
    }

    public void commandCompleted(int id, int exitCode) {
    }

    public void commandTerminated(int id, String reason) {
    }
}
