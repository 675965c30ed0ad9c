package ir.ixsanex.model.output.ticket_details

import com.squareup.moshi.Json

/**
 * Reply of tickets/details.
 */
data class TicketDetailsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
