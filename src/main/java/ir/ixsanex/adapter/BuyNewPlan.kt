package ir.ixsanex.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Called by the plan adapters when the buy button of a plan row is pressed. The holder is handed
 * back later (BuyPlanStatus) so the row can stop its loading state.
 */
interface BuyNewPlan {
    fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder)
}
