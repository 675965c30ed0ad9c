package ir.ixsanex.model.output.post_details

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Reply of posts/details. Parcelable: handed to the details fragment in its arguments.
 */
@Parcelize
data class PostDetailsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
) : Parcelable
