/*
 * Runs three network requests for the splash screen (refresh token, site info and product
 * categories) and publishes each one's progress as a status, a response body and an error body
 * through read-only LiveData. Each request method sets LOADING, calls its service, stores the
 * body, then maps the HTTP result or a thrown exception to one NetworkStatus value. A
 * MediatorLiveData watches the site-info and category statuses and turns them into one flag that
 * is true only when both are DONE. All requests run in one scope tied to viewModelJob, which
 * onCleared cancels.
 */
package ir.ixsanex.ui.splash_screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import ir.ixsanex.model.output.refresh_token.RefreshTokenModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    /**
     * Parent of every coroutine launched below, so one cancel in onCleared stops all in-flight
     * requests together.
     */
    private val viewModelJob = Job()

    /**
     * LiveData.value may only be set on the main thread, so the Main dispatcher lets these
     * coroutines write the MutableLiveData fields directly.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    //region refresh-token
    // the internal MutableLiveData
    private val _statusRefreshToken = MutableLiveData<NetworkStatus>()
    /**
     * Set from body() before the success check, so for a non-2xx response Retrofit's body() gives
     * null and this value becomes null.
     */
    private val _resultBodyRefreshToken = MutableLiveData<RefreshTokenModel>()
    /**
     * Filled only for 400 and 401 responses; other failures leave whatever value it held before.
     */
    private val _errorBodyRefreshToken = MutableLiveData<ErrorModel>()

    /** The external immutable LiveData for the request status */
    val statusRefreshToken: LiveData<NetworkStatus>
        get() = _statusRefreshToken

    /**
     * Observers should read this together with statusRefreshToken, since a null here is ambiguous
     * on its own.
     */
    val resultBodyRefreshToken: LiveData<RefreshTokenModel>
        get() = _resultBodyRefreshToken

    val errorBodyRefreshToken: LiveData<ErrorModel>
        get() = _errorBodyRefreshToken


    /**
     * Sends the given token with the headers from AppConfigs.setHeaders() and reports the outcome
     * through the three refresh-token LiveData fields; its status plays no part in
     * isAllDataLoaded.
     */
    fun refreshToken(token: String) {

        // The request body becomes a single-entry map, for example {"token": "abc"} for token
        // "abc".
        val body = HashMap<String, String>()
        body["token"] = token

        coroutineScope.launch {
            try {
                // LOADING is published before the call so observers can show progress while the
                // response is awaited.
                _statusRefreshToken.value = NetworkStatus.LOADING
                var getPropertiesDeferred = AppApi.registerLoginService.refreshToken(
                    body,
                    AppConfigs.setHeaders()
                )
                var listResult = getPropertiesDeferred
                _resultBodyRefreshToken.value = listResult.body()

                // isSuccessful covers the whole 2xx range, so 200 and 201 both end in DONE.
                if (listResult.isSuccessful) {
                    _statusRefreshToken.value = NetworkStatus.DONE
                } else
                //400
                    if (listResult.code().equals(400)) {
                        // string() consumes the error stream once, and GetResponseErrorBody parses
                        // it into an ErrorModel; a parsing exception here ends up in the catch
                        // below as ERROR.
                        _errorBodyRefreshToken.value =
                            GetResponseErrorBody(listResult.errorBody()!!.string()).error
                        _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_400
                    } else
                    //401
                        if (listResult.code().equals(401)) {
                            _errorBodyRefreshToken.value =
                                GetResponseErrorBody(listResult.errorBody()!!.string()).error
                            _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_401
                        } else
                        //404
                            if (listResult.code().equals(404)) {
                                // 404 and 500 set only the status and do not touch the error-body
                                // LiveData.
                                _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_404
                            } else
                            //500
                                if (listResult.code().equals(500)) {
                                    // Any code not matched above, for example 503 or 403, falls
                                    // through to the generic SERVER_ERROR.
                                    _statusRefreshToken.value = NetworkStatus.SERVER_ERROR_500
                                } else {
                                    //undefined error
                                    _statusRefreshToken.value = NetworkStatus.SERVER_ERROR
                                }
            } catch (e: Throwable) {
                // Any Throwable lands here; only NoConnectivityException maps to INTERNET_ERROR,
                // and every other exception maps to ERROR.
                if (e is NoConnectivityException) {
                    //interntConnectionException
                    _statusRefreshToken.value = NetworkStatus.INTERNET_ERROR
                } else {
                    //catch error
                    _statusRefreshToken.value = NetworkStatus.ERROR
                }
            }
        }
    }
