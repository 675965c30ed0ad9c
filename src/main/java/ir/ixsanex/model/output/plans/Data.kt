package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

/**
 * Body of PlansModel.
 */
data class Data(
    @Json(name = "plans")
    val plans: List<Plan>? = null,
    @Json(name = "active_plans")
    val activePlans: List<Int>? = null
)
