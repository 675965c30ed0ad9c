/*
 * Holds a single href string read from JSON; it stays null when the key is missing.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class Collection(
    @Json(name = "href")
    val href: String? = null
)
