package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

/**
 * Reply of bookmark/search: the bookmarked products under data.products.
 */
data class BookmarksListModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
