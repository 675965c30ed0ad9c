package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

/**
 * A lesson (child row). content is HTML; when the user has no access to the product, access is
 * false and content is empty.
 */
data class Article(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "content")
    val content: String? = null,
    @Json(name = "access")
    val access: Boolean? = null
)
