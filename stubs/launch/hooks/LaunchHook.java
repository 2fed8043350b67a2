// Stand-in for an outside launch hook that MainActivity calls first; it does nothing.
package launch.hooks;

import android.app.Activity;

public final class LaunchHook {
    private LaunchHook() {
    }

    public static void up(Activity activity) {
    }
}
