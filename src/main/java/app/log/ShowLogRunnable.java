/*
 * Runnable that calls LogScreenActivity.addResultPairs with the index, LogEntry and flag captured
 * at construction. The field named listener holds a LogEntry, not a callback, and is passed on as
 * that entry.
 */
package app.log;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenActivity;

public final class ShowLogRunnable implements Runnable {
    public final LogScreenActivity activity;
    public final int index;
    public final LogEntry listener;
    public final int flag;

    public ShowLogRunnable(LogScreenActivity activity, int index, LogEntry listener, int flag) {
        this.activity = activity;
        this.index = index;
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.activity.addResultPairs(this.index, this.listener, this.flag);
    }
}
