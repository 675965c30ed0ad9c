package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import androidx.recyclerview.widget.RecyclerView

/**
 * Told when a plan purchase request started from the row of holder has finished loading.
 */
interface BuyPlanStatus {
    fun buyPlanDoneLoading(holder: RecyclerView.ViewHolder)
}
