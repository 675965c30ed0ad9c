package ir.ixsanex.adapter

/**
 * Called by the comments adapter when the reply button of a comment is pressed: the host screen
 * then sends its next comment as an answer to [parentId], addressed to [name].
 */
interface Answer {
    fun answer(parentId: String, name: String)
}
