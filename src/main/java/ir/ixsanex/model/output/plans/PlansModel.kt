package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

/**
 * Reply of get/plans: every plan plus the ids of the user's active plans.
 */
data class PlansModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
