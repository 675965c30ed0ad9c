/*
 * Sends a login request on a coroutine tied to this view model and publishes the outcome through
 * read-only LiveData: a status, the success body and a parsed error body. Each call to login posts
 * LOADING first, then a final status chosen from the HTTP code or from the thrown exception.
 * Because the scope uses the main dispatcher, values are set directly, and onCleared cancels the
 * shared job.
 */
package ir.ixsanex.ui.login_signup.Login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.login.LoginModel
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

class LoginViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<LoginModel>()
    val resultBody: LiveData<LoginModel>
        get() = _resultBody

    /**
     * Only the 400 and 401 branches write here, so other outcomes leave any earlier error in
     * place.
     */
    private val _errorBody = MutableLiveData<ErrorModel?>()
    val errorBody: LiveData<ErrorModel?>
        get() = _errorBody

    private var viewModelJob: CompletableJob = Job()
    // the Coroutine runs using the Main (UI) dispatcher
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun login(loginInputs: LoginInputs) {
        coroutineScope.launch {

            try {
                _status.value = LOADING
                val getPropertiesDeferred = AppApi.registerLoginService.login(loginInputs)
                val listResult = getPropertiesDeferred

                // Set before the status, so an observer reacting to DONE already finds the body.
                _resultBody.value = listResult.body()
                if (listResult.isSuccessful) {
                    _status.value = DONE
                } else if (listResult.code() == 400) {
                    // The !! throws on a missing error body, and the catch below turns that into
                    // ERROR.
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
                // Lack of connectivity gets its own status, and every other failure maps to ERROR.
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
        // Cancelling the job stops any login still running after the view model is cleared.
        viewModelJob.cancel()
    }

}
