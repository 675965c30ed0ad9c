/*
 * Builds the paged review list for one product and passes the current data source's status, error
 * body and first-page items to the UI.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class ProductReviewViewModel(val productId: Int) : ViewModel() {



    private val feedDataFactory: ProductReviewFeedDataFactory = ProductReviewFeedDataFactory(productId)
    var data : LiveData<PagedList<ProductReviewsModelItem>>
    private val pageSize = 15
    init {
        // Pages of 15 match the size below which the data source treats a page as the last;
        // placeholders are off.
        val config = PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize * 2).setEnablePlaceholders(false).build()
        // The data source uses neither the initial key nor the 30-item hint: it always fetches
        // page 1.
        data = LivePagedListBuilder(feedDataFactory, config).setInitialLoadKey(1).build()
    }

    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging> get() = _status


    /**
     * Each read builds a new switchMap that follows whichever source the factory last published,
     * so observers should read it once.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, ProductReviewFeedDataSource::_status)

    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, ProductReviewFeedDataSource::errorBody)

    val meta: LiveData<List<ProductReviewsModelItem>>
        get() = Transformations.switchMap(
            feedDataFactory.feedDataSourceLiveData, ProductReviewFeedDataSource::_meta)


}
