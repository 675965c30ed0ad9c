package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

/**
 * Told when data shown by the implementer has changed on the server and must be loaded again.
 */
interface RefreshData {
    fun refreshData()
}
