package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

/**
 * Told when a new ticket has been sent, so the ticket list can be loaded again.
 */
interface GetTicketsAgain {
    fun getTicketsAgain()
}
