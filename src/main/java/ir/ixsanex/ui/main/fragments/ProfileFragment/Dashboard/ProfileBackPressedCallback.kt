package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

class ProfileBackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        // Throws if binding is null.
        if (ProfileFragment.binding?.drawerLayout?.isDrawerOpen(GravityCompat.START)!!) {
            ProfileFragment.binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            // Consumes this press; only later back presses reach other handlers.
            remove()
        }
    }
}
