package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.model.output.plans_history.PlansHistoryModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class PlansHistoryViewModel : ViewModel() {
    private val feedDataFactory = PlansHistoryFeedDataFactory()
    /**
     * This must stay equal to the "count" sent by the data source (20). Otherwise page boundaries
     * won't line up.
     */
    private val pageSize = 20

    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging> get() = _status

    /* getting our data which is a LiveData<PagedList<Item>>
        using our LivePagedListBuilder.
        constructor of LivePagedListBuilder require
         -- DataSource.Factory
         -- PagedList.Config
        constructor also have optional coroutineBuilder:Executor, but
        it is not set here*/
    var dataItem: LiveData<PagedList<Item>>

    init {
        /* use a configuration to easily adjusting page size:
               page Size --> set to 20, the same as the api
               setEnablePlaceholders --> set to false;
               initialLoadSizeHint --> number of elements that you should load initially,
               here it's double the page size;*/
        val pagingConfig = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        // The data source ignores this key and always requests page 1.
        val livePagedListBuilder = LivePagedListBuilder(feedDataFactory, pagingConfig).setInitialLoadKey(1)
        dataItem = livePagedListBuilder.build()
    }

    /**
     * switchMap follows whichever data source the factory currently publishes, so observers keep
     * receiving updates after the source is replaced. Each read of this getter builds a new
     * LiveData, so read it once per observer.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap<PlansHistoryFeedDataSource,NetworkStatusPaging>(feedDataFactory.getFeedDataSourceLiveData(),
            PlansHistoryFeedDataSource::_status)

    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap<PlansHistoryFeedDataSource,ErrorModel>(feedDataFactory.getFeedDataSourceLiveData(),
            PlansHistoryFeedDataSource::errorBody)

    val meta: LiveData<PlansHistoryModel>
        get() = Transformations.switchMap<PlansHistoryFeedDataSource,PlansHistoryModel>(feedDataFactory.getFeedDataSourceLiveData(),
            PlansHistoryFeedDataSource::_meta)

}
