/*
 * Loads the list of membership plans and submits a plan purchase through AppApi.profileService,
 * and reports each request's progress to observers through LiveData. Each request has its own
 * status, result and error channels, so the two can run and be observed independently. Both
 * requests run as coroutines on the main dispatcher under viewModelJob, which onCleared cancels.
 * Each request sets LOADING first. It then stores the response body, and for 400 and 401 the
 * parsed error, before it sets the final status.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.buy_new_plan.BuyNewPlanModel
import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.plans_list.PlansListModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MembershipViewModel : ViewModel() {


    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  plan list
     *
     * */
    private val _status = MutableLiveData<NetworkStatus>()
    /**
     * Read-only view for observers; only getPlan writes the backing value.
     */
    val status: LiveData<NetworkStatus>
        get() = _status

    /**
     * Overwritten with response.body() on every completed plan list call, including non-success
     * ones, before the status changes.
     */
    private val _resultBody = MutableLiveData<PlansListModel>()
    val resultBody: LiveData<PlansListModel>
        get() = _resultBody

    /**
     * Set only for 400 and 401 responses to getPlan; other outcomes leave the previous error in
     * place.
     */
    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    /**
     *
     *  buy new plan
     *
     * */
    private val _statusBuyNewPlan = MutableLiveData<NetworkStatus>()
    val statusBuyNewPlan: LiveData<NetworkStatus>
        get() = _statusBuyNewPlan

    private val _resultBodyBuyNewPlan = MutableLiveData<BuyNewPlanModel>()
    val resultBodyBuyNewPlan: LiveData<BuyNewPlanModel>
        get() = _resultBodyBuyNewPlan

    /**
     * Set only for 400 and 401 responses to buyNewPlan, parsed as errorBuyPlanModel instead of the
     * generic error.
     */
    private val _errorBodyBuyNewPlan = MutableLiveData<Error401BuyPlanModel>()
    val errorBodyBuyNewPlan: LiveData<Error401BuyPlanModel>
        get() = _errorBodyBuyNewPlan

    //endregion


    /**
     * 1. plan list
     */
    fun getPlan() {
        // Every call launches a new child of viewModelJob, so repeated calls can overlap, and the
        // one that finishes last sets the final values.
        coroutineScope.launch {
            try {

                // Assigning .value needs the main thread, and Dispatchers.Main in coroutineScope
                // provides it.
                _status.value = NetworkStatus.LOADING

                val api = AppApi.profileService

                val headers = AppConfigs.setHeaders()

                val response = api.getPlansList(headers)
                _resultBody.value = response.body()



                // isSuccessful is checked before the specific codes, and any unlisted failure code
                // falls to else; for example, 403 becomes SERVER_ERROR.
                when {
                    response.isSuccessful -> {
                        _status.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // The error body is read once with string() and parsed, and the result is
                        // stored before the status so a status observer can read it.
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatus.SERVER_ERROR_401
                    }

                    // A 404 sets only the status; errorBody keeps whatever an earlier call left
                    // there.
                    response.code() == 404 -> _status.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _status.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _status.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // Every throwable ends here, including failures while parsing the error body; only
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
     * 2.
     *
     * buy new plan
     */
    fun buyNewPlan(planId: Int) {
        coroutineScope.launch {
            try {

                _statusBuyNewPlan.value = NetworkStatus.LOADING

                // The request body holds the single key plan_id; for example, planId 3 is sent as
                // plan_id = 3.
                val body = HashMap<String, Int>()
                body["plan_id"] = planId

                val api = AppApi.profileService

                val headers = AppConfigs.setHeaders()

                val response = api.buyNewPlan(body,headers)
                // As in getPlan, the body is stored before the status, even for failed responses.
                _resultBodyBuyNewPlan.value = response.body()

                when {
                    response.isSuccessful -> {
                        _statusBuyNewPlan.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // This uses errorBuyPlanModel, not error, so purchase errors fill a
                        // different model type than plan list errors.
                        _errorBodyBuyNewPlan.value = GetResponseErrorBody(response.errorBody()!!.string()).errorBuyPlanModel
                        _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodyBuyNewPlan.value = GetResponseErrorBody(response.errorBody()!!.string()).errorBuyPlanModel
                        _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> _statusBuyNewPlan.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusBuyNewPlan.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _statusBuyNewPlan.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusBuyNewPlan.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusBuyNewPlan.value = NetworkStatus.ERROR
                }
            }
        }
    }


    /**
     *
     * - resets the buy new plan status
     *
     * */
    fun clear() {
        // Only the purchase status is reset to null; the purchase result and error, and all plan
        // list state, keep their values, so observers of statusBuyNewPlan must accept null.
        _statusBuyNewPlan.value = null
    }

    /**
     *Cancel all coroutines when the MembershipViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        // Because both request coroutines are children of viewModelJob, cancelling it stops any of
        // them still running.
        viewModelJob.cancel()
    }
}
