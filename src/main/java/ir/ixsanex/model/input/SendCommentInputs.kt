package ir.ixsanex.model.input

/**
 * Body of comments/new, for posts and products alike. parent is "0" for a new comment, otherwise
 * the id of the comment answered.
 */
data class SendCommentInputs(
    val productId: Int,
    val full_name: String,
    val email: String,
    val review: String,
    val parent: String
)
