/*
 * Groups four string values, with count held as text rather than a number.
 */
package ir.ixsanex.model.input

data class GetPostInputs(
    val count: String,
    val category: String,
    val keyword: String,
    val user_id: String,
)
