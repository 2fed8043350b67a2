/*
 * Converts dp to pixels from the system display density and animates a view's height over 800 ms
 * with a ValueAnimator. The three top-level widths are state shared between calls.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

// The widths of the last bars shown, so the next screen's bars grow from them.
@JvmField var lastSpeedWidth = 0
@JvmField var lastBatteryWidth = 0
@JvmField var lastStabilityWidth = 0

/**
 * Uses system display metrics, so the density is the device's rather than any per-context
 * override.
 */
inline fun dpToPx(dp:Number):Float{
    // At a system density of 2.0, dpToPx(10) returns 20f. The result is a Float, so callers
    // truncate or round it themselves.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

fun animateHeight(v:View,maxHeightDp:Int,curHeightDp:Int){
    // Each animated int goes into layoutParams.height unchanged. With the default
    // accelerate-decelerate interpolator, animating from 0 to 200 sets a height of about 100 at
    // the 400 ms midpoint.
    val va = ValueAnimator.ofInt(curHeightDp,maxHeightDp) //Animate from the current height to the target height
    va.duration=800
    va.addUpdateListener {
        val h = it.animatedValue as Int//Get the current height
        val layoutParams = v.layoutParams
        layoutParams.height = h//Set the current height
        // Assigning layoutParams back requests a new layout, so each frame's height takes effect.
        v.layoutParams = layoutParams
    }
    va.start()//启动
}
