/*
 * Holds one row: newline-separated text, the expand animation's interpolator, and an edge tag
 * ("first" or "last").
 */
package com.gardatix.memory.booster.cpu.saver.adapter;

import android.animation.TimeInterpolator;

public class ExpandableItem {

    public String text;
    public String tag = "";
    public final TimeInterpolator interpolator;

    public ExpandableItem(String text, TimeInterpolator interpolator, String tag) {
        this.text = text;
        this.interpolator = interpolator;
        this.tag = tag;
    }
}
