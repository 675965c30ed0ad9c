package ir.ixsanex.model.output.product_articles

import com.squareup.moshi.Json

/**
 * Body of ProductArticlesModel: the sections in order.
 */
data class Data(
    @Json(name = "items")
    val items: List<Item>? = null
)
