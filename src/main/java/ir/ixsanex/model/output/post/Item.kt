package ir.ixsanex.model.output.post

import com.squareup.moshi.Json

/**
 * One post in a list. date is "yyyy-MM-dd" and time "HH:mm:ss".
 */
data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "views")
    val views: Int? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "time")
    val time: String? = null
)
