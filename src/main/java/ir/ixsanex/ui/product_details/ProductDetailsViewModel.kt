/*
 * Drives a product details screen with six separate network requests: similar products by
 * category, bookmarking, access check, rating, fetching one product and fetching its author. Each
 * request is exposed as three LiveData, holding the status, the response body and the parsed
 * error. A request method launches a coroutine on the main dispatcher and posts LOADING. It then
 * awaits the service call, stores the response body and posts a final status chosen from the HTTP
 * code or from the thrown exception. Only its own method writes a request's three LiveData, and
 * all coroutines share one Job that onCleared cancels.
 */
package ir.ixsanex.ui.product_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.check_user_access.CheckUserAccessModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_author.PostAuthorModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.rating.RatingModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductDetailsViewModel : ViewModel() {

    /**
     * Parent job of every coroutine launched here, so cancelling it in onCleared stops all
     * requests still waiting on a service call.
     */
    private var viewModelJob = Job()
    /**
     * On the Main dispatcher the LiveData writes below can use value (setValue), which must be
     * called on the main thread; the suspending service calls are awaited without blocking it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //similar products
    private val _statusSimilarProducts = MutableLiveData<NetworkStatus>()
    /**
     * Each call posts LOADING first and then one final value: DONE, a SERVER_ERROR variant,
     * INTERNET_ERROR or ERROR.
     */
    val statusSimilarProducts: LiveData<NetworkStatus>
        get() = _statusSimilarProducts
    /**
     * Holds response.body() from the last finished call. Retrofit fills body only for 2xx
     * responses, so this becomes null after e.g. a 404. It keeps the previous list when the call
     * threw before reaching the assignment.
     */
    private val _resultBodySimilarProducts = MutableLiveData<List<ProductModel>>()
    val resultBodySimilarProducts: LiveData<List<ProductModel>>
        get() = _resultBodySimilarProducts
    /**
     * Written only for 400 and 401 responses. After a 404, 500 or other code it keeps whatever an
     * earlier call stored, so read it only when the status is SERVER_ERROR_400 or
     * SERVER_ERROR_401.
     */
    private val _errorBodySimilarProducts = MutableLiveData<ErrorModel>()
    val errorBodySimilarProducts: LiveData<ErrorModel>
        get() = _errorBodySimilarProducts

    /**
     * Each call starts a new coroutine without cancelling earlier ones. Two overlapping calls can
     * interleave their LOADING and final statuses, and the one finishing last decides what
     * observers see. The category string goes to the products service unchanged, with the
     * store-specific headers.
     */
    fun getSimilarProduct(category : String) {
        coroutineScope.launch {
            try {
                _statusSimilarProducts.value = NetworkStatus.LOADING
                val response = WoocommerceApi.productsService.getProductsByCategory(category,AppConfigs.setHeadersForWoocammerce())
                // The body is stored before the status switch, so an observer reacting to DONE
                // already finds the list set.
                _resultBodySimilarProducts.value = response.body()
                // Branch order matters here. isSuccessful covers every 2xx code, so a 204 ends as
                // DONE with a null body. 3xx codes and codes such as 403 fall through to
                // SERVER_ERROR.
                when {
                    response.isSuccessful -> {
                        _statusSimilarProducts.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        // The error body is read once as a string and handed to
                        // GetResponseErrorBody. Any exception while reading or parsing it jumps to
                        // the catch block, so the status becomes ERROR instead of
                        // SERVER_ERROR_400.
                        _errorBodySimilarProducts.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodySimilarProducts.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR_401
                    }
                    // No error body is parsed for 404 or 500, so only the status tells the
                    // observer what happened.
                    response.code() == 404 -> _statusSimilarProducts.value =
                        NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusSimilarProducts.value =
                        NetworkStatus.SERVER_ERROR_500
                    else -> _statusSimilarProducts.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                // NoConnectivityException is separated out so the screen can report missing
                // connectivity. Every other Throwable, including failures while parsing an error
                // body, maps to ERROR.
                if (e is NoConnectivityException) {
                    _statusSimilarProducts.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusSimilarProducts.value = NetworkStatus.ERROR
            }
        }
    }

    //add to bookmark
    private val _statusAddToBookmark = MutableLiveData<NetworkStatus>()
    val statusAddToBookmark: LiveData<NetworkStatus>
        get() = _statusAddToBookmark
    private val _resultBodyAddToBookmark = MutableLiveData<AddToBookmarkModel>()
    val resultBodyAddToBookmark: LiveData<AddToBookmarkModel>
        get() = _resultBodyAddToBookmark
    private val _errorBodyAddToBookmark = MutableLiveData<ErrorModel>()
    val errorBodyAddToBookmark: LiveData<ErrorModel>
        get() = _errorBodyAddToBookmark

    /**
     * Sends the product id under the key post_id to the profile service. It uses the general app
     * headers, not the store-specific ones used for product lookups, and then follows the same
     * LOADING, body, status sequence as getSimilarProduct.
     */
    fun addToBookmark(productId : Int) {
        coroutineScope.launch {
            try {
                _statusAddToBookmark.value = NetworkStatus.LOADING
                // A fresh map is built per call so overlapping requests do not share parameters;
                // e.g. productId 57 sends {post_id=57}.
                val params: MutableMap<String, Int> = HashMap()
                params["post_id"] = productId
                val response = AppApi.profileService.addToBookmark(params, AppConfigs.setHeaders())
                // Null for any non-2xx response, so observers should check statusAddToBookmark
                // before reading this.
                _resultBodyAddToBookmark.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusAddToBookmark.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodyAddToBookmark.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodyAddToBookmark.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR_401
                    }
                    response.code() == 404 -> _statusAddToBookmark.value =
                        NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusAddToBookmark.value =
                        NetworkStatus.SERVER_ERROR_500
                    else -> _statusAddToBookmark.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusAddToBookmark.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusAddToBookmark.value = NetworkStatus.ERROR
            }
        }
    }

    //check user access
    private val _statusCheckUserAccess = MutableLiveData<NetworkStatus>()
    val statusCheckUserAccess: LiveData<NetworkStatus>
        get() = _statusCheckUserAccess
    private val _resultBodyCheckUserAccess = MutableLiveData<CheckUserAccessModel>()
    val resultBodyCheckUserAccess: LiveData<CheckUserAccessModel>
        get() = _resultBodyCheckUserAccess
    private val _errorBodyCheckUserAccess = MutableLiveData<ErrorModel>()
    val errorBodyCheckUserAccess: LiveData<ErrorModel>
        get() = _errorBodyCheckUserAccess

    /**
     * Uses the same request shape as addToBookmark, a single post_id entry with the general
     * headers, but calls the access check endpoint.
     */
    fun checkUserAccess(productId : Int) {
        coroutineScope.launch {
            try {
                _statusCheckUserAccess.value = NetworkStatus.LOADING
                val params: MutableMap<String, Int> = HashMap()
                params["post_id"] = productId
                val response = AppApi.profileService.checkUserAccess(params, AppConfigs.setHeaders())
                // The CheckUserAccessModel is present only when the response is 2xx; on 400 or 401
                // the explanation is in errorBodyCheckUserAccess instead.
                _resultBodyCheckUserAccess.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusCheckUserAccess.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodyCheckUserAccess.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodyCheckUserAccess.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR_401
                    }
                    response.code() == 404 -> _statusCheckUserAccess.value =
                        NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusCheckUserAccess.value =
                        NetworkStatus.SERVER_ERROR_500
                    else -> _statusCheckUserAccess.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusCheckUserAccess.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusCheckUserAccess.value = NetworkStatus.ERROR
            }
        }
    }

    //rate product
    private val _statusRateProduct = MutableLiveData<NetworkStatus>()
    val statusRateProduct: LiveData<NetworkStatus>
        get() = _statusRateProduct
    private val _resultBodyRateProduct = MutableLiveData<RatingModel>()
    val resultBodyRateProduct: LiveData<RatingModel>
        get() = _resultBodyRateProduct
    private val _errorBodyRateProduct = MutableLiveData<ErrorModel>()
    val errorBodyRateProduct: LiveData<ErrorModel>
        get() = _errorBodyRateProduct

    /**
     * Sends both the product id and the rate in one map, so both values must be Float.
     */
    fun ratingProduct(productId : Int , rate : Float) {
        coroutineScope.launch {
            try {
                _statusRateProduct.value = NetworkStatus.LOADING
                val params: MutableMap<String, Float> = HashMap()
                // Converts productId because the map's values are Float, e.g. 57 becomes 57.0; a
                // rate of 4.5 is passed unchanged on the next line.
                params["post_id"] = productId.toFloat()
                params["rate"] = rate
                val response = AppApi.profileService.rateProduct(params, AppConfigs.setHeaders())
                _resultBodyRateProduct.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusRateProduct.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodyRateProduct.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRateProduct.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodyRateProduct.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRateProduct.value = NetworkStatus.SERVER_ERROR_401
                    }
                    // Handles 404 and 500 as in the other requests: the status is set without
                    // touching errorBodyRateProduct.
                    response.code() == 404 -> _statusRateProduct.value = NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusRateProduct.value = NetworkStatus.SERVER_ERROR_500
                    else -> _statusRateProduct.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusRateProduct.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusRateProduct.value = NetworkStatus.ERROR
            }
        }
    }
    //retrieve product
    private val _statusRetrieveProduct = MutableLiveData<NetworkStatus>()
    val statusRetrieveProduct: LiveData<NetworkStatus>
        get() = _statusRetrieveProduct
    private val _resultBodyRetrieveProduct = MutableLiveData<ProductModel>()
    val resultBodyRetrieveProduct: LiveData<ProductModel>
        get() = _resultBodyRetrieveProduct
    private val _errorBodyRetrieveProduct = MutableLiveData<ErrorModel>()
    val errorBodyRetrieveProduct: LiveData<ErrorModel>
        get() = _errorBodyRetrieveProduct

    /**
     * Fetches one product by numeric id from the products service with the store-specific headers.
     * Unlike getSimilarProduct, the result is a single ProductModel rather than a list.
     */
    fun retrieveProduct(productId: Int) {
        coroutineScope.launch {
            try {
                _statusRetrieveProduct.value = NetworkStatus.LOADING
                val response = WoocommerceApi.productsService.getProductById(productId,AppConfigs.setHeadersForWoocammerce())
                // For a non-2xx response this sets the LiveData to null, which clears a product
                // stored by an earlier successful call.
                _resultBodyRetrieveProduct.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusRetrieveProduct.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodyRetrieveProduct.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodyRetrieveProduct.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_401
                    }
                    response.code() == 404 -> _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR_500
                    else -> _statusRetrieveProduct.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                // A missing connection leaves resultBodyRetrieveProduct untouched, because the
                // exception is thrown before the body assignment.
                if (e is NoConnectivityException) {
                    _statusRetrieveProduct.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusRetrieveProduct.value = NetworkStatus.ERROR
            }
        }
    }

    //get post author
    private val _statusProductAuthor = MutableLiveData<NetworkStatus>()
    val statusProductAuthor: LiveData<NetworkStatus>
        get() = _statusProductAuthor
    private val _resultBodyProductAuthor = MutableLiveData<PostAuthorModel>()
    val resultBodyProductAuthor: LiveData<PostAuthorModel>
        get() = _resultBodyProductAuthor
    private val _errorBodyProductAuthor = MutableLiveData<ErrorModel>()
    val errorBodyProductAuthor: LiveData<ErrorModel>
        get() = _errorBodyProductAuthor

    /**
     * Looks up the product's author through the post service, passing a post_id map and the
     * general headers. It follows the same LOADING, body, status sequence.
     */
    fun getProductAuthor(productId : Int) {
        coroutineScope.launch {
            try {
                _statusProductAuthor.value = NetworkStatus.LOADING
                val params: MutableMap<String, Int> = HashMap()
                params["post_id"] = productId
                val response = AppApi.postService.getProductAuthor(params, AppConfigs.setHeaders())
                _resultBodyProductAuthor.value = response.body()
                when {
                    response.isSuccessful -> {
                        _statusProductAuthor.value = NetworkStatus.DONE
                    }
                    response.code() == 400 -> {
                        _errorBodyProductAuthor.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_400
                    }
                    response.code() == 401 -> {
                        _errorBodyProductAuthor.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_401
                    }
                    response.code() == 404 -> _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_404
                    response.code() == 500 -> _statusProductAuthor.value = NetworkStatus.SERVER_ERROR_500
                    else -> _statusProductAuthor.value = NetworkStatus.SERVER_ERROR
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusProductAuthor.value = NetworkStatus.INTERNET_ERROR
                } else
                    _statusProductAuthor.value = NetworkStatus.ERROR
            }
        }
    }

    /**
     * Called once the owning screen is gone for good. It cancels the shared job, which stops every
     * coroutine still waiting on a service call.
     */
    override fun onCleared() {
        super.onCleared()
        // After this the scope's job is cancelled, so a request method called later launches a
        // coroutine whose body never runs.
        viewModelJob.cancel()
    }
}
