/*
 * Moshi-mapped `data` payload of an upload response, holding the file's id and URL.
 */
package ir.ixsanex.model.output.upload

import com.squareup.moshi.Json

data class Data(

	@Json(name="file_id")
	val fileId: Int? = null,

	@Json(name="file_url")
	val fileUrl: String? = null
)
