package ir.ixsanex.model.output.errors

/**
 * Error body of a failed call ({"code": ..., "message": ..., "data": ...}, the WordPress REST error
 * shape). GetResponseErrorBody reads it with a plain Moshi, which maps JSON keys to field names and
 * ignores @Json on constructor parameters, so the property names are the JSON keys themselves.
 */
data class ErrorModel(
    val code: String? = null,
    val message: String? = null
)
