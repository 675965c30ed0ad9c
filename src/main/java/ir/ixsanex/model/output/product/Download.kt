package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A downloadable file of a WooCommerce product; file is its URL. Same two fields as
 * downloads.File, but Parcelable since the list is handed to BottomSheetDownloadFragment.
 */
@Parcelize
data class Download(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "file")
    val file: String? = null
) : Parcelable
