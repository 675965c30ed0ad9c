/*
 * Builds a paged product list from a fixed set of filter values and exposes the status, error and
 * product-list streams of whichever data source is currently loading. The filters go into a single
 * data source factory, which LivePagedListBuilder uses to create the PagedList in the init block.
 * Each time the factory publishes a new data source through feedDataSourceLiveData, the switchMap
 * getters move their observers to that source's LiveData.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class ProductCategoryResultViewModel(
    val per_page: Int,
    val category:String,
    val search:String,
    val tag: String,
    val min_price:String,
    val max_price:String,
    val slug:String,
) : ViewModel() {
    private val feedDataFactory = ProductCategoryResultFeedDataFactory(per_page,category,search,tag,min_price,max_price,slug)
    /**
     * A page size of 15 makes the first load ask for 30 items, because the initial hint is
     * pageSize * 2.
     */
    private val pageSize = 15
    private val _status = MutableLiveData<NetworkStatusPaging>()
    val status: LiveData<NetworkStatusPaging>
        get() = _status

    /**
     * Each read of this getter builds a new switchMap LiveData, so observers should read it once
     * and keep that reference. The same holds for errorBody and meta.
     */
    val state: LiveData<NetworkStatusPaging>
        get() = Transformations.switchMap<ProductCategoryResultFeedDataSource, NetworkStatusPaging>(
            feedDataFactory.feedDataSourceLiveData, ProductCategoryResultFeedDataSource::_status
        )
    val errorBody: LiveData<ErrorModel>
        get() = Transformations.switchMap<ProductCategoryResultFeedDataSource, ErrorModel>(
            feedDataFactory.feedDataSourceLiveData, ProductCategoryResultFeedDataSource::errorBody
        )

    val meta: LiveData<List<ProductModel>>
        get() = Transformations.switchMap<ProductCategoryResultFeedDataSource, List<ProductModel>>(
            feedDataFactory.feedDataSourceLiveData, ProductCategoryResultFeedDataSource::_meta
        )


    var data: LiveData<PagedList<ProductModel>>

    init {
        // With placeholders off, the PagedList holds only items that have loaded, and its size
        // grows page by page.
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        // Paging starts at key 1, which is passed to the data source's first load.
        data = LivePagedListBuilder<Int, ProductModel>(feedDataFactory, config)
            .setInitialLoadKey(1)
            .build()
    }

}
