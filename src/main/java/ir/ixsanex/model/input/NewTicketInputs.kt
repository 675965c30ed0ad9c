/*
 * Bundles six required string fields with no defaults, so every value must be supplied.
 */
package ir.ixsanex.model.input

data class NewTicketInputs(
    val recipient: String,
    val subject: String,
    val content: String,
    val unit: String,
    val post_id: String,
    val title: String
)
