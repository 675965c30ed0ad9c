/*
 * Backs a ticket details screen with two independent network requests: one loads a ticket by id
 * and one posts a reply. Each request exposes its own status, success body and error body as
 * read-only LiveData. Both launch in one scope tied to a single Job on the main dispatcher, and
 * onCleared cancels that Job. In each request the status first goes to LOADING, then the response
 * body is stored, then an outcome status is chosen from the HTTP code.
 */
package ir.ixsanex.ui.ticket_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.ticket_details.TicketDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TicketDetailsViewModel : ViewModel() {

    //variable of all coroutines
    private var viewModelJob = Job()
    //define scope of coroutines
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)




    //ticketDetails
    private val _statusTicketDetails = MutableLiveData<NetworkStatus>()
    /**
     * Holds LOADING and then one outcome for each ticketDetails call; observers use it to decide
     * whether to read the result or the error LiveData.
     */
    val statusTicketDetails: LiveData<NetworkStatus>
        get() = _statusTicketDetails

    private val _resultBodyTicketDetails = MutableLiveData<TicketDetailsModel>()
    /**
     * Retrofit's body() is null for an unsuccessful response, so after a failed call this holds
     * null rather than the previous ticket.
     */
    val resultBodyTicketDetails: LiveData<TicketDetailsModel>
        get() = _resultBodyTicketDetails

    private val _errorBodyTicketDetails = MutableLiveData<ErrorModel>()
    val errorBodyTicketDetails : LiveData<ErrorModel>
        get() = _errorBodyTicketDetails

    /**
     * The id is sent as the only entry of a map, so id "7" becomes {ticket_id=7}.
     */
    fun ticketDetails(id:String) {
        val map=HashMap<String,String>()
        map["ticket_id"] = id
        coroutineScope.launch {
            try {
                _statusTicketDetails.value = NetworkStatus.LOADING
                val getRootArray = AppApi.ticketService.ticketDetails(map,AppConfigs.setHeaders())
                // Stored before any status is set, so an observer reacting to DONE already finds
                // the body in place.
                _resultBodyTicketDetails.value = getRootArray.body()
                when {
                    getRootArray.isSuccessful -> {
                        _statusTicketDetails.value = NetworkStatus.DONE
                    }
                    // Only 400 and 401 parse the error body, and they set it before the status.
                    // For 404, 500 and other codes, errorBodyTicketDetails keeps whatever an
                    // earlier call stored. If errorBody() is null, the !! throws and the catch
                    // reports ERROR.
                    getRootArray.code() == 400 -> {
                        _errorBodyTicketDetails.value = GetResponseErrorBody(getRootArray.errorBody()!!.string()).error
                        _statusTicketDetails.value = NetworkStatus.SERVER_ERROR_400
                    }
                    getRootArray.code() == 401 -> {
                        _errorBodyTicketDetails.value = GetResponseErrorBody(getRootArray.errorBody()!!.string()).error
                        _statusTicketDetails.value = NetworkStatus.SERVER_ERROR_401
                    }
                    getRootArray.code() == 404 -> {
                        _statusTicketDetails.value = NetworkStatus.SERVER_ERROR_404
                    }
                    getRootArray.code() == 500 -> {
                        _statusTicketDetails.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else -> {
                        _statusTicketDetails.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    _statusTicketDetails.value = NetworkStatus.INTERNET_ERROR

                } else {
                    _statusTicketDetails.value = NetworkStatus.ERROR
                }
            }
        }
    }




    //replyTicket
    private val _statusReplyTicket = MutableLiveData<NetworkStatus>()
    val statusReplyTicket: LiveData<NetworkStatus>
        get() = _statusReplyTicket

    private val _resultBodyReplyTicket = MutableLiveData<OkModel>()
    val resultBodyReplyTicket: LiveData<OkModel>
        get() = _resultBodyReplyTicket

    private val _errorBodyReplyTicket = MutableLiveData<ErrorModel>()
    val errorBodyReplyTicket : LiveData<ErrorModel>
        get() = _errorBodyReplyTicket


    /**
     * Follows the same flow as ticketDetails, but the inputs object goes to the service unchanged
     * and a successful body is an OkModel.
     */
    fun replyTicket(replyTicketInputs: ReplyTicketInputs) {
        coroutineScope.launch {
            try {
                _statusReplyTicket.value = NetworkStatus.LOADING
                val getRootArray = AppApi.ticketService.replyTicket(replyTicketInputs,AppConfigs.setHeaders())
                // Set before the status for the same reason as in ticketDetails; it is null when
                // the reply was not successful.
                _resultBodyReplyTicket.value = getRootArray.body()
                when {
                    getRootArray.isSuccessful -> {
                        _statusReplyTicket.value = NetworkStatus.DONE
                    }
                    getRootArray.code() == 400 -> {
                        _errorBodyReplyTicket.value = GetResponseErrorBody(getRootArray.errorBody()!!.string()).error
                        _statusReplyTicket.value = NetworkStatus.SERVER_ERROR_400
                    }
                    getRootArray.code() == 401 -> {
                        _errorBodyReplyTicket.value = GetResponseErrorBody(getRootArray.errorBody()!!.string()).error
                        _statusReplyTicket.value = NetworkStatus.SERVER_ERROR_401
                    }
                    getRootArray.code() == 404 -> {
                        _statusReplyTicket.value = NetworkStatus.SERVER_ERROR_404
                    }
                    getRootArray.code() == 500 -> {
                        _statusReplyTicket.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else -> {
                        _statusReplyTicket.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (throwable: Throwable) {
                if (throwable is NoConnectivityException) {
                    _statusReplyTicket.value = NetworkStatus.INTERNET_ERROR

                } else {
                    _statusReplyTicket.value = NetworkStatus.ERROR
                }
            }
        }
    }




    //clearing all coroutines
    override fun onCleared() {
        super.onCleared()
        // Cancels the shared Job, which reaches every coroutine started through coroutineScope.
        viewModelJob.cancel()
    }





}
