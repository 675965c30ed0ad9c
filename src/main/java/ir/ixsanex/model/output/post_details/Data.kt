package ir.ixsanex.model.output.post_details

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * One post. description is HTML, url the post's web address, date "yyyy-MM-dd" and time
 * "HH:mm:ss".
 */
@Parcelize
data class Data(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "views")
    val views: Int? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "time")
    val time: String? = null,
    @Json(name = "author_name")
    val authorName: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "category")
    val category: List<Category>? = null
) : Parcelable
