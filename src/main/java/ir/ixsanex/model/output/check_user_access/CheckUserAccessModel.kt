package ir.ixsanex.model.output.check_user_access

import com.squareup.moshi.Json

/**
 * Reply of user/access for one product.
 */
data class CheckUserAccessModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
