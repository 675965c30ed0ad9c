/*
 * Exposes a category's posts as a LiveData of PagedList built from
 * PostCategoryResultFeedDataFactory. It also exposes status, error and meta streams that follow
 * whichever data source feedDataSourceLiveData currently holds.
 */
package ir.ixsanex.ui.post_category_result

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

class PostCategoryResultViewModel(getPostInputs: GetPostInputs) : ViewModel() {

    private val feedDataFactory =
        PostCategoryResultFeedDataFactory(getPostInputs)

    private val pageSize = 20

    private val _status = MutableLiveData<NetworkStatusPaging>()

    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * Each read of this getter builds a new switchMap, so an observer should keep the instance it
     * first gets; errorBody and meta behave the same way.
     */
    val state: LiveData<NetworkStatusPaging>
        get() =
            Transformations.switchMap(
                feedDataFactory.feedDataSourceLiveData,
                PostCategoryResultFeedDataSource::_status
            )

    val errorBody: LiveData<ErrorModel> get() = Transformations.switchMap(feedDataFactory.feedDataSourceLiveData,
        PostCategoryResultFeedDataSource::errorBody)

    val meta: LiveData<PostModel> get() = Transformations.switchMap(feedDataFactory.feedDataSourceLiveData,
        PostCategoryResultFeedDataSource::_meta)


    /**
     * The sizes 20 and 40 are only hints, since the data source fetches whole server pages by
     * number; initial key 1 matches the page loadInitial always requests.
     */
    var dataItem: LiveData<PagedList<Item>> = LivePagedListBuilder(
        feedDataFactory,
        PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
    ).setInitialLoadKey(1).build()


}
