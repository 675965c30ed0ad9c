/*
 * Loads a product's reviews from the remote API one numbered page at a time for the paging
 * library, and reports progress and failures through LiveData. The library calls loadInitial first
 * and then loadAfter with the key handed back by the previous callback. Each request runs in a
 * coroutine on the instance's Main scope, which is cancelled on invalidation, and the view model
 * reads this instance's status, error body and first-page items by switching over the factory's
 * current source.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductReviewFeedDataSource(val productId: Int) : PageKeyedDataSource<Int, ProductReviewsModelItem>() {

    /**
     * The field below is shared by every instance. Each instance keeps its own last-page flag
     * and scope. The scope runs on Main, which is why the direct value writes below happen on the
     * main thread.
     */
    companion object {
        /**
         * The shown code never reassigns this, so it stays 1 and becomes the next key after the
         * first page; loadAfter then asks for key + 1, that is page 2, then 3, and so on.
         */
        private var LAST_PAGE = 1
    }

    /**
     * Set when the first page has fewer than 15 items, the page size the view model configures;
     * after that, loadAfter posts DONE and fetches nothing.
     */
    private var IS_LAST_PAGE = false
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Cancelling the job stops the requests of a discarded source instead of letting them run
        // on after the factory has made a replacement.
        addInvalidatedCallback { viewModelJob.cancel() }
    }

    /**
     * Gets only the first page's items, from loadInitial; later pages never reach it.
     */
    val _meta = MutableLiveData<List<ProductReviewsModelItem>>()

    val _status = MutableLiveData<NetworkStatusPaging>()


    /**
     * postValue hands the value to the main thread later, so it can be called from any thread; if
     * several values are posted before delivery, observers get only the last one.
     */
    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: List<ProductReviewsModelItem>) {
        _meta.postValue(meta)
    }

    private val _response = MutableLiveData<List<ProductReviewsModelItem>>()

    val response: LiveData<List<ProductReviewsModelItem>>
        get() = _response

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel> get() = _errorBody


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductReviewsModelItem>
    ) {

        updateState(NetworkStatusPaging.LOADING)
        // A fresh list starts with more pages allowed
        IS_LAST_PAGE = false

        coroutineScope.launch {

            try {
                // Always fetches page 1 whatever load size the library requests, so the server
                // decides how long the first page is.
                val getWeblogsDeferred = WoocommerceApi.productsService.getProductReviews(1, productId, AppConfigs.setHeadersForWoocammerce())
                if (getWeblogsDeferred.isSuccessful) {
                    // A null previous key tells the paging library that nothing comes before this
                    // page, so loadBefore is never called.
                    callback.onResult(getWeblogsDeferred.body()!!, null, LAST_PAGE)
                    if (getWeblogsDeferred.body() == null || getWeblogsDeferred.body()!!.isEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // For example, 9 reviews marks the end and paging stops; exactly 15 leaves the
                    // flag false, and loadAfter asks for page 2, which may come back empty.
                    if (getWeblogsDeferred.body()!!.size < 15) {
                        IS_LAST_PAGE = true
                    }
                    updateMeta(getWeblogsDeferred.body()!!)

                }

                else if (getWeblogsDeferred.code() == 400) {
                    // string() consumes the raw error body, which is parsed into the ErrorModel;
                    // observers get it before the matching status.
                    _errorBody.value = GetResponseErrorBody(getWeblogsDeferred.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_400
                }
                else if (getWeblogsDeferred.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(getWeblogsDeferred.errorBody()!!.string()).error
                    _status.value = NetworkStatusPaging.SERVER_ERROR_401
                }
                else if (getWeblogsDeferred.code() == 404) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_404
                }
                else if (getWeblogsDeferred.code() == 500) {
                    _status.value = NetworkStatusPaging.SERVER_ERROR_500
                }
                else {
                    _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            }catch (throwable: Throwable) {
                when (throwable) {
                    is NoConnectivityException ->  _status.value = NetworkStatusPaging.INTERNET_ERROR
                    else -> _status.value = NetworkStatusPaging.ERROR
                }
            }



        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductReviewsModelItem>
    ) {
        if (IS_LAST_PAGE) {
            updateState(NetworkStatusPaging.DONE)
        } else {
            coroutineScope.launch {

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val getWeblogsDeferred =
                        WoocommerceApi.productsService.getProductReviews(params.key + 1, productId,AppConfigs.setHeadersForWoocammerce())
                    if (getWeblogsDeferred.isSuccessful) {
                        updateState(NetworkStatusPaging.DONE)
                        // With key 1 this fetches page 2 and returns 2 as the next key, so the
                        // following call asks for page 3; if the request fails, the callback is
                        // not called.
                        callback.onResult(getWeblogsDeferred.body()!!, params.key + 1)
                    }
                    else if (getWeblogsDeferred.code() == 400) {
                        _errorBody.value = GetResponseErrorBody(getWeblogsDeferred.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }
                    else if (getWeblogsDeferred.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(getWeblogsDeferred.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }
                    else if (getWeblogsDeferred.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    }
                    else if (getWeblogsDeferred.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    }
                    else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }

                }catch (throwable: Throwable) {
                    when (throwable) {
                        is NoConnectivityException ->  _status.value = NetworkStatusPaging.INTERNET_ERROR
                        else -> _status.value = NetworkStatusPaging.ERROR
                    }
                }



            }
        }
    }

    /**
     * Left empty because loadInitial gives no previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductReviewsModelItem>
    ) {
    }


}
