package ir.ixsanex.adapter

/**
 * Called by the bookmarks adapter when a bookmark's delete button is pressed. The host removes
 * [productId] from the bookmarks and reports back through DeleteBookmarkStatus with [holder] and
 * [position].
 */
interface DeleteFromBookmark {
    fun deleteFromBookmark(position: Int, productId: Int, holder: ProductBookmarksAdapter.ViewHolder)
}
