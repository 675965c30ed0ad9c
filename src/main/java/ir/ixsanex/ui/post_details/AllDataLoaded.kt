package ir.ixsanex.ui.post_details

/**
 * Told by the post details page once its data is shown, so the host can hide its progress.
 */
interface AllDataLoaded {
    fun hideProgress()
}
