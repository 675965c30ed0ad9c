package ir.ixsanex.model.input.register_postal_address_inputs

/**
 * Body of WooCommerce PUT customers/{id}. shipping is null when only the billing address is
 * edited; null fields are left out of the JSON, so WooCommerce keeps the stored values.
 */
data class RegisterPostalAddressInput(
    val email: String,
    val password: String?,
    val first_name: String,
    val last_name: String,
    val billing: BillingInput,
    val shipping: ShippingInput?,
    val username: String?
)
