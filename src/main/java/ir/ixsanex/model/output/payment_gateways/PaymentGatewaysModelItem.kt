package ir.ixsanex.model.output.payment_gateways

import com.squareup.moshi.Json

/**
 * One WooCommerce payment gateway (GET payment_gateways). id and title are sent back as the order's
 * payment_method and payment_method_title.
 */
data class PaymentGatewaysModelItem(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "enabled")
    val enabled: Boolean? = null,
    @Json(name = "method_title")
    val methodTitle: String? = null
)
