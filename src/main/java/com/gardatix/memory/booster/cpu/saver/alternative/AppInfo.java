/*
 * Holds one row of a cleanup list: a package name or a path, a display label, an optional icon, a
 * size in bytes, a checked flag and an extra string. The cleaners build these rows and later read
 * them back to decide what to delete.
 */
package com.gardatix.memory.booster.cpu.saver.alternative;

import android.graphics.drawable.Drawable;

public class AppInfo {
    private long cacheSize;
    private String extra;
    private Drawable icon;
    private String pcgName;
    private String appName;

    /**
     * Boxed flag. CleanerSystem's deletion pass acts only on rows where it is true, and divider
     * rows are always built with false so they are skipped.
     */
    private Boolean checked;

    public AppInfo(String pcgName, String appName, Drawable icon, long cacheSize, Boolean checked, String extra) {
        this.cacheSize = cacheSize;
        this.pcgName = pcgName;
        this.appName = appName;
        this.icon = icon;
        this.checked = checked;
        this.extra = extra;
    }

    public String getPcgName() {
        return pcgName;
    }
    public String getAppName() {
        return appName;
    }
    public long getCacheSize() {return cacheSize;}
    public String getExtra(){return extra;}
    public Drawable getIcon(){return icon;}

    public void setChecked(Boolean checked) {this.checked = checked;}
    public void setIcon(Drawable ico){this.icon = ico;}
    public void setAppName(String appName) {this.appName = appName;}

    public Boolean isChecked() {
        return checked;
    }
}
