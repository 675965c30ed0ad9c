/*
 * Runs three order-related network requests for the purchase-finalizing screen: listing payment
 * gateways, creating an order and fetching one order by id. Each request has its own trio of
 * LiveData for status, result body and error body, which a screen observes through the read-only
 * getters. Every call follows one path: it posts LOADING, calls the orders service with the
 * headers from AppConfigs, stores the body, and then maps the HTTP code or the thrown exception to
 * a NetworkStatus. All coroutines run in one scope whose Job is cancelled when the ViewModel is
 * cleared.
 */
package ir.ixsanex.ui.finalize_purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.output.create_order.CreateOrderModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FinalizePurchaseViewModel : ViewModel() {

    /**
     * Parent of every coroutine launched below, so cancelling it in onCleared stops every request
     * still running.
     */
    private var viewModelJob = Job()

    /**
     * Runs on the Main dispatcher because each step assigns LiveData.value, which must be called
     * on the main thread.
     */
    private val coroutineScope = CoroutineScope(
        viewModelJob + Dispatchers.Main
    )

    /**
     * The triples are independent, so a failure in one request leaves the other requests' status
     * and bodies untouched.
     */
    private val _statusPaymentGateway = MutableLiveData<NetworkStatus>()
    private val _resultBodyPaymentGateway = MutableLiveData<List<PaymentGatewaysModelItem>>()
    private val _errorBodyPaymentGateway = MutableLiveData<ErrorModel>()

    private val _statusCreateOrder = MutableLiveData<NetworkStatus>()
    private val _resultBodyCreateOrder = MutableLiveData<CreateOrderModel>()
    private val _errorBodyCreateOrder = MutableLiveData<ErrorModel>()

    private val _statusRetrieveOrder = MutableLiveData<NetworkStatus>()
    private val _resultBodyRetrieveOrder  = MutableLiveData<OrderModel>()
    private val _errorBodyRetrieveOrder = MutableLiveData<ErrorModel>()

    val statusPaymentGateway : LiveData<NetworkStatus>
        get() =  _statusPaymentGateway

    val resultBodyPaymentGateway : LiveData<List<PaymentGatewaysModelItem>>
        get() =  _resultBodyPaymentGateway

    val errorBodyPaymentGateway : LiveData<ErrorModel>
        get() =  _errorBodyPaymentGateway

    val statusCreateOrder : LiveData<NetworkStatus>
        get() =  _statusCreateOrder

    val resultBodyCreateOrder : LiveData<CreateOrderModel>
        get() =  _resultBodyCreateOrder

    val errorBodyCreateOrder : LiveData<ErrorModel>
        get() =  _errorBodyCreateOrder

    val statusRetrieveOrder : LiveData<NetworkStatus>
        get() =  _statusRetrieveOrder

    val resultBodyRetrieveOrder : LiveData<OrderModel>
        get() =  _resultBodyRetrieveOrder

    val errorBodyRetrieveOrder : LiveData<ErrorModel>
        get() =  _errorBodyRetrieveOrder


    fun getPaymentGateways(){
        coroutineScope.launch {
            try {
                // LOADING is posted before the request so an observer can show progress; it is
                // replaced by exactly one final status below.
                _statusPaymentGateway.value = NetworkStatus.LOADING
                val apiService = WoocommerceApi.ordersService
                val response = apiService.getPaymentGateways(AppConfigs.setHeadersForWoocammerce())
               // Assigned before the success check, so on a failed response Retrofit's body() is
               // null and this LiveData is set to null, replacing any earlier list.
               _resultBodyPaymentGateway.value = response.body()
                if(response.isSuccessful) {
                    _statusPaymentGateway.value = NetworkStatus.DONE
                }

                else{
                    // Only 400 and 401 read the error body, and they set it before the status, so
                    // an observer reacting to the status already finds the parsed error. If
                    // errorBody() is null, the !! throws and the catch block reports ERROR
                    // instead.
                    if(response.code() == 400){
                        _errorBodyPaymentGateway.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_400
                    }
                    else if(response.code() == 401){
                        _errorBodyPaymentGateway.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_401
                    }
                    else if(response.code() == 404){
                        // 404 and 500 post a status only, so the error LiveData keeps whatever
                        // value an earlier call left there.
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_404
                    }
                    else if(response.code() == 500){
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else{
                        // Any other non-success code, for example 403 or 502, falls through to the
                        // generic SERVER_ERROR.
                        _statusPaymentGateway.value = NetworkStatus.SERVER_ERROR
                    }
                }

            }catch (t: Throwable) {
                // A missing connection gets its own status, so the screen can tell it apart from
                // other failures.
                if (t is NoConnectivityException) {
                    _statusPaymentGateway.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusPaymentGateway.value = NetworkStatus.ERROR
                }
            }
        }
    }
    /**
     * Follows the same status, body and error sequence as getPaymentGateways, but it sends
     * createOrderInput as the request payload and fills the create-order LiveData.
     */
    fun createOrder(createOrderInput: CreateOrderInput){
        coroutineScope.launch {
            try {
                _statusCreateOrder.value = NetworkStatus.LOADING
                val apiService = WoocommerceApi.ordersService
                val response = apiService.createOrder(createOrderInput,AppConfigs.setHeadersForWoocammerce())
               // On a non-success code this is null, so observers should read it only after
               // statusCreateOrder becomes DONE.
               _resultBodyCreateOrder.value = response.body()
                if(response.isSuccessful) {
                    _statusCreateOrder.value = NetworkStatus.DONE
                }

                else{
                    if(response.code() == 400){
                        _errorBodyCreateOrder.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_400
                    }
                    else if(response.code() == 401){
                        _errorBodyCreateOrder.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_401
                    }
                    else if(response.code() == 404){
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_404
                    }
                    else if(response.code() == 500){
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else{
                        _statusCreateOrder.value = NetworkStatus.SERVER_ERROR
                    }
                }

            }catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusCreateOrder.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusCreateOrder.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * orderId is passed to the service unchanged; a nonexistent id is expected to come back as
     * SERVER_ERROR_404, with no error body set.
     */
    fun retrieveOrder(orderId: Int){
        coroutineScope.launch {
            try {
                _statusRetrieveOrder.value = NetworkStatus.LOADING
                val apiService = WoocommerceApi.ordersService
                val response = apiService.retrieveOrder(orderId,AppConfigs.setHeadersForWoocammerce())
               // As in the other calls, the result is overwritten before the status is decided, so
               // a failed retrieval leaves null here.
               _resultBodyRetrieveOrder.value = response.body()
                if(response.isSuccessful) {
                    _statusRetrieveOrder.value = NetworkStatus.DONE
                }

                else{
                    if(response.code() == 400){
                        _errorBodyRetrieveOrder.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_400
                    }
                    else if(response.code() == 401){
                        _errorBodyRetrieveOrder.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_401
                    }
                    else if(response.code() == 404){
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_404
                    }
                    else if(response.code() == 500){
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else{
                        _statusRetrieveOrder.value = NetworkStatus.SERVER_ERROR
                    }
                }

            }catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusRetrieveOrder.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusRetrieveOrder.value = NetworkStatus.ERROR
                }
            }
        }
    }
    /**
     * Cancelling the parent Job stops any request still running, so no LiveData is written after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
