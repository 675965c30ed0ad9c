package ir.ixsanex.model.output.customer

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * WooCommerce billing address. Also sent as is inside CreateOrderInput, so the JSON names are the
 * WooCommerce ones ("address_1", not "address1").
 */
@Parcelize
data class Billing(
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "company")
    val company: String? = null,
    @Json(name = "address_1")
    val address1: String? = null,
    @Json(name = "address_2")
    val address2: String? = null,
    @Json(name = "city")
    val city: String? = null,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "postcode")
    val postcode: String? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "phone")
    val phone: String? = null
) : Parcelable
