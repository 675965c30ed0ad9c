/*
 * Builds a new source of a plan's products for planId each time paging asks, and publishes each
 * one to observers.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.plans_products.Item

class PlansProductFeedDataFactory(val planId: Int) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<PlansProductFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        // Every new source, for example one built after an invalidation, gets the same planId.
        val feedDataSource = PlansProductFeedDataSource(planId)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
