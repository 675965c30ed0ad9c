package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

/**
 * Told when the user has logged in, registered, logged out or changed the profile, so the screen
 * can check the login state again.
 */
interface ReturnFromLoginOrRegisterOrLogout {
    fun checkLoginAgain()
}
