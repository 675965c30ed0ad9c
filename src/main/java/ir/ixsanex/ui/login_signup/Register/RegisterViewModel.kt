/*
 * Sends a registration request on a coroutine owned by this view model and exposes the result as
 * three read-only LiveData values: status, success body and parsed error body. A register call
 * moves the status to LOADING, then to one final value picked from the response code (400, 401,
 * 404, 500 or anything else) or from the caught exception. The scope runs on the main dispatcher,
 * so LiveData is assigned directly, and onCleared cancels the job behind it.
 */
package ir.ixsanex.ui.login_signup.Register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.register.RegisterModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatus.*
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {

    /**
     * Observers see LOADING before the final status, which lets the screen show progress in
     * between.
     */
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<RegisterModel>()
    val resultBody: LiveData<RegisterModel>
        get() = _resultBody

    /**
     * Filled only for 400 and 401 responses and never cleared by the other branches.
     */
    private val _errorBody = MutableLiveData<ErrorModel?>()
    val errorBody: LiveData<ErrorModel?>
        get() = _errorBody

    private var viewModelJob: CompletableJob = Job()
    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun register(registerInput: RegisterInput) {
        coroutineScope.launch {

            try {
                _status.value = LOADING
                val getPropertiesDeferred = AppApi.registerLoginService.register(registerInput)
                val listResult = getPropertiesDeferred


                // Written ahead of the status, so the body is ready when DONE is observed.
                _resultBody.value = listResult.body()
                if (listResult.isSuccessful) {
                    _status.value = DONE
                } else if (listResult.code() == 400) {
                    // A null error body makes !! throw, and the catch then reports ERROR instead
                    // of SERVER_ERROR_400.
                    _errorBody.value = GetResponseErrorBody(listResult.errorBody()!!.string()).error

                    _status.value = SERVER_ERROR_400

                } else if (listResult.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(listResult.errorBody()!!.string()).error
                    _status.value = SERVER_ERROR_401
                } else if (listResult.code() == 404) {
                    _status.value = SERVER_ERROR_404

                } else if (listResult.code() == 500) {
                    _status.value = SERVER_ERROR_500

                } else {
                    _status.value = SERVER_ERROR
                }

            } catch (e: Throwable) {
                // NoConnectivityException maps to INTERNET_ERROR, and every other Throwable maps
                // to ERROR.
                if (e is NoConnectivityException) {
                    _status.value = INTERNET_ERROR

                } else {
                    _status.value = ERROR

                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends any registration still running once the view model is cleared.
        viewModelJob.cancel()
    }

}
