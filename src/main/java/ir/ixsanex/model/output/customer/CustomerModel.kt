package ir.ixsanex.model.output.customer

import com.squareup.moshi.Json

/**
 * A WooCommerce customer (GET customers/{id}); the app uses its two addresses.
 */
data class CustomerModel(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "username")
    val username: String? = null,
    @Json(name = "billing")
    val billing: Billing? = null,
    @Json(name = "shipping")
    val shipping: Shipping? = null
)
