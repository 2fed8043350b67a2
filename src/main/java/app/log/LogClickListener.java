/*
 * Click handler that forwards the clicked view to LogScreenAlternative.onActivateClick, leaving
 * the action to the activity.
 */
package app.log;

import android.view.View;

import com.gardatix.memory.booster.cpu.saver.ui.log.LogScreenAlternative;

public final class LogClickListener implements View.OnClickListener {
    public final LogScreenAlternative activity;

    public LogClickListener(LogScreenAlternative activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.onActivateClick(it);
    }
}
