package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

/**
 * One plan purchase; statusFa is the status as display text.
 */
data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "status_fa")
    val statusFa: String? = null,
    @Json(name = "plan_data")
    val planData: PlanData? = null
)
