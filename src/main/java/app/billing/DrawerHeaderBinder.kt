/*
 * Fills a drawer header with the current mode's name and sizes three bar views to percentages of
 * the menu view's width, taking the values from PreferenceStore. bindModes finds each view in the
 * header and hands its bar, the menu view and a percentage to setWidthPercent. Widths come from
 * the menu view's laid-out width, so a call before layout gives zero-width bars.
 */
package app.billing

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import app.prefs.PreferenceStore

class DrawerHeaderBinder(
    @JvmField val headerView: View,
    @JvmField val context: Context,
    @JvmField val navController: NavController,
    @JvmField val drawerLayout: DrawerLayout?
) {
    @JvmField val modePrefs = PreferenceStore(context)

    private fun setWidthPercent(v: View?, parent: View?, percent: Int) {
        val parentWidth = parent?.width // Integer?
        var lp = v?.layoutParams // LayoutParams?
        // A parent width of 400 and a percent of 75 give a width of 300, truncated to an Int.
        val width = parentWidth?.let { (it * (percent / 100.0)).toInt() }
        // A missing parent or missing layout params leaves the view unchanged.
        if (width != null && lp != null && lp.width != width) {
            lp.width = width
            // Reassigning layoutParams makes the view take the new width. An unchanged width is
            // not reassigned: each reassignment lays the header out again and runs bindModes anew.
            v?.layoutParams = lp
        }
    }

    fun bindModes() {
        headerView.findViewById<TextView?>(R.id.title)?.text = modePrefs.getCurrentModeName()

        // A bar absent from the header layout is skipped by the null-safe let.
        headerView.findViewById<View?>(R.id.currentModeSpeed)?.let {
            setWidthPercent(it, headerView.findViewById<View?>(R.id.menu), modePrefs.speed)
        }
        headerView.findViewById<View?>(R.id.currentModeBattery)?.let {
            setWidthPercent(it, headerView.findViewById<View?>(R.id.menu), modePrefs.battery)
        }
        headerView.findViewById<View?>(R.id.currentModeStability)?.let {
            setWidthPercent(it, headerView.findViewById<View?>(R.id.menu), modePrefs.stability)
        }
    }
}
