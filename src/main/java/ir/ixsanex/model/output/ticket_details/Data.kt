package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

/**
 * One ticket. status "4" means closed; statusFa is the status as display text; postTitle is the
 * product it concerns ("" for none); content is HTML; localDate is a Persian date
 * "yyyy/MM/dd HH:mm:ss".
 */
data class Data(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "status_fa")
    val statusFa: String? = null,
    @Json(name = "reciver")
    val reciver: String? = null,
    @Json(name = "sender")
    val sender: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "post_title")
    val postTitle: String? = null,
    @Json(name = "content")
    val content: String? = null,
    @Json(name = "local_date")
    val localDate: String? = null,
    @Json(name = "replies")
    val replies: List<Reply>? = null
)
