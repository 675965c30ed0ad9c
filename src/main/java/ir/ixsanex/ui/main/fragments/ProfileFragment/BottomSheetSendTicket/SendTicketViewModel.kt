/*
 * Runs two independent requests against the ticket service of AppApi: sending a new ticket, and
 * fetching contacts for a user name, mobile number and password. Each request has its own set of
 * status, result and error LiveData, so one flow never overwrites the state of the other. Both
 * methods follow the same path: launch on the shared main-thread scope, mark the status LOADING,
 * call with the headers from AppConfigs, store the body, then map the HTTP code or the exception
 * to a NetworkStatus. onCleared cancels the single job behind both flows.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.model.output.contacts.ContactModel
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

import java.util.HashMap

class SendTicketViewModel : ViewModel() {

    // ----------------------------------------------------------------------------------------------------
    // For sendTicket / getContacts
    private var viewModelJob = Job()
    /**
     * Both sendTicket and getContacts launch into this scope, so cancelling viewModelJob affects
     * coroutines from either method. Main-thread execution lets each LiveData assignment use
     * setValue.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    // ----------------------------------------------------------------------------------------------------


    // ----------------------------------------------------------------------------------------------------
    // Send Ticket Vars
    private val _statusSendTicket = MutableLiveData<NetworkStatus>()
    /**
     * Goes from LOADING to DONE or to one error status on each sendTicket call. LiveData keeps the
     * last value, so an observer that subscribes later still receives the most recent outcome.
     */
    val statusSendTicket: LiveData<NetworkStatus>
        get() = _statusSendTicket

    private val _resultBodySendTicket = MutableLiveData<OkModel>()
    val resultBodySendTicket: LiveData<OkModel>
        get() = _resultBodySendTicket


    private val _errorBodySendTicket = MutableLiveData<ErrorModel>()
    val errorBodySendTicket: LiveData<ErrorModel>
        get() = _errorBodySendTicket

    // ----------------------------------------------------------------------------------------------------


    fun sendTicket(newTicketInputs: NewTicketInputs) {
        coroutineScope.launch {

            try {

                _statusSendTicket.value = NetworkStatus.LOADING
                val request = AppApi.ticketService
                val headers = AppConfigs.setHeaders()
                val responseCall = request.sendTicket(newTicketInputs, headers)
                // The body is assigned before the status checks, so observers reacting to DONE
                // find it ready; non-success responses overwrite it too.
                _resultBodySendTicket.value = responseCall.body()

                if (responseCall.isSuccessful) {
                    _statusSendTicket.value = NetworkStatus.DONE
                }

                else if (responseCall.code() == 400) {
                    // Only 400 and 401 responses have their error body parsed. A failure while
                    // reading it ends in the catch block as ERROR.
                    _errorBodySendTicket.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_400
                }

                else if (responseCall.code() == 401) {
                    _errorBodySendTicket.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_401
                }

                else if (responseCall.code() == 404)
                    // For example, a 404 sets SERVER_ERROR_404 and leaves errorBodySendTicket
                    // holding whatever an earlier 400 or 401 stored.
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_404
                else if (responseCall.code() == 500)
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR_500
                else
                    _statusSendTicket.value = NetworkStatus.SERVER_ERROR

            } catch (throwable: Throwable) {

                // A NoConnectivityException becomes INTERNET_ERROR; any other throwable becomes
                // ERROR.
                when (throwable) {

                    is NoConnectivityException -> _statusSendTicket.value = NetworkStatus.INTERNET_ERROR
                    else -> _statusSendTicket.value = NetworkStatus.ERROR
                }
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------

    private val _statusContacts = MutableLiveData<NetworkStatus>()
    /**
     * These three LiveData are written only by getContacts and follow the same status sequence as
     * the ticket set.
     */
    val statusContacts: LiveData<NetworkStatus>
        get() = _statusContacts

    private val _resultBodyContacts = MutableLiveData<ContactModel>()
    val resultBodyContacts: LiveData<ContactModel>
        get() = _resultBodyContacts


    private val _errorBodyContacts = MutableLiveData<ErrorModel>()
    val errorBodyContacts: LiveData<ErrorModel>
        get() = _errorBodyContacts



    fun getContacts(userName: String, mobile: String, pass: String) {

        // The map is built on the calling thread before launch and captured by the coroutine. Each
        // call builds a fresh map, so repeated calls never share or mutate one another's fields.
        val field = HashMap<String, String>()
        field["uname"] = userName
        field["mobile"] = mobile
        field["pass"] = pass

        coroutineScope.launch {

            try {

                _statusContacts.value = NetworkStatus.LOADING
                val request = AppApi.ticketService
                val headers = AppConfigs.setHeaders()
                val responseCall = request.getContacts(field, headers)
                // Stored ahead of the status so a DONE observer can read the contacts immediately.
                _resultBodyContacts.value = responseCall.body()

                if (responseCall.isSuccessful) {
                    _statusContacts.value = NetworkStatus.DONE
                }

                else if (responseCall.code() == 400) {
                    // Error parsing happens only for 400 and 401. For example, a 401 stores the
                    // parsed error and then sets SERVER_ERROR_401, in that order, so observers of
                    // the status can read the error at once.
                    _errorBodyContacts.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_400
                }

                else if (responseCall.code() == 401) {
                    _errorBodyContacts.value = GetResponseErrorBody(responseCall.errorBody()!!.string()).error
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_401
                }

                else if (responseCall.code() == 404)
                    // These codes set only statusContacts; errorBodyContacts is left as it was.
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_404
                else if (responseCall.code() == 500)
                    _statusContacts.value = NetworkStatus.SERVER_ERROR_500
                else
                    _statusContacts.value = NetworkStatus.SERVER_ERROR

            } catch (throwable: Throwable) {

                // Exceptions map the same way as in sendTicket, but they are written only to the
                // contacts status.
                when (throwable) {

                    is NoConnectivityException -> _statusContacts.value = NetworkStatus.INTERNET_ERROR
                    else -> _statusContacts.value = NetworkStatus.ERROR
                }
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Cancels coroutines still running from either sendTicket or getContacts.
        viewModelJob.cancel()
    }
}
