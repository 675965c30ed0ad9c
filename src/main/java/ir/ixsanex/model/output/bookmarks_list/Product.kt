package ir.ixsanex.model.output.bookmarks_list

import com.squareup.moshi.Json

/**
 * One bookmarked product. price is display text and may hold "&nbsp;" entities; postId is the
 * product id used to open or remove it.
 */
data class Product(
    @Json(name = "post_id")
    val postId: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "price")
    val price: String? = null,
    @Json(name = "image")
    val image: String? = null
)
