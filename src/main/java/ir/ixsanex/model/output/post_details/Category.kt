package ir.ixsanex.model.output.post_details

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A category of the post.
 */
@Parcelize
data class Category(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "name")
    val name: String? = null
) : Parcelable
