/*
 * Loads one plan's products page by page for the Paging library. loadInitial fetches page 1 and
 * stores the total page count, and loadAfter then asks for each next page until it reaches that
 * count. Every request goes through AppApi.profileService.getPlansProduct with a query map and the
 * headers from AppConfigs. Progress, errors and the first page's full response are published as
 * LiveData, so a view model can observe them.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlansProductFeedDataSource(val planId: Int) : PageKeyedDataSource<Int, Item>() {

    companion object {
        /**
         * These live in the companion object, so every instance shares one job and one scope on
         * Dispatchers.Main, and all results and LiveData writes run on the main thread.
         */
        private var viewModelJob: CompletableJob = Job()
        private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    }

    // loadAfter stops at the page count stored by this source's successful loadInitial.
    private var LAST_PAGE = 1

    /**
     * This is the page number of the last request. loadAfter increments it itself and never reads
     * params.key.
     */
    private var currentPage = 1
    /**
     * It is public so the view model can switchMap to it. It holds the whole response of a
     * successful first page, including allPages.
     */
    val _meta = MutableLiveData<PlansProductModel>()
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<PlansProductModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val response: LiveData<PlansProductModel>
        get() = _response

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     * postValue can be called from any thread. This matters because loadInitial calls this method
     * before it enters the coroutine.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }

    private fun updateMeta(meta: PlansProductModel) {
        this._meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        updateState(NetworkStatusPaging.LOADING)
        // The request always asks for page 1 with 30 items, whatever key and load size params
        // carries.
        val map: MutableMap<String, Int> = HashMap()
        map["paged"] = 1
        map["count"] = 30
        map["plan_id"] = planId
        coroutineScope.launch {
            try {
                val response = AppApi.profileService.getPlansProduct(map, AppConfigs.setHeaders())
                if (response.isSuccessful) {
                    callback.onResult(response.body()?.data?.items as MutableList<Item>, null, LAST_PAGE)
                    // A null or empty item list posts DONE_EMPTY, so the UI can tell "no products"
                    // apart from a loaded list.
                    if (response.body()?.data!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    LAST_PAGE = response.body()!!.data?.allPages!!
                    updateMeta(response.body()!!)
                } else if (response.code() == 400) {
                    // The error body is set before the status, so observers that react to
                    // SERVER_ERROR_400 or 401 already find the new errorBody. The direct setValue
                    // calls work because the scope runs on the main thread.
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500
                } else {
                    _status.value = NetworkStatusPaging.SERVER_ERROR
                }

            } catch (t: Throwable) {
                // Any throwable from the call, the casts or the !! assertions ends up here. Only
                // NoConnectivityException maps to INTERNET_ERROR.
                if (t is NoConnectivityException) _status.value =
                    NetworkStatusPaging.INTERNET_ERROR
                else _status.value = NetworkStatusPaging.ERROR
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Example: with allPages 3, calls fetch page 2, then page 3. The next call finds 3 < 3
        // false and only posts DONE.
        if (currentPage < LAST_PAGE) {
            coroutineScope.launch {
                val map: MutableMap<String, Int> = HashMap()
                // The counter moves forward before the request is sent.
                map["paged"] = ++currentPage
                map["count"] = 30
                map["plan_id"] = planId
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response =
                        AppApi.profileService.getPlansProduct(map, AppConfigs.setHeaders())
                    if (response.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(response.body()?.data?.items as MutableList<Item>, currentPage)
                    } else if (response.code() == 400) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (t: Throwable) {
                    if (t is NoConnectivityException) _status.value =
                        NetworkStatusPaging.INTERNET_ERROR
                    else _status.value = NetworkStatusPaging.ERROR
                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)
        }

    }

    /**
     * This stays empty. Because loadInitial gives a null previous key, Paging never asks for
     * earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
    }

}
