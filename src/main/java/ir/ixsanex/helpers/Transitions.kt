/*
 * Sets one Explode transition lasting 500 ms as both the enter and the exit transition of the
 * given activity's window.
 */
package ir.ixsanex.helpers

import android.app.Activity
import android.transition.Explode

class Transitions(val activity: Activity) {

    fun setupEnterExitAnimation() {
        val explode = Explode()
        explode.duration = 500L
        activity.window.enterTransition = explode
        activity.window.exitTransition = explode
    }
}
