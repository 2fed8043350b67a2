// Stand-in for a root-check library: it hands on to the root-shell stand-in (app.root.tools).
package com.root.util;

import app.root.tools.RootUtils;

public final class RootChecker {
    private RootChecker() {
    }

    public static boolean hasRoot() {
        return RootUtils.isRooted();
    }

    /** Whether a root shell opens. */
    public static boolean hasRootAccess() {
        try {
            RootUtils.getShell(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
