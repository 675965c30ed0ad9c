package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

/**
 * Body of BookmarksListModel.
 */
data class Data(
    @Json(name = "products")
    val products: List<Product>? = null
)
