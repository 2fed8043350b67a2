/*
 * Holds one result row: a package name or file path, a display label and whether the row is
 * selected for deletion.
 */
package app.cache.clean;

import android.graphics.drawable.Drawable;

public class CacheItem {
    public String packageName;
    public String label;
    public Boolean checked;

    public CacheItem(String packageName, String label, Drawable icon, long totalSize, Boolean checked, String btnText) {
        this.packageName = packageName;
        this.label = label;
        this.checked = checked;
    }

}
