package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * WooCommerce product dimensions (decimal strings).
 */
@Parcelize
data class Dimensions(
    @Json(name = "length")
    val length: String? = null,
    @Json(name = "width")
    val width: String? = null,
    @Json(name = "height")
    val height: String? = null
) : Parcelable
