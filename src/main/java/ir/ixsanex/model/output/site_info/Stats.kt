/*
 * Site counters read by Moshi, all held as strings except users_cnt, which is an Int.
 */
package ir.ixsanex.model.output.site_info

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

/**
 * Callers must parse the String counts before any arithmetic, and a mismatched JSON type makes
 * Moshi throw.
 */
@Parcelize
data class Stats(
    @Json(name = "comments_cnt") val commentsCnt: String? = null,
    @Json(name = "posts_cnt") val postsCnt: String? = null,
    @Json(name = "products_cnt") val productsCnt: String? = null,
    @Json(name = "sales_cnt") val salesCnt: String? = null,
    @Json(name = "tickets_cnt") val ticketsCnt: String? = null,
    @Json(name = "users_cnt") val usersCnt: Int? = null
) : Parcelable
