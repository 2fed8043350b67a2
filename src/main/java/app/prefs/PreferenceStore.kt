/*
 * Read-only accessors over one private shared-preferences file holding the current mode's name,
 * list position, speed, battery and stability values, plus a rooted flag.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE; each getter below falls back to its own default when its key
     * was never stored.
     */
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("root_booster_app_prefs",0)

    fun getCurrentModeName():String{
        return prefs.getString("currentModeName","NotInitialized") as String
    }

    fun getCurrentModePosition():Int{
        // Returns 2 when no position has been saved yet.
        return prefs.getInt("currentModePosition",2)
    }

    val speed: Int get() = prefs.getInt("currentModeSpeed", 0)

    val battery: Int get() = prefs.getInt("currentModeBattery", 0)

    val stability: Int get() = prefs.getInt("currentModeStability", 0)

    fun isRooted():Boolean{
        return prefs.getBoolean("isRooted",false)
    }
}
