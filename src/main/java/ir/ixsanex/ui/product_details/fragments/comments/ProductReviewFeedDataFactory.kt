/*
 * Builds a new review source for productId each time paging asks, and publishes it so observers
 * reach the one in use.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem

class ProductReviewFeedDataFactory(val productId: Int) : DataSource.Factory<Int, ProductReviewsModelItem>() {

    val feedDataSourceLiveData = MutableLiveData<ProductReviewFeedDataSource>()

    override fun create(): DataSource<Int, ProductReviewsModelItem> {

        val feedDataSource = ProductReviewFeedDataSource(productId)
        // The source is posted rather than set, so this works when paging calls create() off the
        // main thread.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
