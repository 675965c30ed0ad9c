/*
 * Loads a customer's orders page by page for the paging library. Every call to the orders service
 * sends the same per_page, search and customer values. loadInitial fetches page 1, and loadAfter
 * fetches the page after the key it is handed. Both pass results to the paging callback and report
 * progress or failure through _status, with parsed error bodies in errorBody for 400 and 401
 * replies. Both run on a coroutine scope held in the companion object, so every instance shares
 * one Main-thread scope and job.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The three constructor values are sent unchanged with every request, so a different search or
 * customer needs a new data source.
 */
class MyOrdersFeedDataSource(
    val per_page: Int,
    val search: String,
    val customer: Int,
) : PageKeyedDataSource<Int, OrdersModelItem>() {

    /**
     * Only the raw first page is posted here; pages from loadAfter never reach _meta.
     */
    val _meta = MutableLiveData<List<OrdersModelItem>>()
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<List<OrdersModelItem>>()
    val response: LiveData<List<OrdersModelItem>>
        get() = _response
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * Set only from the size of the first page; once true, loadAfter stops requesting and just
     * reports DONE.
     */
    private var IS_LAST_PAGE = false

    companion object {
        private var viewModelJob: CompletableJob = Job()
        private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
        /**
         * Next-page key returned from loadInitial; nothing here changes it, so it stays 1 and the
         * first loadAfter requests page 2.
         */
        private var LAST_PAGE = 1
    }

    /**
     * postValue may be called from any thread and delivers later on the main thread, whereas the
     * error branches assign value directly and rely on the coroutine running on Dispatchers.Main.
     */
    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: List<OrdersModelItem>) {
        _meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, OrdersModelItem>,
    ) {
        // Posted before the coroutine starts, so observers see LOADING while the request is still
        // pending.
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                val response = WoocommerceApi.ordersService.getOrders(
                    currentPage = 1,
                    per_page = per_page,
                    search = search,
                    customer = customer,
                    header = AppConfigs.setHeadersForWoocammerce()
                )
                if (response.isSuccessful) {
                    // A null previous key tells the paging library there is nothing before this
                    // page, so it never asks for one.
                    callback.onResult(response.body()!!, null, LAST_PAGE)
                    if (response.body().isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // A first page with fewer than per_page orders is treated as the last one
                    if (response.body()!!.size < per_page) {
                        // With per_page 10, a first page of 7 orders sets this flag, while a page
                        // of 10 leaves it false and paging continues.
                        IS_LAST_PAGE = true
                    }
                    updateMeta(response.body()!!)

                } else if (response.code() == 400) {
                    // The 400 and 401 replies carry a body that GetResponseErrorBody turns into an
                    // ErrorModel, which is published before the status so status observers can
                    // read it.
                    _errorBody.value = GetResponseErrorBody(
                        response.errorBody()!!.string()
                    ).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(
                        response.errorBody()!!.string()
                    ).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    // The 404 and 500 replies only change the status; no error body is read.
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500
                } else {
                    _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                // Handle all different errors here
                if (throwable is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, OrdersModelItem>,
    ) {
        // params.key is the key given to the previous callback: 1 after the first page, so page 2
        // is requested and 2 becomes the next key, then page 3, and so on.
        if (!IS_LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response = WoocommerceApi.ordersService.getOrders(
                        currentPage = params.key + 1,
                        per_page = per_page,
                        search = search,
                        customer = customer,
                        header = AppConfigs.setHeadersForWoocammerce()
                    )
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(response.body()!!, params.key + 1)
                    } else if (response.code() == 400) {
                        _errorBody.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(
                            response.errorBody()!!.string()
                        ).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (throwable: Throwable) {
                    // Handle all different errors here
                    if (throwable is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            // After a short first page no request is made; only the status changes.
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Left empty, because loadInitial gives a null previous key and paging therefore never loads
     * backward.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, OrdersModelItem>,
    ) {

    }

}
