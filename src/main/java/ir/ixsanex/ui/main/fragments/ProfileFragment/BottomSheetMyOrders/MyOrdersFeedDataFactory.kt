/*
 * Builds a new orders source for one customer, search text and page size each time paging asks,
 * and publishes it to observers.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.orders.OrdersModelItem

class MyOrdersFeedDataFactory(
    val per_page: Int,
    val search: String,
    val customer: Int
) : DataSource.Factory<Int, OrdersModelItem>() {

    val feedDataSourceLiveData = MutableLiveData<MyOrdersFeedDataSource>()

    override fun create(): DataSource<Int, OrdersModelItem> {

        // These values are vals, so every rebuilt source repeats the same query.
        val feedDataSource = MyOrdersFeedDataSource(per_page, search, customer)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
