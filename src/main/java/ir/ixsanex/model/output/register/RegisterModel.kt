package ir.ixsanex.model.output.register

import com.squareup.moshi.Json

/**
 * Result of user/register. Callers only check the HTTP status.
 */
data class RegisterModel(
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
