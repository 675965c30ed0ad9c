package ir.ixsanex.model.output.login

import com.squareup.moshi.Json

/**
 * Tokens of a successful login: accessToken goes into the Authorization header, refreshToken is
 * exchanged at token/refresh for a new access token.
 */
data class Data(
    @Json(name = "access_token")
    val accessToken: String? = null,
    @Json(name = "refresh_token")
    val refreshToken: String? = null,
    @Json(name = "user_id")
    val userId: Int? = null
)
