package ir.ixsanex.model.output.post_author

import com.squareup.moshi.Json

/**
 * Reply of posts/author: the author of a product.
 */
data class PostAuthorModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
