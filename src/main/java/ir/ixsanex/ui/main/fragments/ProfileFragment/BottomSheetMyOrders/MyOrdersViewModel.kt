/*
 * Builds the paged order list for one customer and search term. It exposes the status, error body
 * and first-page data of whichever data source the factory last published.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class MyOrdersViewModel(
    val per_page: Int,
    val search: String,
    val customer: Int,
) : ViewModel() {

    private val feedDataFactory: MyOrdersFeedDataFactory =
        MyOrdersFeedDataFactory(per_page, search, customer)
    /**
     * This page size only shapes the paging config; the number of orders requested from the server
     * is per_page inside the data source.
     */
    private val pageSize = 15
    private val _status = MutableLiveData<NetworkStatusPaging>()

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * Each read of this getter, and of the two below, builds a new switchMap LiveData, so observe
     * the returned object once rather than re-reading the property.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap(feedDataFactory.feedDataSourceLiveData) { it._status }

    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap(feedDataFactory.feedDataSourceLiveData) { it.errorBody }

    val meta: LiveData<List<OrdersModelItem>>
        get() = Transformations.switchMap(feedDataFactory.feedDataSourceLiveData) { it._meta }

    var data: LiveData<PagedList<OrdersModelItem>>

    init {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        // The data source always requests page 1 first, whatever this key is.
        data = LivePagedListBuilder(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }
}
