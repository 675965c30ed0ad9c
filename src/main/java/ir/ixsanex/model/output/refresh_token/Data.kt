package ir.ixsanex.model.output.refresh_token

import com.squareup.moshi.Json

/**
 * The new access token.
 */
data class Data(
    @Json(name = "access_token")
    val accessToken: String? = null
)
