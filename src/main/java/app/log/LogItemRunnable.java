/*
 * Runnable that calls LogScreenActivity.advanceResult with the position captured at construction,
 * so the call can be deferred through any Runnable-taking API.
 */
package app.log;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;

public final class LogItemRunnable implements Runnable {
    public final LogScreenActivity activity;
    public final int position;

    public LogItemRunnable(LogScreenActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        this.activity.advanceResult(this.position);
    }
}
