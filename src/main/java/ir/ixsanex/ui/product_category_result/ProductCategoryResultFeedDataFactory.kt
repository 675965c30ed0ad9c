/*
 * Builds a paged product source for one filter set and publishes each new source through LiveData,
 * so observers can reach its status streams.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import ir.ixsanex.model.output.product.ProductModel

class ProductCategoryResultFeedDataFactory(

            val per_page: Int,
            val category: String,
            val search: String,
            val tag: String,
            val min_price: String,
            val max_price: String,
            val slug: String

) : DataSource.Factory<Int, ProductModel>() {

    val feedDataSourceLiveData = MutableLiveData<ProductCategoryResultFeedDataSource>()

    override fun create(): DataSource<Int, ProductModel> {

        val feedDataSource = ProductCategoryResultFeedDataSource(per_page, category, search, tag, min_price, max_price, slug)
        // postValue lets create run off the main thread, and observers see the latest source.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }

}
