/*
 * Runnable that calls LogScreenActivity.applyMode with a stored context, so that call can be
 * handed to any API that takes a Runnable.
 */
package app.log;

import android.content.Context;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;

public final class LogContextRunnable implements Runnable {
    public final LogScreenActivity activity;
    public final Context context;

    public LogContextRunnable(LogScreenActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        this.activity.applyMode(this.context);
    }
}
