// Stand-in for the root-shell library: finds an su binary at Android's usual paths and opens a
// shell through it. Without one, as on a phone without root, getShell(true) is refused. The setting
// app.root.su (a system property) names one more place to look for su.
package app.root.tools;

import app.root.tools.shell.Shell;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

public final class RootUtils {
    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sbin/su", "/vendor/bin/su"};

    private RootUtils() {
    }

    static String findSu() {
        String setting = System.getProperty("app.root.su");
        if (setting != null && new File(setting).exists()) {
            return setting;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    public static boolean isRooted() {
        return findSu() != null;
    }

    public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
        String shell = root ? findSu() : "/system/bin/sh";
        if (shell == null) {
            throw new RootDeniedException("Root access denied: no su binary");
        }
        return new Shell(shell);
    }
}
