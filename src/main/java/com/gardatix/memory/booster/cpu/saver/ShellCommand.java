/*
 * Starts a process with stderr merged into stdout, reads its output to the end in 1024-byte
 * chunks, and returns the text it collected.
 */
package com.gardatix.memory.booster.cpu.saver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command in a directory and returns all it printed, its errors included. A command that
 * cannot start gives "", as LogScreenActivity reads /proc/cpuinfo.
 */
public class ShellCommand {
    public String run(String[] command, String directory) throws IOException {
        Process process;
        try {
            // A directory that does not exist or an unknown program makes start() throw, and the
            // catch turns that into an empty result.
            process = new ProcessBuilder(command).directory(new File(directory)).redirectErrorStream(true).start();
        } catch (IOException e) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // The loop ends when the process closes its output. An IOException while reading is not
        // caught and goes up to the caller.
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                result.append(new String(buffer, 0, read));
            }
        }
        return result.toString();
    }
}