//endregion

    //region siteInfo
    // the internal MutableLiveData
    private val _statusSiteInfo = MutableLiveData<NetworkStatus>()
    /**
     * Like the refresh-token body, this is overwritten with null when the response is not
     * successful.
     */
    private val _resultBodySiteInfo = MutableLiveData<SiteInfoModel>()
    /**
     * Written only on 400 or 401 responses.
     */
    private val _errorBodySiteInfo = MutableLiveData<ErrorModel>()

    /** The external immutable LiveData for the request status */
    val statusSiteInfo: LiveData<NetworkStatus>
        get() = _statusSiteInfo

    val resultBodySiteInfo: LiveData<SiteInfoModel>
        get() = _resultBodySiteInfo

    val errorBodySiteInfo: LiveData<ErrorModel>
        get() = _errorBodySiteInfo

    /**
     * Takes no input and uses the same status mapping as refreshToken; its DONE is one of the two
     * conditions for isAllDataLoaded.
     */
    fun getSiteInfo() {
        coroutineScope.launch {
            try {
                _statusSiteInfo.value = NetworkStatus.LOADING
                var getPropertiesDeferred = AppApi.profileService.getSiteInfo()
                var listResult = getPropertiesDeferred
                // Stored before the status so that an observer reacting to DONE already sees the
                // body.
                _resultBodySiteInfo.value = listResult.body()
                if (listResult.isSuccessful) {
                    _statusSiteInfo.value = NetworkStatus.DONE
                } else
                //400
                    if (listResult.code().equals(400)) {
                        _errorBodySiteInfo.value =
                            GetResponseErrorBody(listResult.errorBody()!!.string()).error
                        _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_400
                    } else
                    //401
                        if (listResult.code().equals(401)) {
                            _errorBodySiteInfo.value =
                                GetResponseErrorBody(listResult.errorBody()!!.string()).error
                            _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_401
                        } else
                        //404
                            if (listResult.code().equals(404)) {
                                _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_404
                            } else
                            //500
                                if (listResult.code().equals(500)) {
                                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR_500
                                } else {
                                    //undefined error
                                    _statusSiteInfo.value = NetworkStatus.SERVER_ERROR
                                }

            } catch (e: Throwable) {
                // Same exception split as refreshToken: a lost connection gives INTERNET_ERROR,
                // and anything else gives ERROR.
                if (e is NoConnectivityException) {
                    //interntConnectionException
                    _statusSiteInfo.value = NetworkStatus.INTERNET_ERROR
                } else {
                    //catch error
                    _statusSiteInfo.value = NetworkStatus.ERROR
                }
            }
        }
    }
//endregion

    //region product categories
    // the internal MutableLiveData
    private val _statusCategory = MutableLiveData<NetworkStatus>()
    /**
     * Null after a non-2xx response, because body() is null in that case.
     */
    private val _resultBodyCategory = MutableLiveData<ProductCategoryModel>()
    /**
     * Only 400 and 401 responses fill this.
     */
    private val _errorBodyCategory = MutableLiveData<ErrorModel>()

    /** The external immutable LiveData for the request status */
    val statusCategory: LiveData<NetworkStatus>
        get() = _statusCategory

    val resultBodyCategory: LiveData<ProductCategoryModel>
        get() = _resultBodyCategory

    val errorBodyCategory: LiveData<ErrorModel>
        get() = _errorBodyCategory

    /**
     * Passes getCategoryInputs unchanged to the category service; its DONE is the second condition
     * for isAllDataLoaded.
     */
    fun getCategory(getCategoryInputs: GetCategoryInputs) {
        coroutineScope.launch {
            try {
                _statusCategory.value = NetworkStatus.LOADING
                var getPropertiesDeferred =
                    AppApi.categoryService.getProductCategory(getCategoryInputs)
                var listResult = getPropertiesDeferred
                // As in the other requests, the body is stored before the status is decided.
                _resultBodyCategory.value = listResult.body()
                if (listResult.isSuccessful) {
                    _statusCategory.value = NetworkStatus.DONE
                } else
                //400
                    if (listResult.code().equals(400)) {
                        _errorBodyCategory.value =
                            GetResponseErrorBody(listResult.errorBody()!!.string()).error
                        _statusCategory.value = NetworkStatus.SERVER_ERROR_400
                    } else
                    //401
                        if (listResult.code().equals(401)) {
                            _errorBodyCategory.value =
                                GetResponseErrorBody(listResult.errorBody()!!.string()).error
                            _statusCategory.value = NetworkStatus.SERVER_ERROR_401
                        } else
                        //404
                            if (listResult.code().equals(404)) {
                                _statusCategory.value = NetworkStatus.SERVER_ERROR_404
                            } else
                            //500
                                if (listResult.code().equals(500)) {
                                    _statusCategory.value = NetworkStatus.SERVER_ERROR_500
                                } else {
                                    //undefined error
                                    _statusCategory.value = NetworkStatus.SERVER_ERROR
                                }
            } catch (e: Throwable) {
                // Connectivity failures and other exceptions are kept apart so the screen can
                // react to each one differently.
                if (e is NoConnectivityException) {
                    //interntConnectionException
                    _statusCategory.value = NetworkStatus.INTERNET_ERROR
                } else {
                    //catch error
                    _statusCategory.value = NetworkStatus.ERROR
                }
            }
        }
    }
//endregion

    private val _isAllDataLoaded = MediatorLiveData<Boolean>()
    /**
     * True only while both the site-info and category statuses are DONE. For example, site info
     * DONE with categories LOADING gives false, and categories then turning DONE gives true.
     */
    val isAllDataLoaded: LiveData<Boolean>
        get() = _isAllDataLoaded

    init {
        // A mediator callback only receives the source that changed, so each callback reads the
        // other status's current value to combine the two.
        _isAllDataLoaded.addSource(_statusSiteInfo) { singleValue ->
            _isAllDataLoaded.value = (_statusCategory.value == NetworkStatus.DONE) &&
                    (singleValue == NetworkStatus.DONE)
        }
        // Mirrors the site-info source, so the flag is recomputed whichever request finishes last.
        _isAllDataLoaded.addSource(_statusCategory) { singleValue ->
            _isAllDataLoaded.value = (_statusSiteInfo.value == NetworkStatus.DONE) &&
                    (singleValue == NetworkStatus.DONE)
        }
    }


    /**
     * When the [ViewModel] is finished, we canceL our coroutine [viewModelJob], which tells the
     * Retrofit service to stop.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared Job cancels every coroutine still running in coroutineScope.
        viewModelJob.cancel()
    }
}
