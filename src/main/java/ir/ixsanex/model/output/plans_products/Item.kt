package ir.ixsanex.model.output.plans_products

import com.squareup.moshi.Json

/**
 * A product covered by the plan.
 */
data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "image")
    val image: String? = null
)
