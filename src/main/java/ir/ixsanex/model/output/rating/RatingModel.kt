package ir.ixsanex.model.output.rating

import com.squareup.moshi.Json

/**
 * Result of posts/rate. Callers only check the HTTP status.
 */
data class RatingModel(
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
