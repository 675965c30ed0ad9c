package ir.ixsanex.model.output.tickets

import com.squareup.moshi.Json

/**
 * Reply of tickets/search: one page of tickets, under "crypt_data".
 */
data class TicketsModel(
    @Json(name = "crypt_data")
    val cryptData: CryptData? = null,
    @Json(name = "status")
    val status: Int? = null
)
