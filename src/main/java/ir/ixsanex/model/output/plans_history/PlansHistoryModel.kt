package ir.ixsanex.model.output.plans_history

import com.squareup.moshi.Json

/**
 * Reply of subscribe/history: one page of plan purchases.
 */
data class PlansHistoryModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
