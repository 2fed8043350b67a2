// Stand-in for the root-shell library: runs each added command through the given shell binary
// and reports its output lines and exit code to the command's callbacks.
package app.root.tools.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class Shell {
    private final String binary;

    public Shell(String binary) {
        this.binary = binary;
    }

    public Command add(Command command) throws IOException {
        Process process = new ProcessBuilder(binary).redirectErrorStream(true).start();
        try (OutputStream stdin = process.getOutputStream()) {
            for (String line : command.commands) {
                stdin.write((line + "\n").getBytes());
            }
        }
        try (BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = stdout.readLine()) != null) {
                command.commandOutput(command.id, line);
            }
            command.commandCompleted(command.id, process.waitFor());
        } catch (InterruptedException e) {
            process.destroy();
            command.commandTerminated(command.id, e.toString());
        }
        return command;
    }
}
