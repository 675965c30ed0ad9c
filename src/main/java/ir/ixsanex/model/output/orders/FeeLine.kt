package ir.ixsanex.model.output.orders

import com.squareup.moshi.Json

/**
 * A fee line of an order (used for wallet charges).
 */
data class FeeLine(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "total")
    val total: String? = null
)
