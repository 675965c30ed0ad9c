package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

/**
 * Body of CommentsModel.
 */
data class Data(
    @Json(name = "items")
    val items: List<Item>? = null
)
