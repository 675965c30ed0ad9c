package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

/**
 * Reply of posts/articles: the lessons (subjects) of a course product, in sections.
 */
data class ProductArticlesModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
