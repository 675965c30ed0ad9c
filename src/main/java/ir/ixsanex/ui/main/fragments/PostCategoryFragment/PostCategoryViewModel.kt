/*
 * Loads post categories for the given inputs on a coroutine tied to the ViewModel, and exposes the
 * outcome as three read-only LiveData values. A call sets LOADING, stores the response body, and
 * then maps the HTTP code to a NetworkStatus. For codes 400 and 401 it also parses the error JSON
 * into errorBody. onCleared cancels the shared job, which stops any call still running.
 */
package ir.ixsanex.ui.main.fragments.PostCategoryFragment

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_category.PostCategoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostCategoryViewModel : ViewModel(), LifecycleObserver {
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>  get() = _status

    private val _resultBody = MutableLiveData<PostCategoryModel>()
    val resultBody: LiveData<PostCategoryModel> get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel> get() = _errorBody

    private var viewModelJob = Job()
    /**
     * The scope runs on Dispatchers.Main, so the plain value assignments below run on the main
     * thread, as LiveData requires for setValue.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getPostCategory(getCategoryInputs: GetCategoryInputs) {
        coroutineScope.launch {
            try {
                _status.value = NetworkStatus.LOADING
                val response = AppApi.categoryService.getPostCategory(getCategoryInputs)
                // The result is stored before the success check, so a failed response also writes
                // body() to resultBody, which Retrofit gives as null for unsuccessful responses.
                _resultBody.value = response.body()
                if (response.isSuccessful) {
                    _status.value = NetworkStatus.DONE //DONE
                } else {
                    // get error response as per the format specified in the json
                    if (response.code() == 400) {
                        // The error is set before the status, so an observer that reacts to
                        // SERVER_ERROR_400 already finds the parsed error in errorBody.
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400 //SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401 //SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        // For 404, 500 and other codes, errorBody is left as it was and may still
                        // hold an error from an earlier call.
                        _status.value = NetworkStatus.SERVER_ERROR_404 //SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatus.SERVER_ERROR_500 //SERVER_ERROR_500
                    } else {
                        _status.value = NetworkStatus.SERVER_ERROR //SERVER_ERROR
                    }
                }

            } catch (e: IOException) {
                if (e is NoConnectivityException)
                    _status.value = NetworkStatus.INTERNET_ERROR //INTERNET_ERROR
                else
                    _status.value = NetworkStatus.ERROR  //ERROR
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the job cancels every coroutine launched in coroutineScope, so a response
        // that arrives later writes nothing.
        viewModelJob.cancel()
    }

}
