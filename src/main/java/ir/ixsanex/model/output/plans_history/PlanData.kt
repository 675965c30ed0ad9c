package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

/**
 * The plan that was bought.
 */
data class PlanData(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null
)
