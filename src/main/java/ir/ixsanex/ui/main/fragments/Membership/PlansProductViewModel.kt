/*
 * Builds a paged LiveData of one plan's products from PlansProductFeedDataFactory. It exposes the
 * status, error body and metadata of whichever data source the factory's feedDataSourceLiveData
 * last emitted, by switching to that source's LiveData.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PlansProductViewModel(val planId: Int) : ViewModel() {
    private val feedDataFactory =
        PlansProductFeedDataFactory(planId)
    private val pageSize = 20
    private val _status = MutableLiveData<NetworkStatusPaging>()
    var dataItem: LiveData<PagedList<Item>>

    init {
        // The config sets page size 20 and an initial hint of 40. The data source ignores both and
        // always requests 30 items.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        dataItem = LivePagedListBuilder<Int, Item>(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * Each call builds a new switchMap LiveData, so repeated calls return separate instances.
     */
    fun getState(): LiveData<NetworkStatusPaging> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData,
        PlansProductFeedDataSource::_status
    )

    fun getErrorBody(): LiveData<ErrorModel> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData,
        PlansProductFeedDataSource::errorBody
    )

    fun getMeta(): LiveData<PlansProductModel> = Transformations.switchMap(
        feedDataFactory.feedDataSourceLiveData,
        PlansProductFeedDataSource::_meta
    )
}
