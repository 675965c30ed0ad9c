package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The "_links" object of a WooCommerce product.
 */
@Parcelize
data class Links(
    @Json(name = "self")
    val self: List<Self>? = null,
    @Json(name = "collection")
    val collection: List<Self>? = null
) : Parcelable
