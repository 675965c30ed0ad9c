package ir.ixsanex.model.output.check_user_access

import com.squareup.moshi.Json

/**
 * access: the user may use the product (bought it or holds a plan that covers it); purchased: the
 * user bought it.
 */
data class Data(
    @Json(name = "access")
    val access: Boolean? = null,
    @Json(name = "purchased")
    val purchased: Boolean? = null
)
