package ir.ixsanex.model.output.add_to_bookmark

import com.squareup.moshi.Json

/**
 * Result of bookmark/add and bookmark/remove. Callers only check the HTTP status.
 */
data class AddToBookmarkModel(
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
