/*
 * Fetches PlansModel from AppApi.profileService with headers from AppConfigs.setHeaders and
 * publishes it as status, resultBody and errorBody. getPlan launches on a main-dispatcher scope
 * owned by this ViewModel's Job. It sets LOADING, stores the body, then maps the HTTP code to one
 * NetworkStatus. Calling getPlan again runs a second request beside a pending one, and whichever
 * finishes last decides the values left behind.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans.PlansModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the plans and the user's active plans for the membership tab, as a status, a result body
 * and an error body in LiveData.
 */
class MembershipMainViewModel : ViewModel() {

    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  plans
     *
     * */
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>
        get() = _status

    private val _resultBody = MutableLiveData<PlansModel>()
    val resultBody: LiveData<PlansModel>
        get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    //endregion


    /**
     * 1. plans and active plans
     */
    fun getPlan() {
        coroutineScope.launch {
            try {

                // This runs inside the coroutine on the main dispatcher, so observers see LOADING
                // before the request suspends.
                _status.value = NetworkStatus.LOADING

                val api = AppApi.profileService

                // Headers are built on each call from AppConfigs rather than kept in the
                // ViewModel.
                val headers = AppConfigs.setHeaders()

                val response = api.getPlans(headers)
                // The body is null unless the reply was 2xx, so a failed retry also clears plans
                // shown before.
                _resultBody.value = response.body()

                // For a 401, errorBody is filled first and then status becomes SERVER_ERROR_401. A
                // 503 matches no branch and becomes SERVER_ERROR.
                when {
                    response.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }

                    // No error body is parsed here, so errorBody keeps its last value.
                    response.code() == 404 -> _status.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _status.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // Catching Throwable turns every failure into a status; only
                // NoConnectivityException maps to INTERNET_ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     *Cancel all coroutines when the MembershipMainViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
