package ir.ixsanex.model.output.comments

import com.squareup.moshi.Json

/**
 * One comment. parent is "0" for a top-level comment, otherwise the id of the comment it answers.
 * label holds badges of the author (only the first is shown).
 */
data class Item(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "parent")
    val parent: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "comment")
    val comment: String? = null,
    @Json(name = "avatar")
    val avatar: String? = null,
    @Json(name = "label")
    val label: List<String>? = null
)
