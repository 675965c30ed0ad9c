package ir.ixsanex.model.input.create_order

import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping

/**
 * Body of WooCommerce POST orders. Null fields are left out of the JSON. set_paid marks the order
 * paid at once (used for a zero total). customer_id is the user the order belongs to.
 */
data class CreateOrderInput(
    val billing: Billing?,
    val fee_lines: List<FeeLine>?,
    val line_items: List<LineItem>?,
    val coupon_lines: List<CouponLine>?,
    val meta_data: List<MetaData>?,
    val payment_method: String,
    val payment_method_title: String,
    val set_paid: Boolean,
    val shipping: Shipping?,
    val shipping_lines: List<Any>?,
    val customer_id: Int? = null
)
