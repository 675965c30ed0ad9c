package ir.ixsanex.model.output.profile

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The user's profile. avatar and cover are image URLs ("" when unset); role is e.g. "referrer" or
 * "vendor"; state is the province name.
 */
@Parcelize
data class Data(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "login")
    val login: String? = null,
    @Json(name = "fname")
    val fname: String? = null,
    @Json(name = "lname")
    val lname: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "mobile")
    val mobile: String? = null,
    @Json(name = "bio")
    val bio: String? = null,
    @Json(name = "avatar")
    val avatar: String? = null,
    @Json(name = "cover")
    val cover: String? = null,
    @Json(name = "role")
    val role: String? = null,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "twitter")
    val twitter: String? = null,
    @Json(name = "telegram")
    val telegram: String? = null,
    @Json(name = "instagram")
    val instagram: String? = null,
    @Json(name = "youtube")
    val youtube: String? = null,
    @Json(name = "aparat")
    val aparat: String? = null
) : Parcelable
