package com.gardatix.memory.booster.cpu.saver.ui.log;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MovieScreenCustomListView extends ListView {

    public MovieScreenCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * Overriding dispatch touch event so that when user tries to scroll stay long on an item and
     * then try to drag, this scroll is not enabled!
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int i = ev.getAction();
        // Action 2 is ACTION_MOVE. Consuming it stops the list from scrolling or dragging, while
        // taps still pass through.
        if (i == 2) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
