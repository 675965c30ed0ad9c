package ir.ixsanex.model.input.create_order

/**
 * A WooCommerce order line: product and quantity.
 */
data class LineItem(
    val product_id: Int,
    val quantity: Int
)
