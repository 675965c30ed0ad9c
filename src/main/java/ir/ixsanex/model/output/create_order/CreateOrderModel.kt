package ir.ixsanex.model.output.create_order

import com.squareup.moshi.Json

/**
 * The order WooCommerce returns from POST orders (only the fields the app reads). total is a
 * decimal string; orderKey goes into the order-pay URL.
 */
data class CreateOrderModel(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "number")
    val number: String? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "total")
    val total: String? = null,
    @Json(name = "currency")
    val currency: String? = null
)
