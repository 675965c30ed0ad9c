package ir.ixsanex.model.output.plans_list

import com.squareup.moshi.Json

/**
 * A plan; price is display text (may hold "&nbsp;" entities), time in days, active = held by
 * the user.
 */
data class Plan(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "price")
    val price: String? = null,
    @Json(name = "time")
    val time: Int? = null,
    @Json(name = "active")
    val active: Boolean? = null
)
