package ir.ixsanex.model.output.post

import com.squareup.moshi.Json

/**
 * Reply of posts/search: one page of blog posts.
 */
data class PostModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
