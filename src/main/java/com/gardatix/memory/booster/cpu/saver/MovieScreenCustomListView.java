/*
 * A ListView that cannot be scrolled by dragging, used by LogScreen to show its log lines; taps
 * and other non-move events still go through normal ListView handling.
 */
package com.gardatix.memory.booster.cpu.saver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MovieScreenCustomListView extends ListView {
	public MovieScreenCustomListView(Context context) {
		super(context);
	}

	/**
	 * The two-argument form is the one used when the view is inflated from a layout.
	 */
	public MovieScreenCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MovieScreenCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Swallow move events so the list cannot be scrolled by the user.
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
