/*
 * Builds a new post source from the held GetPostInputs each time paging asks, and publishes it to
 * observers.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item

class MyPostFeedDataFactory(val getPostInputs: GetPostInputs) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<MyPostFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        // Every source gets the same inputs object, not a copy.
        val feedDataSource = MyPostFeedDataSource(getPostInputs)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
