/*
 * Wraps the site-info response and stays Parcelable together with its nested Data.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class SiteInfoModel(
    @Json(name = "data") val data: Data? = null,
    @Json(name = "status") val status: Int? = null
) : Parcelable
