package ir.ixsanex.model.output.orders

import com.squareup.moshi.Json

/**
 * A product line of an order.
 */
data class LineItem(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "product_id")
    val productId: Int? = null,
    @Json(name = "quantity")
    val quantity: Int? = null,
    @Json(name = "total")
    val total: String? = null
)
