package ir.ixsanex.model.output.post_author

import com.squareup.moshi.Json

/**
 * Name and avatar URL of the author.
 */
data class Data(
    @Json(name = "author_name")
    val authorName: String? = null,
    @Json(name = "author_avatar")
    val authorAvatar: String? = null
)
