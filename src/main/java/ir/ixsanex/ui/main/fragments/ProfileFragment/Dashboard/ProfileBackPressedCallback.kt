/*
 * Handles a back press on the profile screen: if the start drawer is open, it is closed and the
 * press is consumed; otherwise the press goes on to the activity's dispatcher. This requires the
 * fragment's binding to be set, since the drawer check ends in !!.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

class ProfileBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        if (ProfileFragment.binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)!!) {
            ProfileFragment.binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            // Removes this callback and passes the press on to the other handlers.
            remove()
            (ProfileFragment.binding?.root?.context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
