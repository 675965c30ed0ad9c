/*
 * Moshi-mapped upload response: a numeric status plus an optional Data payload.
 */
package ir.ixsanex.model.output.upload

import com.squareup.moshi.Json

data class UploadModel(

	@Json(name="data")
	val data: Data? = null,

	@Json(name="status")
	val status: Int? = null
)
