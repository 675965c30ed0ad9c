/*
 * Groups the link lists found under a download item's _links key, with one nullable list for each
 * relation.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class Links(
    @Json(name = "collection")
    val collection: List<Collection>? = null,
    @Json(name = "order")
    val order: List<Order>? = null,
    @Json(name = "product")
    val product: List<Product>? = null
)
