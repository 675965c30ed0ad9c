/*
 * Holds the file and name strings of a download item's nested file object.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

data class File(
    @Json(name = "file")
    val `file`: String? = null,
    @Json(name = "name")
    val name: String? = null
)
