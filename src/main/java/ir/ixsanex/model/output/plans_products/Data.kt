package ir.ixsanex.model.output.plans_products

import com.squareup.moshi.Json

/**
 * One page; allPages is the page count.
 */
data class Data(
    @Json(name = "items")
    val items: List<Item>? = null,
    @Json(name = "all_pages")
    val allPages: Int? = null
)
