/*
 * Builds a new tickets source from the held GetTicketsInputs each time paging asks, and publishes
 * it to observers.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.tickets.Item

class TicketsFeedDataFactory(val getTicketsInputs: GetTicketsInputs) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<TicketsFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        // postValue is asynchronous, so observers may see the source only after create() has
        // returned it.
        val feedDataSource = TicketsFeedDataSource(getTicketsInputs)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
