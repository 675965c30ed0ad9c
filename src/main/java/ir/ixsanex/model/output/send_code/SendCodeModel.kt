/*
 * Wraps the send-code response; Moshi leaves any missing data or status key null.
 */
package ir.ixsanex.model.output.send_code

import com.squareup.moshi.Json

data class SendCodeModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
