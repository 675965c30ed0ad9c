package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

/**
 * Body of PlansListModel.
 */
data class Data(
    @Json(name = "plans")
    val plans: List<Plan>? = null
)
