package ir.ixsanex.model.output.buy_new_plan

import com.squareup.moshi.Json

/**
 * Result of subscribe/new. Callers only check the HTTP status; a 401 body is read as
 * Error401BuyPlanModel instead.
 */
data class BuyNewPlanModel(
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
