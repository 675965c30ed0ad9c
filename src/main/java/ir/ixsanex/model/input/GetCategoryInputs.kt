/*
 * Immutable pair of strings, id and type, compared by value as a data class.
 */
package ir.ixsanex.model.input

data class GetCategoryInputs(
    val id: String,
    val type: String,
)
