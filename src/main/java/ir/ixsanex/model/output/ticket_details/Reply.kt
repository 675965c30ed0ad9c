package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

/**
 * A reply to a ticket; content is HTML and localDate a Persian date "yyyy/MM/dd HH:mm:ss".
 */
data class Reply(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "sender")
    val sender: String? = null,
    @Json(name = "content")
    val content: String? = null,
    @Json(name = "local_date")
    val localDate: String? = null
)
