package ir.ixsanex.adapter

/**
 * Implemented by the download adapters: cancels the download with the given id (also the id of
 * its notification) and resets the row of [holder], the adapter's own ViewHolder.
 */
interface CancelDownload {
    fun <T> cancelDownload(id: Int, holder: T)
}
