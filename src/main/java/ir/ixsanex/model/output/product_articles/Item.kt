package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

/**
 * A section (group row): title, short text, cover image URL and its lessons (childs).
 */
data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "childs")
    val childs: List<Article>? = null
)
