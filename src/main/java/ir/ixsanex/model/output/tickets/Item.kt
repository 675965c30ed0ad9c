package ir.ixsanex.model.output.tickets

import com.squareup.moshi.Json

/**
 * One ticket in the list; statusFa is the status as display text.
 */
data class Item(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "reciver")
    val reciver: String? = null,
    @Json(name = "sender")
    val sender: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "status_fa")
    val statusFa: String? = null
)
