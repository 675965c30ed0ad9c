package ir.ixsanex.model.output.plans

import com.squareup.moshi.Json

/**
 * A subscription plan: price in the shop currency, time in days, count = number of products it
 * covers.
 */
data class Plan(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "price")
    val price: Double? = null,
    @Json(name = "time")
    val time: Int? = null,
    @Json(name = "count")
    val count: Int? = null
)
