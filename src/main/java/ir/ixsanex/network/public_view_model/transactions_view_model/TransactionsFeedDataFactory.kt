/*
 * Builds a new wallet-transactions source for the given type each time paging asks, and publishes
 * it to observers.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.transactions.Item

class TransactionsFeedDataFactory(val type: Int) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<TransactionsFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        val feedDataSource = TransactionsFeedDataSource(type)
        // postValue delivers later on the main thread, so create() may run on any thread.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
