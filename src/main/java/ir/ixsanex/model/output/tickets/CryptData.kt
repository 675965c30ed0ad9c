package ir.ixsanex.model.output.tickets

import com.squareup.moshi.Json

/**
 * One page; allPages is the page count (callers parse it).
 */
data class CryptData(
    @Json(name = "items")
    val items: List<Item>? = null,
    @Json(name = "all_pages")
    val allPages: String? = null
)
