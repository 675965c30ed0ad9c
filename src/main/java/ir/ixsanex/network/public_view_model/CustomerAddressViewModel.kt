/*
 * Fetches one customer through WoocommerceApi.customerService and exposes the outcome as LiveData
 * for a screen to observe. getCustomer launches a coroutine on the main dispatcher, sets status to
 * LOADING and stores the response body. It then maps success, HTTP error codes or thrown errors to
 * a NetworkStatus value. Every coroutine runs under viewModelJob, which onCleared cancels, so a
 * request in flight stops when the ViewModel goes away.
 */
package ir.ixsanex.network.public_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.customer.CustomerModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomerAddressViewModel : ViewModel() {


    // Private _status for informing the user the status of server response
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status


    /**
     * Holds the last parsed customer, and because it is written before the success check, a failed
     * call sets it to null.
     */
    private val _resultBody = MutableLiveData<CustomerModel>()
    val resultBody: LiveData<CustomerModel>
        get() = _resultBody

    /**
     * Filled only for 400 and 401 replies, from the parsed error body, while other failures leave
     * the previous value in place.
     */
    private val _errorBody = MutableLiveData<ErrorModel?>()
    val errorBody: LiveData<ErrorModel?>
        get() = _errorBody

    /**
     * This is the job for all coroutines started by this ViewModel.
     *
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private var viewModelJob = Job()

    /**
     * This is the main scope for all coroutines launched by CustomerAddressViewModel.
     *
     * Since we pass viewModelJob, you can cancel all coroutines
     * launched by coroutineScope by calling viewModelJob.cancel()
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    fun getCustomer(userId: Int) {
        coroutineScope.launch {
            try {
                // Set first so observers can show progress before the suspending call begins; the
                // scope uses Dispatchers.Main, so these assignments run on the main thread, which
                // setting a LiveData value requires.
                _status.value = NetworkStatus.LOADING

                val response = WoocommerceApi.customerService.getCustomer(userId, AppConfigs.setHeadersForWoocammerce())
                _resultBody.value = response.body()
                if (response.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else {
                    when {
                        response.code() == 400 -> {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_400
                        }
                        response.code() == 401 -> {
                            _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatus.SERVER_ERROR_401
                        }
                        // 404 and 500 give a status only, and the error body is not read.
                        response.code() == 404 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_404
                        }
                        response.code() == 500 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_500
                        }

                        else -> {
                            _status.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }

            } catch (t: Throwable) {

                // NoConnectivityException means no network was reached, while any other throwable,
                // including a failure to read or parse an error body, ends as ERROR.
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
        viewModelJob.cancel()
    }

}
