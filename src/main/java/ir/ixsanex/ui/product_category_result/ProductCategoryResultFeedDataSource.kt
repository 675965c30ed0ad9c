/*
 * Loads product pages forward from the products service with fixed filters, feeds them to the
 * paging library and reports progress and failures through LiveData. loadInitial always fetches
 * page 1 and returns LAST_PAGE as the next key. Each loadAfter then requests that key plus one and
 * passes the new number on. The first page's size sets IS_LAST_PAGE, which gates every later
 * loadAfter, and requests run in the shared scope on the main dispatcher, so the error branches
 * may assign LiveData values directly.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductCategoryResultFeedDataSource(
    val per_page: Int,
    val category: String,
    val search: String,
    val tag: String,
    val min_price: String,
    val max_price: String,
    val slug: String
) : PageKeyedDataSource<Int, ProductModel>() {


    /**
     * These fields belong to the companion, so every instance shares one page counter and one
     * scope.
     */
    companion object {
        private var viewModelJob = Job()
        private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
        /**
         * Nothing in the shown code changes this, so it stays 1 and serves as the key after page
         * 1, which makes the first loadAfter request page 2.
         */
        private var LAST_PAGE = 1

    }

    // Set by this source's first page, so another list's short page can't end this one
    private var IS_LAST_PAGE: Boolean = false

    /**
     * Receives the whole first page each time loadInitial succeeds; later pages never update it.
     */
    val _meta = MutableLiveData<List<ProductModel>>()
    val _status = MutableLiveData<NetworkStatusPaging>()
    private val _response = MutableLiveData<List<ProductModel>>()
    val response: LiveData<List<ProductModel>>
        get() = _response
    /**
     * Set only for 400 and 401 responses; other failures leave the previous error model in place.
     */
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: List<ProductModel>) {
        _meta.postValue(meta)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductModel>
    ) {
        updateState(NetworkStatusPaging.LOADING)
        // The request runs in the shared companion scope on the main dispatcher, so loadInitial
        // returns before the page arrives and the callback is invoked later.
        coroutineScope.launch {
            try {
                // The page number is fixed at 1 and params, such as the requested load size, is
                // not used; per_page alone sets how many items are asked for.
                val getPostsDeferred =
                    WoocommerceApi
                        .productsService
                        .getProducts(
                            1,
                            per_page,
                            category,
                            search,
                            tag,
                            min_price,
                            max_price,
                            slug,
                            AppConfigs.setHeadersForWoocammerce()
                        )

                if (getPostsDeferred.isSuccessful) {
                    // A null previous key tells the paging library that no page comes before this
                    // one, so loadBefore is not called. A null body throws here and the catch
                    // below reports it as ERROR.
                    callback.onResult(getPostsDeferred.body()!!, null, LAST_PAGE)
                    // The list is already delivered, so an empty result still completes the
                    // initial load and only the status differs.
                    if (getPostsDeferred.body().isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }
                    // Fewer than per_page items marks the last page. For example, 12 of 15 items
                    // on page 1 means later loadAfter calls make no request.
                    IS_LAST_PAGE = getPostsDeferred.body()?.size!! < per_page
                    updateMeta(getPostsDeferred.body()!!)
                } else {
                    if (getPostsDeferred.code() == 400) {
                        // string() reads the error body once. The parsed error is set before the
                        // status, so an observer reacting to SERVER_ERROR_400 finds it already in
                        // place.
                        _errorBody.value = GetResponseErrorBody(
                            getPostsDeferred.errorBody()!!.string()
                        ).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (getPostsDeferred.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(
                            getPostsDeferred.errorBody()!!.string()
                        ).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (getPostsDeferred.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (getPostsDeferred.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }
            } catch (throwable: Throwable) {
                // A NoConnectivityException becomes INTERNET_ERROR and any other throwable becomes
                // ERROR; the callback is never invoked, so no initial page is delivered.
                if (throwable is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatusPaging.ERROR
                }
            }

        }
    }
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductModel>) {
        // Only loadInitial sets IS_LAST_PAGE, so a short second or later page does not stop the
        // next request, and each call that passes this check issues one.
        if (!IS_LAST_PAGE) {
            coroutineScope.launch {
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    // For example, the first loadAfter receives key 1 from loadInitial and
                    // requests page 2, then passes 2 back, so the next call requests page 3.
                    val getPostsDeferred =
                        WoocommerceApi
                            .productsService
                            .getProducts(
                                params.key + 1,
                                per_page,
                                category,
                                search,
                                tag,
                                min_price,
                                max_price,
                                slug,
                                AppConfigs.setHeadersForWoocammerce()
                            )
                    if (getPostsDeferred.isSuccessful) {
                        // DONE is posted before the callback appends the page, whatever its size,
                        // including an empty one.
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(getPostsDeferred.body()!!, params.key + 1)
                    } else {
                        // Status codes map the same way as in loadInitial, and on any failure the
                        // callback is not invoked, so that page is not appended.
                        if (getPostsDeferred.code() == 400) {
                            _errorBody.value = GetResponseErrorBody(
                                getPostsDeferred.errorBody()!!.string()
                            ).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        } else if (getPostsDeferred.code() == 401) {
                            _errorBody.value = GetResponseErrorBody(
                                getPostsDeferred.errorBody()!!.string()
                            ).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        } else if (getPostsDeferred.code() == 404) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        } else if (getPostsDeferred.code() == 500) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        } else {
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                        }
                    }
                } catch (throwable: Throwable) {
                    if (throwable is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else {
                        _status.value = NetworkStatusPaging.ERROR
                    }
                }

            }
        } else {
            // At the last page no request is made and the callback is not called, so the list
            // stops growing while DONE still reports completion.
            updateState(NetworkStatusPaging.DONE)
        }
    }
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductModel>) {
        // Pages are only loaded forward.
    }
}
