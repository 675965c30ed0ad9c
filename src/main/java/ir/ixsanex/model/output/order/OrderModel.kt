package ir.ixsanex.model.output.order

import com.squareup.moshi.Json

/**
 * A WooCommerce order as returned by GET or PUT orders/{id}. status is the WooCommerce status
 * ("pending", "processing", "on-hold", "completed", "cancelled", "refunded", "failed", "trash").
 */
data class OrderModel(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "number")
    val number: String? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "total")
    val total: String? = null
)
