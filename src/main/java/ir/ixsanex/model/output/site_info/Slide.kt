/*
 * One slide of image, text and link strings; each missing JSON key becomes null.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class Slide(
    @Json(name = "img") val img: String? = null,
    @Json(name = "txt") val txt: String? = null,
    @Json(name = "url") val url: String? = null
) : Parcelable
