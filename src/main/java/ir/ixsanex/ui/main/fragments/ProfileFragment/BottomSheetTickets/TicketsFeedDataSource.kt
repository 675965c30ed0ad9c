/*
 * Loads the ticket list page by page for a paged list, fetching pages through AppApi.ticketService
 * with the stored GetTicketsInputs and reporting progress through LiveData. loadInitial fetches
 * page 1, records the total page count in LAST_PAGE and publishes the whole first response as
 * meta. loadAfter then fetches the page after the given key until that key reaches LAST_PAGE.
 * Status, error body and meta are LiveData fields that the view model reaches through the
 * factory's current source. Invalidating the source cancels its job, which stops any request still
 * in flight.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.model.output.tickets.TicketsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keys are page numbers starting at 1, and each page's items are taken from cryptData.items of its
 * response.
 */
class TicketsFeedDataSource(val getTicketsInputs: GetTicketsInputs) :
    PageKeyedDataSource<Int, Item>() {

    /**
     * Public despite the underscore because TicketsViewModel.getState switches to it; it holds the
     * latest loading or error state of this source.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<TicketsModel>()
    val response: LiveData<TicketsModel>
        get() = _response

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    /**
     * Receives the full first-page response, so observers can read totals such as allPages;
     * responses for later pages never update it.
     */
    val _meta = MutableLiveData<TicketsModel>()

    // The job, scope and LAST_PAGE belong to each TicketsFeedDataSource. The scope runs on
    // Dispatchers.Main.
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * Written in loadInitial's coroutine and read in loadAfter, which paging may call on another
     * thread, so each write must be visible across threads.
     */
    @Volatile
    private var LAST_PAGE = 1

    init {
        // Paging invalidates a source when its data must be reloaded; cancelling the job stops
        // that source's pending requests so they do not deliver into a dead source.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * postValue may be called from any thread; observers receive the value later on the main
     * thread.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }

    private fun updateMeta(meta: TicketsModel) {
        this._meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {

        updateState(NetworkStatusPaging.LOADING)

        coroutineScope.launch {
            try {
                val response = AppApi.ticketService.getTickets("1", getTicketsInputs, AppConfigs.setHeaders())
                if (response.isSuccessful) {
                    // Passes a null previous key, so paging never asks for earlier pages, and
                    // passes 1 as the next key, so loadAfter starts counting from page 1.
                    callback.onResult(response.body()?.cryptData?.items as MutableList<Item>, null, 1)
                    // An empty or missing item list gives DONE_EMPTY, and any items give
                    // DONE_LOADED.
                    if (response.body()?.cryptData!!.items.isNullOrEmpty())
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    else
                        updateState(NetworkStatusPaging.DONE_LOADED)

                    // The next key handed back above is this page, 1. Example: allPages "3" makes
                    // loadAfter fetch pages 2 and 3, then stop.
                    LAST_PAGE = response.body()!!.cryptData?.allPages!!.toInt()

                    updateMeta(response.body()!!)

                } else when {
                    // For 400 and 401 the parsed error body is set before the status, so an
                    // observer that reacts to the status already finds the matching error; 404 and
                    // 500 set only a status.
                    response.code() == 400 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }
                    response.code() == 404 -> _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    response.code() == 500 -> _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    else -> _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            } catch (e: Throwable) {
                // Cancellation caused by invalidation is rethrown so it ends the coroutine instead
                // of being reported as ERROR.
                if (e is CancellationException) throw e
                // A missing connection gets its own status, separate from every other failure.
                if (e is NoConnectivityException)
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                else
                    _status.value = NetworkStatusPaging.ERROR
            }
        }

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Example: with LAST_PAGE 3, key 3 fails this test and the else branch reports DONE
        // without making a request.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch {

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)

                try {
                    val response = AppApi.ticketService.getTickets(
                        (params.key + 1).toString(),
                        getTicketsInputs,
                        AppConfigs.setHeaders()
                    )
                    if (response.isSuccessful) {
                        // DONE is set before the items are handed over; unlike loadInitial, there
                        // is no separate empty state here.
                        updateState(NetworkStatusPaging.DONE)
                        // The page number just fetched becomes the next key.
                        callback.onResult(response.body()?.cryptData?.items as MutableList<Item>, params.key + 1)
                    } else when {
                        response.code() == 400 -> {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        }
                        response.code() == 401 -> {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        }
                        response.code() == 404 -> _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        response.code() == 500 -> _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        else -> _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    if (e is NoConnectivityException)
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    else
                        _status.value = NetworkStatusPaging.ERROR
                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)
        }
    }

    /**
     * Never called, because loadInitial gives a null previous key; the list only grows forward.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
    }

}
