/*
 * Singleton click listener that calls the in-development snackbar on the profile fragment's root
 * view; it needs the fragment's binding set.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.view.View

import ir.ixsanex.helpers.SnakBarUtils

object SendProductOnClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        SnakBarUtils.inDevelopSnackbar(
            ProfileFragment.mContext,
            ProfileFragment.binding?.root!!
        )
    }
}
