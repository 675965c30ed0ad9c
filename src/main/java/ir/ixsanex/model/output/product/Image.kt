package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A WooCommerce product image; src is its URL.
 */
@Parcelize
data class Image(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "src")
    val src: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "alt")
    val alt: String? = null
) : Parcelable
