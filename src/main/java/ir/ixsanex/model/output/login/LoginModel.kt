package ir.ixsanex.model.output.login

import com.squareup.moshi.Json

/**
 * Reply of user/login.
 */
data class LoginModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
