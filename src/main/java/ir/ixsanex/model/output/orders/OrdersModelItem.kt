package ir.ixsanex.model.output.orders

import com.squareup.moshi.Json
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping

/**
 * One order of GET orders (WooCommerce REST v3). dateCreated is "yyyy-MM-dd'T'HH:mm:ss" in
 * site time. An order with fee lines is a wallet charge.
 */
data class OrdersModelItem(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "number")
    val number: String? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "date_created")
    val dateCreated: String? = null,
    @Json(name = "total")
    val total: String? = null,
    @Json(name = "customer_id")
    val customerId: Int? = null,
    @Json(name = "billing")
    val billing: Billing? = null,
    @Json(name = "shipping")
    val shipping: Shipping? = null,
    @Json(name = "line_items")
    val lineItems: List<LineItem>? = null,
    @Json(name = "fee_lines")
    val feeLines: List<FeeLine>? = null
)
