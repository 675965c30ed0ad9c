package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

import ir.ixsanex.adapter.ProductBookmarksAdapter

/**
 * Outcome of removing a bookmark: the request of the row of holder has finished loading, and the
 * bookmark at position was removed.
 */
interface DeleteBookmarkStatus {
    fun deleteBookmarkDoneLoading(holder: ProductBookmarksAdapter.ViewHolder)

    fun deleteBookmarkSuccessful(position: Int)
}
