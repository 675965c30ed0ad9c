/*
 * Holds the code_sent flag that Moshi reads from a send-code response.
 */
package ir.ixsanex.model.output.send_code

import com.squareup.moshi.Json

data class Data(
    @Json(name = "code_sent")
    val codeSent: Boolean? = null
)
