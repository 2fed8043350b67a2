// Stand-in for an outside activity hook that MainActivity calls at launch; it does nothing.
package launch.hooks;

import android.app.Activity;

public final class ActivityHook {
    private ActivityHook() {
    }

    public static void attach(Activity activity) {
    }
}
