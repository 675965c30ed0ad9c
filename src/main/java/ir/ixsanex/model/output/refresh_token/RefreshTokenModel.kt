package ir.ixsanex.model.output.refresh_token

import com.squareup.moshi.Json

/**
 * Reply of token/refresh.
 */
data class RefreshTokenModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
