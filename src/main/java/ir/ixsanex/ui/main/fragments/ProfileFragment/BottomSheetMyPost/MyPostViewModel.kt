/*
 * Builds a LiveData of paged post items from MyPostFeedDataFactory, and exposes the current data
 * source's status, error body and page meta. Each switchMap follows
 * feedDataFactory.feedDataSourceLiveData, so when it emits a new data source, observers switch to
 * that source's LiveData. The paged list is configured once in init.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class MyPostViewModel(getPostInputs: GetPostInputs): ViewModel() {
    var dataItem: LiveData<PagedList<Item>>

    //withd theis variable we can access dataSourceFactory in main thread
    private val feedDataFactory: MyPostFeedDataFactory = MyPostFeedDataFactory(getPostInputs)

    //page size for paging
    private val pageSize = 20


    //api request status
    private val _status = MutableLiveData<NetworkStatusPaging>()


    val status:LiveData<NetworkStatusPaging>
        get() = _status

    //paging state of the current data source
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, MyPostFeedDataSource::_status)

    /**
     * Like state and meta, this getter builds a new switchMap LiveData on every read, so each
     * access returns a separate stream.
     */
    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, MyPostFeedDataSource::errorBody)

    //page meta of the current data source
    val meta :LiveData<PostModel>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, MyPostFeedDataSource::_meta)


    /**
     * With pageSize 20, the first load hints at 40 items and later loads at 20. Placeholders are
     * off, so the list grows only as pages arrive.
     */
    init {

        //konfigure
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        // Key 1 goes to loadInitial, which always requests page "1". loadAfter then asks for key +
        // 1 while the key is below the last page.
        dataItem = LivePagedListBuilder(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()




    }

}
