/*
 * Pairs a referring user id with its count, both kept as nullable strings.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopReferrer(
    @Json(name = "cnt")
    val cnt: String? = null,
    @Json(name = "ref_user_id")
    val refUserId: String? = null
) : Parcelable
