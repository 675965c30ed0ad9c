package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

/**
 * Reply of comments/get: every comment of a post or product, flat, under data.items.
 */
data class CommentsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
