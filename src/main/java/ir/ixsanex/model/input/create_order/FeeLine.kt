package ir.ixsanex.model.input.create_order

/**
 * A WooCommerce fee line (a wallet charge); amount and total are decimal strings.
 */
data class FeeLine(
    val amount: String,
    val name: String,
    val total: String
)
