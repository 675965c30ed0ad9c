/*
 * Builds the paged ticket list for one set of GetTicketsInputs and exposes the current data
 * source's status, error body and meta to the UI. The factory creates TicketsFeedDataSource
 * instances, LivePagedListBuilder drives them, and the getters follow whichever source the factory
 * publishes.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.model.output.tickets.TicketsModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class TicketsViewModel(
    getTicketsInputs: GetTicketsInputs
) : ViewModel() {

    private val feedDataFactory = TicketsFeedDataFactory(getTicketsInputs)

    private val pageSize = 20

    private val _status = MutableLiveData<NetworkStatusPaging>()

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    var dataItem: LiveData<PagedList<Item>>

    init {
        // Page size 20 and an initial hint of 40; the data source requests by page number and does
        // not read these sizes.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        // loadInitial always fetches page "1" and ignores this key, so the two agree only because
        // both are 1.
        dataItem = LivePagedListBuilder<Int, Item>(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

    /**
     * switchMap moves to each new source's status when the factory publishes it, so observers keep
     * following after an invalidation; each call builds a new LiveData.
     */
    fun getState(): LiveData<NetworkStatusPaging> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData
    ) { it._status }

    fun getErrorBody(): LiveData<ErrorModel> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData
    ) { it.errorBody }

    fun getMeta(): LiveData<TicketsModel> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData
    ) { it._meta }

}
