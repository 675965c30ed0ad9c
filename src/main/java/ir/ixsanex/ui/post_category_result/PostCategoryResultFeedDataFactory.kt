/*
 * Builds a new post source for a category result from the held inputs each time paging asks, and
 * publishes it to observers.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item

class PostCategoryResultFeedDataFactory(val getPostInputs: GetPostInputs) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<PostCategoryResultFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        val feedDataSource = PostCategoryResultFeedDataSource(getPostInputs)
        // Observers get only the latest source, because each post replaces the one before it.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
