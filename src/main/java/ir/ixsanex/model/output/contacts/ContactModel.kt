package ir.ixsanex.model.output.contacts

import com.squareup.moshi.Json

/**
 * Reply of tickets/contacts: who the user can send a ticket to.
 */
data class ContactModel(
    @Json(name = "data")
    val `data`: List<Data>? = null,
    @Json(name = "status")
    val status: Int? = null
)
