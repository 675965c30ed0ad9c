/*
 * Holds one href link read from JSON and passed along through Parcelize.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Self(
    @Json(name = "href")
    val href: String? = null
) : Parcelable
