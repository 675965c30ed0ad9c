/*
 * Groups parent, status and content strings in a value-compared data class.
 */
package ir.ixsanex.model.input

data class ReplyTicketInputs(
    val parent: String,
    val status: String,
    val content: String
)
