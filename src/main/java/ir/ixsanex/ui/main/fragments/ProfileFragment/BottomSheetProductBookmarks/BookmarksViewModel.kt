/*
 * Loads the user's bookmark list and removes single products from it through the profile service.
 * Each outcome is published through its own status, result and error LiveData, so the two requests
 * never overwrite each other's state. Both methods launch in one main-thread scope under a shared
 * parent job and send the AppConfigs headers. They store the response body, then turn the HTTP
 * code into a NetworkStatus, and only codes 400 and 401 fill the error LiveData. onCleared cancels
 * the parent job, which ends any request still in flight.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.bookmarks_list.BookmarksListModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Exposes two independent request flows, bookmark list and removing a product from the
 * bookmarks, each as a status, a result body and an error body in LiveData.
 */
class BookmarksViewModel : ViewModel() {

    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  bookmark list
     *
     * */
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<BookmarksListModel>()
    val resultBody: LiveData<BookmarksListModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     *
     *  delete from bookmark
     *
     * */
    private val _statusDeleteFromBookmark = MutableLiveData<NetworkStatus>()
    val statusDeleteFromBookmark: LiveData<NetworkStatus>
        get() = _statusDeleteFromBookmark

    private val _resultBodyDeleteFromBookmark = MutableLiveData<AddToBookmarkModel>()
    val resultBodyDeleteFromBookmark: LiveData<AddToBookmarkModel>
        get() = _resultBodyDeleteFromBookmark

    private val _errorBodyDeleteFromBookmark = MutableLiveData<ErrorModel>()
    val errorBodyDeleteFromBookmark: LiveData<ErrorModel>
        get() = _errorBodyDeleteFromBookmark

    //endregion


    /**
     * 1. bookmark list
     */
    fun getBookmarks() {
        // The scope runs on Dispatchers.Main, so every .value assignment below happens on the main
        // thread, as LiveData's setValue requires.
        coroutineScope.launch {
            try {

                // LOADING is set inside the launched block, so observers see it once the coroutine
                // is dispatched, not during the call itself.
                _status.value = NetworkStatus.LOADING

                val api = AppApi.profileService

                // The headers are read on each call, so a change made between two requests is
                // picked up.
                val headers = AppConfigs.setHeaders()

                val response = api.getBookmarks(headers)
                // The body is stored before the code is checked, so resultBody observers also
                // receive whatever body() returns for a failed response.
                _resultBody.value = response.body()

                when {
                    response.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // The error body is set before the status, so an observer reacting to
                        // SERVER_ERROR_400 already finds the parsed ErrorModel. If errorBody() is
                        // null, the !! throws and the catch reports ERROR instead.
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }

                    // Codes 404 and 500 leave errorBody untouched, so it may still hold an earlier
                    // request's error.
                    response.code() == 404 -> _status.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _status.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        // Every other code lands here. For example, 403 or 502 gives SERVER_ERROR,
                        // while 2xx codes were already taken as DONE above.
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // Only NoConnectivityException becomes INTERNET_ERROR; any other Throwable becomes
                // ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * 2. remove the product from the bookmarks
     */
    fun deleteFromBookmark(productId: Int) {
        // set before the launch, so a new observer is not handed the previous delete's result
        _statusDeleteFromBookmark.value = NetworkStatus.LOADING
        coroutineScope.launch {
            try {

                val body = HashMap<String, Int>()
                // The product id goes to the server under the key post_id.
                body["post_id"] = productId

                val api = AppApi.profileService

                val headers = AppConfigs.setHeaders()

                // The response is typed AddToBookmarkModel even though this call removes a
                // bookmark.
                val response = api.removeProductFromBookmark(body, headers)
                _resultBodyDeleteFromBookmark.value = response.body()

                when {
                    response.isSuccessful -> {
                        _statusDeleteFromBookmark.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // As in getBookmarks, the error body is published before the status, and a
                        // null errorBody() falls through to ERROR.
                        _errorBodyDeleteFromBookmark.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusDeleteFromBookmark.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodyDeleteFromBookmark.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusDeleteFromBookmark.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> _statusDeleteFromBookmark.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusDeleteFromBookmark.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _statusDeleteFromBookmark.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    // The delete flow maps failures the same way, but only on its own status, so a
                    // failed delete leaves the list status as it was.
                    _statusDeleteFromBookmark.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusDeleteFromBookmark.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     *Cancel all coroutines when the BookmarksViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job stops both flows' coroutines; launches made on this scope
        // afterwards are cancelled at once.
        viewModelJob.cancel()
    }
}
