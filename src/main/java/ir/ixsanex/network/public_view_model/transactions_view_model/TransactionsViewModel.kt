/*
 * Builds the paged transaction list for one type and exposes the current data source's status,
 * error body and first-page response as LiveData. The factory supplies each data source, and
 * switchMap over the factory's data source LiveData makes these streams follow whichever source is
 * current.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.model.output.transactions.TransactionsModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class TransactionsViewModel(val type :Int) : ViewModel() {
    private val feedDataFactory = TransactionsFeedDataFactory(type)
    private val pageSize = 20
    private val _status = MutableLiveData<NetworkStatusPaging>()
    var dataItem: LiveData<PagedList<Item>>

    init {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        // Pages are 20 items with no placeholders. The initial key 1 matches the page that
        // loadInitial always fetches, and the data source ignores the 40-item initial hint.
        dataItem = LivePagedListBuilder(feedDataFactory, config).setInitialLoadKey(1).build()
    }

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * Each read of this getter, like errorBody and meta, builds a new switchMap LiveData, so
     * observe one result rather than reading the property repeatedly.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, TransactionsFeedDataSource::_status
        )

    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, TransactionsFeedDataSource::errorBody
        )

    val meta: LiveData<TransactionsModel>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, TransactionsFeedDataSource::_meta
        )





}
