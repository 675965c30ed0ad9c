/*
 * A top-level JSON response holding a status number and a list of category entries.
 */
package ir.ixsanex.model.output.post_category

import com.squareup.moshi.Json

data class PostCategoryModel(
    @Json(name = "data") val data: List<Data>? = null,
    @Json(name = "status") val status: Int? = null
)
