package ir.ixsanex.model.input.register_postal_address_inputs

/**
 * WooCommerce billing address as sent.
 */
data class BillingInput(
    val address_1: String,
    val address_2: String,
    val city: String,
    val company: String,
    val country: String,
    val email: String,
    val first_name: String,
    val last_name: String,
    val phone: String,
    val postcode: String,
    val state: String
)
