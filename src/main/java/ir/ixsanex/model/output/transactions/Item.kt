package ir.ixsanex.model.output.transactions

import com.squareup.moshi.Json

/**
 * One wallet transaction. amount is a decimal string; typeFa is the kind as display text; track is
 * the tracking code.
 */
data class Item(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "type_fa")
    val typeFa: String? = null,
    @Json(name = "amount")
    val amount: String? = null,
    @Json(name = "track")
    val track: String? = null,
    @Json(name = "date")
    val date: String? = null,
    @Json(name = "time")
    val time: String? = null
)
