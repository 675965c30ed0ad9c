package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

/**
 * Reply of subscribe/plans: the plans offered, each flagged when the user holds it.
 */
data class PlansListModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
