/*
 * Loads a paged list of wallet transactions of one type from the server, 20 items per page, and
 * reports progress and failures through LiveData. The paging library calls loadInitial first,
 * which fetches page 1, hands its items on with next key 1 and records the server's page count.
 * Each loadAfter then fetches the page after the key it receives, until that count is reached.
 * Status, parsed error bodies and the whole first-page response are published for observers, while
 * the items go only to the paging callbacks. All requests run in one coroutine scope shared by
 * every instance.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.model.output.transactions.TransactionsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * type is sent as the type query parameter of every request, so each instance pages through only
 * the transactions of that type.
 */
class TransactionsFeedDataSource (val type:Int) : PageKeyedDataSource<Int, Item>() {


    /**
     * Set to the full body of the first page after each successful initial load; the view model
     * switchMaps to this field directly.
     */
    val _meta = MutableLiveData<TransactionsModel>()
    /**
     * Current loading or error state, set by both load methods: through postValue on success paths
     * and directly on error paths.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<TransactionsModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val response: LiveData<TransactionsModel>
        get() = _response

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    // Page count reported by the server on the last initial load
    private var LAST_PAGE = 1

    companion object {
        /**
         * Job and scope live in the companion, so every instance shares them. The scope
         * runs on the Main dispatcher, which is why the results below may set LiveData values
         * directly.
         */
        private var viewModelJob = Job()
        private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main )
    }

    /**
     * postValue works from any thread, but if several posts happen before the main thread runs,
     * only the last value is delivered.
     */
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }


    private fun updateMeta(meta: TransactionsModel){
        this._meta.postValue(meta)
    }



    /**
     * Ignores the requested load size and always asks for page 1 with 20 items, so the 40-item
     * hint from the view model has no effect here.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Item>) {
        updateState(NetworkStatusPaging.LOADING)
        val map = HashMap<String, Int>()
        map["paged"] = 1
        map["count"] = 20
        map["type"] = type
        coroutineScope.launch {
            try {
                val res = AppApi.walletService.getTransactions(
                    map,AppConfigs.setHeaders()
                )
                if (res.isSuccessful) {
                    // A null previous key means there is no page before the first; next key 1 is
                    // the page just loaded, which loadAfter receives as params.key.
                    callback.onResult(
                        res.body()?.data?.items as MutableList<Item>, null , 1
                    )
                    // Status is set after the callback: DONE_EMPTY when the first page has no
                    // items, DONE_LOADED otherwise.
                    if( res.body()?.data!!.items.isNullOrEmpty()){
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    }
                    else{
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // allPages is the server's total page count; loadAfter stops requesting once
                    // its key reaches this value.
                    LAST_PAGE = res.body()!!.data?.allPages!!.toInt()
                    updateMeta(res.body()!!)
                }
                else if(res.code()==400){
                    // Only 400 and 401 responses have their error body parsed; it is set before
                    // the status, so an observer reacting to the status can already read it.
                    _errorBody.value = GetResponseErrorBody(res.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_400
                }else if(res.code()==401){
                    _errorBody.value = GetResponseErrorBody(res.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                }else if(res.code()==404){
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404
                }else if(res.code()==500){
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500
                }else{
                    _status.value = NetworkStatusPaging.SERVER_ERROR
                }

            }catch (e:Throwable){
                // Only NoConnectivityException is reported as INTERNET_ERROR; every other
                // throwable ends as ERROR.
                if(e is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                }
                else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }
        }
    }

    /**
     * Left empty because loadInitial passes a null previous key, so the paging library does not
     * ask for earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {


    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // params.key is the last page loaded. With LAST_PAGE 3, key 1 fetches page 2 and key 2
        // fetches page 3; key 3 fails this test.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch {
                val map = HashMap<String, Int>()
                map["paged"] = params.key+1
                map["count"] = 20
                map["type"] = type
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val res = AppApi.walletService.getTransactions(
                        map,AppConfigs.setHeaders()
                    )
                    if (res.isSuccessful) {
                        // Unlike loadInitial, no empty check is made, so an empty later page still
                        // reports DONE.
                        updateState(NetworkStatusPaging.DONE)
                        // Next key key+1 is the page just fetched and becomes params.key of the
                        // following loadAfter.
                        callback.onResult(res.body()?.data?.items as MutableList<Item>, params.key+1)
                    }
                    else if(res.code()==400){
                        _errorBody.value = GetResponseErrorBody(res.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }else if(res.code()==401){
                        _errorBody.value = GetResponseErrorBody(res.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }else if(res.code()==404){
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    }else if(res.code()==500){
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    }else{
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }

                }catch (e:Throwable){
                    if(e is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    }
                    else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }
            }
        } else {
            // Last page already loaded: no request is made and the callback is not called.
            updateState(NetworkStatusPaging.DONE)
        }

    }
}
