/*
 * Loads the user's plan purchase history page by page for a Paging 2 list, requesting 20 items per
 * call from the profile service on the main dispatcher. loadInitial always fetches page 1, stores
 * the total page count in the shared LAST_PAGE and publishes the whole response as meta. loadAfter
 * then fetches each following page until that count is reached. Every outcome is reported through
 * the status LiveData, and for HTTP 400 and 401 the parsed error body is published too.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.model.output.plans_history.PlansHistoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlansHistoryFeedDataSource : PageKeyedDataSource<Int, Item>() {
    companion object {
        /* Shared job and main-thread scope used by every page load. */
        private var viewModelJob = Job()
        private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
        /**
         * Because it lives in the companion, every instance of this data source reads and writes
         * the same value. It starts at 1, so loadAfter fetches nothing until a successful
         * loadInitial sets it from allPages.
         */
        private var LAST_PAGE: Int = 1
    }

    //META
    val _meta = MutableLiveData<PlansHistoryModel>()

    //STATUS
    val _status = MutableLiveData<NetworkStatusPaging>()

    //DATA
    private val _response = MutableLiveData<PlansHistoryModel>()
    val response: LiveData<PlansHistoryModel> get() = _response

    //ERRORS
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel> get() = _errorBody


    /*STATUS STATE [DONE - LOADING - ERROR ]*/
    private fun updateState(state: NetworkStatusPaging) {
        // postValue can be called from any thread. The error branches below assign value directly,
        // which works because the scope dispatches on Main.
        _status.postValue(state)
    }

    /*META BASE DATA*/
    private fun updateMeta(meta: PlansHistoryModel) {
        _meta.postValue(meta)
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        updateState(NetworkStatusPaging.LOADING)
        //PARAMS
        val param = HashMap<String, Int>()
        // The key and requestedLoadSize in params are not used here: the first request is always
        // page 1 with 20 items.
        param["paged"] = 1
        param["count"] = 20

        // Requests run on the companion scope, whose lifetime is not tied to this instance.
        coroutineScope.launch {
            try {
                val response = AppApi.profileService.getPlansHistory(param, AppConfigs.setHeaders())
                if (response.isSuccessful) {
                    // A null before-key ends backward paging. The after-key is this page, 1. If
                    // items is null, the cast throws and the catch below reports ERROR.
                    callback.onResult(response.body()?.data?.items as MutableList<Item>, null, 1)
                    // If data were null, the cast above would already have thrown, so this line
                    // runs only when data is present.
                    if (response.body()?.data!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // A null allPages throws here after the page has already been delivered, and
                    // the catch then reports ERROR.
                    LAST_PAGE = response.body()!!.data?.allPages!!.toInt()
                    updateMeta(response.body()!!)
                } else {
                    // For 400 and 401 the error body is parsed and published before the status
                    // changes, so an observer reacting to the status can already read errorBody. A
                    // null error body throws and ends as ERROR.
                    if (response.code() == 400)
                    {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }
                    else if (response.code() == 401)
                    {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }
                    else if (response.code() == 404)
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    else if (response.code() == 500)
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    else
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            } catch (e: Throwable) {
                // Every other failure, including a failed cast or a !! on null, is reported as the
                // generic ERROR.
                if (e is NoConnectivityException)
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                else _status.value = NetworkStatusPaging.ERROR
            }
        }
    }


    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Item>
    ) {
        // Each key equals the last page loaded. With allPages 3, key 1 fetches page 2 and key 2
        // fetches page 3. Key 3 fails this check.
        if (params.key < LAST_PAGE)
            coroutineScope.launch {
                try {
                    //PARAMS
                    val param = HashMap<String, Int>()
                    param["paged"] = params.key + 1
                    param["count"] = 20

                    updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                    val response = AppApi.profileService.getPlansHistory(param, AppConfigs.setHeaders())
                    if (response.isSuccessful) {
                        // DONE is set whether or not the page holds any items.
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(response.body()?.data?.items as MutableList<Item>, params.key + 1)
                    } else {
                        if (response.code() == 400)
                        {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        }
                        else if (response.code() == 401)
                        {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        }
                        else if (response.code() == 404)
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        else if (response.code() == 500)
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        else
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (e: Throwable) {
                    if (e is NoConnectivityException)
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    else _status.value = NetworkStatusPaging.ERROR
                }
            }
        else{
            // The callback is not called, so the list requests no further pages.
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Nothing loads backwards, because loadInitial passes a null before-key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Item>
    ) {
    }
}
