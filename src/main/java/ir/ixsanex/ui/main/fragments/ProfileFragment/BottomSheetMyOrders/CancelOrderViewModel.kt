/*
 * Cancels a WooCommerce order through WoocommerceApi.ordersService with headers from
 * AppConfigs.setHeadersForWoocammerce. deleteOrder writes LOADING at once and then launches on a
 * main-dispatcher scope owned by this ViewModel's Job. The coroutine stores the returned order and
 * maps the HTTP code or the exception to one NetworkStatus.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.WoocommerceApi
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Cancels an order of the customer, as a status, a result body and an error body in LiveData.
 */
class CancelOrderViewModel : ViewModel() {

    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  cancel order
     *
     * */
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<OrderModel>()
    val resultBody: LiveData<OrderModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    //endregion


    /**
     * 1. cancel the order: its status is set to "cancelled"
     */
    fun deleteOrder(orderId: Int) {
        // Set before the request, so an observer added next sees LOADING, not the last cancel's
        // result.
        _status.value = NetworkStatus.LOADING
        // The LOADING write above uses setValue, so deleteOrder must be called on the main thread.
        // It returns before the server answers.
        coroutineScope.launch {
            try {

                val body = HashMap<String, String>()
                // WooCommerce order statuses are fixed slugs, and this value must match the slug
                // for a cancelled order.
                body["status"] = "cancelled"

                val api = WoocommerceApi.ordersService

                val headers = AppConfigs.setHeadersForWoocammerce()

                // Sends a PUT to orders/{id} with only the status field, so the order's other
                // fields stay as they are.
                val response = api.cancelOrder(orderId, body, headers)
                // On success this is the order as the server saved it. Any non-2xx reply stores
                // null, replacing an earlier result.
                _resultBody.value = response.body()

                // For example, a 404 reply sets only SERVER_ERROR_404 and leaves errorBody as it
                // was, while a 409 matches nothing and becomes SERVER_ERROR.
                when {
                    response.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }

                    // The error is parsed from the body string before the status changes, so an
                    // observer of SERVER_ERROR_400 can read it.
                    response.code() == 400 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> _status.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _status.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // Catching Throwable turns any failure into a status; NoConnectivityException
                // alone maps to INTERNET_ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     *Cancel all coroutines when the CancelOrderViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
