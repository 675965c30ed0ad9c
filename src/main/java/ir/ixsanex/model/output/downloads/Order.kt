/*
 * Holds one href string read from an entry of the order link list.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class Order(
    @Json(name = "href")
    val href: String? = null
)
