package ir.ixsanex.model.output.profile

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Reply of user/profile/get. Parcelable: passed to EditProfileActivity.
 */
@Parcelize
data class ProfileModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
) : Parcelable
