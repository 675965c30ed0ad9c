/*
 * Sends a withdrawal request through the wallet service and publishes the outcome as three
 * observable streams: a status, the success body and a parsed error body. Each call to withdrawal
 * sets LOADING first, then one final status chosen from the HTTP code or from the exception
 * thrown. Coroutines run on the main dispatcher under a single job that onCleared cancels, so a
 * request still pending when the ViewModel is cleared is abandoned.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WithdrawalViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<OkModel>()
    val resultBody: LiveData<OkModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun withdrawal(withdrawalInputs: WithdrawalInputs) {
        coroutineScope.launch {

            try {
                _status.value = NetworkStatus.LOADING
                val response = AppApi.walletService.withdrawal(withdrawalInputs, AppConfigs.setHeaders())
                // The body is set before the success check, so it is already in place when DONE
                // reaches observers.
                _resultBody.value = response.body()
                if (response.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else {
                    response.let {
                        // Only 400 and 401 produce a parsed error body; for 404, 500 and any other
                        // code, errorBody keeps its previous value, so observers should read it
                        // only after those two statuses.
                        if (it.code() == 400) {
                            _errorBody.value = GetResponseErrorBody(it.errorBody()!!.string()).error

                            _status.value = NetworkStatus.SERVER_ERROR_400
                        } else if (it.code() == 401) {
                            _errorBody.value = GetResponseErrorBody(it.errorBody()!!.string()).error

                            _status.value = NetworkStatus.SERVER_ERROR_401
                        } else if (it.code() == 404) {
                            _status.value = NetworkStatus.SERVER_ERROR_404
                        } else if (it.code() == 500) {
                            _status.value = NetworkStatus.SERVER_ERROR_500
                        } else {
                            _status.value = NetworkStatus.SERVER_ERROR
                        }

                    }
                }
            } catch (t: Throwable) {
                // A NoConnectivityException maps to INTERNET_ERROR; any other throwable, including
                // one raised while reading the error body, maps to ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }

            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine launched from coroutineScope.
        viewModelJob.cancel()
    }

}
