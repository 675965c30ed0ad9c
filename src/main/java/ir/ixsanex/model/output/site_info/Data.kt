/*
 * Parcelable site-info payload that Moshi fills from the slides, app_color and stats keys.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Data(
    @Json(name = "slides") val slides: List<Slide>? = null,
    @Json(name = "app_color") val app_color: @RawValue Any? = null,
    @Json(name = "stats") val stats: Stats? = null
) : Parcelable
