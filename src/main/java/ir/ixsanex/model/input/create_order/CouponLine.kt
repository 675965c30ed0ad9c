package ir.ixsanex.model.input.create_order

/**
 * A coupon applied to the order, by code.
 */
data class CouponLine(
    val code: String
)
