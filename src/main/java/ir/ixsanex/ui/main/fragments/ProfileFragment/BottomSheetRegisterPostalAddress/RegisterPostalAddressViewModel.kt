/*
 * Sends a postal address for a user to the customer service of WoocommerceApi and reports the
 * outcome through three LiveData streams. createCustomer starts a coroutine, sets the status to
 * loading, makes the call with the headers from AppConfigs, and then maps the HTTP result or the
 * thrown exception to one NetworkStatus value. Error details are decoded only for 400 and 401
 * responses. onCleared cancels the job that every launched request runs under.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetRegisterPostalAddress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterPostalAddressViewModel : ViewModel() {

    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<OkModel>()
    val resultBody: LiveData<OkModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody


    // ----------------------------------------------------------------------------------------------------
    // Init variables

    private var viewModelJob = Job()
    /**
     * The main dispatcher keeps every LiveData value assignment on the main thread, which setValue
     * requires.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    // ----------------------------------------------------------------------------------------------------


    fun createCustomer(userId: Int, registerPostalAddressInput: RegisterPostalAddressInput) {
        coroutineScope.launch {

            try {

                _status.value = NetworkStatus.LOADING
                val request = WoocommerceApi.customerService
                val headers = AppConfigs.setHeadersForWoocammerce()
                val responseCall = request.createCustomer(userId, registerPostalAddressInput, headers)
                // The body is stored before the status changes, so an observer reacting to DONE
                // can already read it; failed responses also overwrite it.
                _resultBody.value = responseCall.body()

                if (responseCall.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                }

                else if (responseCall.code() == 400) {
                    // The 400 and 401 body is parsed into errorBody before the status is set. If
                    // reading or parsing throws, the catch block sets ERROR instead, and errorBody
                    // keeps its previous value.
                    _errorBody.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_400
                }

                else if (responseCall.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_401
                }

                else if (responseCall.code() == 404)
                    // A 404, a 500 or any other non-success code sets only the status and leaves
                    // errorBody untouched.
                    _status.value = NetworkStatus.SERVER_ERROR_404
                else if (responseCall.code() == 500)
                    _status.value = NetworkStatus.SERVER_ERROR_500
                else
                    _status.value = NetworkStatus.SERVER_ERROR

            } catch (throwable: Throwable) {

                // A NoConnectivityException maps to INTERNET_ERROR; every other throwable,
                // including one from the call itself, becomes ERROR.
                when (throwable) {

                    is NoConnectivityException -> _status.value = NetworkStatus.INTERNET_ERROR
                    else -> _status.value = NetworkStatus.ERROR
                }
            }
        }
    }



    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
