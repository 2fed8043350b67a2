// Stand-in for the root-shell library: a command for Shell.add, with its output, completed and
// terminated callbacks.
package app.root.tools.shell;

public abstract class Command {
    public final int id;
    public final String[] commands;

    public Command(int id, String[] commands) {
        this.id = id;
        this.commands = commands;
    }

    public abstract void commandOutput(int id, String line);

    public abstract void commandCompleted(int id, int exitCode);

    public abstract void commandTerminated(int id, String reason);
}
