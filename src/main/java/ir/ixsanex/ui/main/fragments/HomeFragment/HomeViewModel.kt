/*
 * Loads what the home screen shows: site information, a list of posts, and four product lists,
 * each for a category id the caller passes in. Each public fetch method starts a coroutine in one
 * shared scope. It sets that section's status to LOADING, awaits a network response, publishes the
 * response body, and then sets a final NetworkStatus based on the HTTP code or the exception
 * caught. Every section keeps its own private mutable status, result and error holders, exposed to
 * the screen as read-only LiveData. When the ViewModel is cleared, the shared Job is cancelled,
 * which stops any request still running.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {


    /**
     * Parent job of every coroutine launched below, so cancelling it in onCleared stops all
     * sections at once.
     */
    private var viewModelJob = Job()
    /**
     * Uses the main dispatcher because the LiveData value setter must run on the main thread, and
     * every status and body below is set through it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //SiteInfo

    private val _statusSiteInfo = MutableLiveData<NetworkStatus>()
    /**
     * Moves from LOADING to exactly one final status per call. The screen should react to this
     * before reading the result or error holders.
     */
    val statusSiteInfo: LiveData<NetworkStatus>
        get() = _statusSiteInfo


    /**
     * Set on every response that arrives, success or not, so after a failed request it can hold
     * null.
     */
    private val _resultBodySiteInfo = MutableLiveData<SiteInfoModel>()
    val resultBodySiteInfo: LiveData<SiteInfoModel>
        get() = _resultBodySiteInfo


    /**
     * Filled only for 400 and 401 responses. For other failures it keeps whatever a previous call
     * left in it.
     */
    private val _errorBodySiteInfo = MutableLiveData<ErrorModel>()
    val errorBodySiteInfo: LiveData<ErrorModel>
        get() = _errorBodySiteInfo

    /*
    * Input: none
    * Output: none
    * get site information
     */
    fun getSiteInfo() {
        // Each call launches a new coroutine without cancelling an earlier one, so with two calls
        // in flight the later finisher sets the last values.
        coroutineScope.launch {
            try {
                // Set before the request so a loading indicator shows while the coroutine waits
                // for the response.
                _statusSiteInfo.value = NetworkStatus.LOADING
                val responseData = AppApi.profileService.getSiteInfo()
                // The body is published before the status. An observer woken by DONE can therefore
                // read the new result, and on a failed response this becomes null, as Retrofit
                // gives no body for non-2xx codes.
                _resultBodySiteInfo.value = responseData.body()
                // Any 2xx code counts as success. Only then is DONE set, and the remaining
                // branches split the failure codes.
                if (responseData.isSuccessful) {
                    _statusSiteInfo.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    // Parses the server's error payload into ErrorModel. A null error body or a
                    // parse failure throws here and is caught below as ERROR, so the error holder
                    // is not changed in that case.
                    _errorBodySiteInfo.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodySiteInfo.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    // 404 and 500 set only a status. No error payload is read for them.
                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    // Catches every other non-success code, for example 403 or 503.
                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                // A missing connection gets its own status so the screen can show an offline
                // message. Cancellation is passed on; every other failure, including a bad error
                // body, ends as ERROR.
                if (throwable is CancellationException) throw throwable
                if (throwable is NoConnectivityException) {
                    _statusSiteInfo.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSiteInfo.value = NetworkStatus.ERROR
                    // Only this section reports unexpected failures to Crashlytics. Connectivity
                    // failures are not reported.
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
            }
        }
    }


    //Posts

    private val _statusPosts = MutableLiveData<NetworkStatus>()
    /**
     * Status for the posts request. It has the same meaning as statusSiteInfo.
     */
    val statusPosts: LiveData<NetworkStatus>
        get() = _statusPosts

    /**
     * Set from every response that arrives, so a failed request leaves null here.
     */
    private val _resultBodyPosts = MutableLiveData<PostModel>()
    val resultBodyPosts: LiveData<PostModel>
        get() = _resultBodyPosts

    /**
     * Holds a parsed error only after a 400 or 401 posts response.
     */
    private val _errorBodyPosts = MutableLiveData<ErrorModel>()
    val errorBodyPosts: LiveData<ErrorModel>
        get() = _errorBodyPosts
    /*
    * Input: none
    * Output: none
    * get the first page of posts
     */
    fun getPosts() {
        coroutineScope.launch {
            try {
                _statusPosts.value = NetworkStatus.LOADING
                // Sends fixed arguments on every call, so repeated calls return the same slice of
                // posts. No paging state is kept between calls.
                val responseData = AppApi.postService.getPost("1" , GetPostInputs("5" , "" , "" , ""))
                // As with site info, the body is published before the status is decided.
                _resultBodyPosts.value = responseData.body()
                if (responseData.isSuccessful) {
                    _statusPosts.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    // A missing or unparsable error body throws and ends in the ERROR status
                    // below.
                    _errorBodyPosts.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusPosts.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodyPosts.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusPosts.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    _statusPosts.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusPosts.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusPosts.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                // Unlike getSiteInfo, every throwable is handled here, so the coroutine ends with
                // a status instead of an exception.
                if (throwable is NoConnectivityException) {
                    _statusPosts.value = NetworkStatus.INTERNET_ERROR
                } else {
                    // No crash report is recorded here. The failure shows only through this
                    // status.
                    _statusPosts.value = NetworkStatus.ERROR
                }
            }
        }
    }
    //GetProductByCategory

    private val _statusGetProductByCategory = MutableLiveData<NetworkStatus>()
    val statusGetProductByCategory: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory

    /**
     * A list of products, null after a failed response. The empty strings sent with the request do
     * not decide the size of this list.
     */
    private val _resultBodyGetProductByCategory = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory

    private val _errorBodyGetProductByCategory = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory
    /*
  * Input: categoryId
  * Output: none
  * get the first page of products in a category
   */
    fun getProductByCategory(categoryId : String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory.value = NetworkStatus.LOADING
                // Page 1 and 15 are fixed, and categoryId is the only value the caller controls.
                // The headers come from AppConfigs on each call and are not cached here.
                val responseData = WoocommerceApi.productsService.getProducts(1 ,15 , categoryId ,
                    "" , "" , "" , "" , "",
                    AppConfigs.setHeadersForWoocammerce())
                // Published before the status, as in the other sections, so observers of DONE see
                // the matching list.
                _resultBodyGetProductByCategory.value = responseData.body()
                if (responseData.isSuccessful) {
                    _statusGetProductByCategory.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    // A 400 with no error body throws on the null assertion and becomes ERROR,
                    // leaving this holder unchanged.
                    _errorBodyGetProductByCategory.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodyGetProductByCategory.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    // No error payload is parsed for 404, so an earlier ErrorModel can remain in
                    // the error holder.
                    _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusGetProductByCategory.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    // NoConnectivityException is the only type split out. Every other throwable,
                    // including parse failures, gives ERROR.
                    _statusGetProductByCategory.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory.value = NetworkStatus.ERROR
                }
            }
        }
    }

    //GetProductByCategory1

    private val _statusGetProductByCategory1 = MutableLiveData<NetworkStatus>()
    val statusGetProductByCategory1: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory1

    /**
     * Separate holders from the unnumbered section, so two category lists can load and show side
     * by side without overwriting each other.
     */
    private val _resultBodyGetProductByCategory1 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory1: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory1

    private val _errorBodyGetProductByCategory1 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory1: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory1
    /*
  * Input: categoryId
  * Output: none
  * get the first page of products in a category
   */
    fun getProductByCategory1(categoryId : String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory1.value = NetworkStatus.LOADING
                // The request is the same as in getProductByCategory. Only the LiveData it writes
                // to differs, so the caller chooses which slot a category fills.
                val responseData = WoocommerceApi.productsService.getProducts(1 ,15 , categoryId ,
                    "" , "" , "" , "" , "",
                    AppConfigs.setHeadersForWoocammerce())
                // The list for this slot can be null after a failed response.
                _resultBodyGetProductByCategory1.value = responseData.body()
                if (responseData.isSuccessful) {
                    _statusGetProductByCategory1.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    _errorBodyGetProductByCategory1.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodyGetProductByCategory1.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusGetProductByCategory1.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    _statusGetProductByCategory1.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory1.value = NetworkStatus.ERROR
                }
            }
        }
    }
    //GetProductByCategory2

    private val _statusGetProductByCategory2 = MutableLiveData<NetworkStatus>()
    val statusGetProductByCategory2: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory2

    /**
     * Third product slot. It is filled only by getProductByCategory2.
     */
    private val _resultBodyGetProductByCategory2 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory2: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory2

    private val _errorBodyGetProductByCategory2 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory2: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory2
    /*
  * Input: categoryId
  * Output: none
  * get the first page of products in a category
   */
    fun getProductByCategory2(categoryId : String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory2.value = NetworkStatus.LOADING
                // Fixed page arguments, so asking twice for the same category gives the same first
                // batch.
                val responseData = WoocommerceApi.productsService.getProducts(1 ,15 , categoryId ,
                    "" , "" , "" , "" , "",
                    AppConfigs.setHeadersForWoocammerce())
                _resultBodyGetProductByCategory2.value = responseData.body()
                if (responseData.isSuccessful) {
                    _statusGetProductByCategory2.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    _errorBodyGetProductByCategory2.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodyGetProductByCategory2.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusGetProductByCategory2.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    _statusGetProductByCategory2.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory2.value = NetworkStatus.ERROR
                }
            }
        }
    }
    //GetProductByCategory3

    private val _statusGetProductByCategory3 = MutableLiveData<NetworkStatus>()
    val statusGetProductByCategory3: LiveData<NetworkStatus>
        get() = _statusGetProductByCategory3

    /**
     * Fourth product slot. It is filled only by getProductByCategory3.
     */
    private val _resultBodyGetProductByCategory3 = MutableLiveData<List<ProductModel>>()
    val resultBodyGetProductByCategory3: LiveData<List<ProductModel>>
        get() = _resultBodyGetProductByCategory3

    private val _errorBodyGetProductByCategory3 = MutableLiveData<ErrorModel>()
    val errorBodyGetProductByCategory3: LiveData<ErrorModel>
        get() = _errorBodyGetProductByCategory3
    /*
  * Input: categoryId
  * Output: none
  * get the first page of products in a category
   */
    fun getProductByCategory3(categoryId : String) {
        coroutineScope.launch {
            try {
                _statusGetProductByCategory3.value = NetworkStatus.LOADING
                // Same request as the other product slots. The status and list written below
                // belong to this slot alone.
                val responseData = WoocommerceApi.productsService.getProducts(1 ,15 , categoryId ,
                    "" , "" , "" , "" , "",
                    AppConfigs.setHeadersForWoocammerce())
                _resultBodyGetProductByCategory3.value = responseData.body()
                if (responseData.isSuccessful) {
                    _statusGetProductByCategory3.value = NetworkStatus.DONE
                } else if (responseData.code() == 400) {
                    // A parsed 400 error is kept here until a later 400 or 401 replaces it.
                    _errorBodyGetProductByCategory3.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_400
                } else if (responseData.code() == 401) {
                    _errorBodyGetProductByCategory3.value = GetResponseErrorBody(responseData.errorBody()!!.string()).error
                    _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_401
                } else if (responseData.code() == 404) {
                    _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_404
                } else if (responseData.code() == 500) {
                    _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _statusGetProductByCategory3.value = NetworkStatus.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    _statusGetProductByCategory3.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetProductByCategory3.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * Runs once when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancels the shared job, which cancels every coroutine started in coroutineScope. Any
        // request still waiting then stops before it can set a status or body.
        viewModelJob.cancel()
    }
}
