/*
 * Builds a new plans-history source each time paging asks, and publishes it through a private
 * LiveData that only the getter exposes.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.plans_history.Item

class PlansHistoryFeedDataFactory : DataSource.Factory<Int, Item>() {

    private val feedDataSourceLiveData = MutableLiveData<PlansHistoryFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        val feedDataSource = PlansHistoryFeedDataSource()
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }

    /**
     * Returns the mutable LiveData itself, so callers can also post to it.
     */
    fun getFeedDataSourceLiveData(): MutableLiveData<PlansHistoryFeedDataSource> = feedDataSourceLiveData
}
