package ir.ixsanex.adapter

/**
 * Called by the ticket replies adapter when the reply button of a message is pressed.
 */
interface OnItemClick {
    fun onItemClick()
}
