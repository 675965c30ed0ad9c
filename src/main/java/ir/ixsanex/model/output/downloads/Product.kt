/*
 * Holds one href string read from an entry of the product link list.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class Product(
    @Json(name = "href")
    val href: String? = null
)
