/*
 * Loads a user's profile and stats through two separate coroutine requests and exposes each
 * request's status, body and parsed error as LiveData for a screen to observe. Each fetch sets its
 * status to LOADING, calls the profile service with headers from AppConfigs, then posts DONE or a
 * status mapped from the HTTP code, or INTERNET_ERROR or ERROR when the call throws. A
 * MediatorLiveData combines both status streams and reports true only while both are DONE. All
 * coroutines belong to one Job that is cancelled when the ViewModel is cleared.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.stats.StatsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    /**
     * Parent of every coroutine launched below, so cancelling it in onCleared also stops any
     * requests still in flight.
     */
    private var viewModelJob = Job()
    /**
     * The Main dispatcher runs launch bodies on the main thread, which is what lets the fetch
     * methods assign .value directly.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    // region profile
    private val _statusProfile = MutableLiveData<NetworkStatus>()
    val statusProfile: LiveData<NetworkStatus>
        get() = _statusProfile

    private val _resultBodyProfile = MutableLiveData<ProfileModel>()
    val resultBodyProfile: LiveData<ProfileModel>
        get() = _resultBodyProfile

    /**
     * Set only for 400 and 401 responses; other failures leave the previous error in place.
     */
    private val _errorBodyProfile = MutableLiveData<ErrorModel>()
    val errorBodyProfile: LiveData<ErrorModel>
        get() = _errorBodyProfile
    // endregion

    // region stats
    private val _statusStats = MutableLiveData<NetworkStatus>()
    val statusStats: LiveData<NetworkStatus>
        get() = _statusStats

    private val _resultBodyStats = MutableLiveData<StatsModel>()
    val resultBodyStats: LiveData<StatsModel>
        get() = _resultBodyStats

    private val _errorBodyStats = MutableLiveData<ErrorModel>()
    val errorBodyStats: LiveData<ErrorModel>
        get() = _errorBodyStats

    /**
     * Each source combines the new value of the stream that changed with the current value of the
     * other. Example: profile posts DONE while stats is LOADING, giving false; stats then posts
     * DONE, its source sees profile already DONE, giving true. Any later non-DONE status on either
     * stream sets it back to false.
     */
    private val _isAllDataLoaded = MediatorLiveData<Boolean>().apply {
        addSource(_statusProfile) {
            value = _statusStats.value == NetworkStatus.DONE && it == NetworkStatus.DONE
        }
        addSource(_statusStats) {
            value = _statusProfile.value == NetworkStatus.DONE && it == NetworkStatus.DONE
        }
    }
    val isAllDataLoaded: LiveData<Boolean>
        get() = _isAllDataLoaded
//      endregion


    fun resetState() {
        // postValue queues the change on the main thread, so observers see LOADING a little later
        // rather than at once; isAllDataLoaded then becomes false.
        _statusProfile.postValue(NetworkStatus.LOADING)
        _statusStats.postValue(NetworkStatus.LOADING)
    }

    // region profile
    fun getProfile() {
        coroutineScope.launch {

            try {
                // Assigned synchronously on the main thread, so observers see LOADING before the
                // request begins.
                _statusProfile.value = NetworkStatus.LOADING

                val getDeferred = AppApi.profileService.getProfile(AppConfigs.setHeaders())
                // Posted before the success check; for a failed response Retrofit's body() is
                // null, so observers may receive null here.
                _resultBodyProfile.postValue(getDeferred.body())

                if (getDeferred.isSuccessful) {
                    _statusProfile.postValue(NetworkStatus.DONE)

                } else {
                    // Codes with no branch of their own, such as 403, end as the generic
                    // SERVER_ERROR.
                    when (getDeferred.code()) {
                        400 -> {
                            // The raw error body is read as a string and parsed by
                            // GetResponseErrorBody, and the error is posted before the status.
                            _errorBodyProfile.postValue(
                                GetResponseErrorBody(
                                    getDeferred.errorBody()!!.string()
                                ).error
                            )
                            _statusProfile.postValue(NetworkStatus.SERVER_ERROR_400)
                        }
                        401 -> {
                            _errorBodyProfile.postValue(
                                GetResponseErrorBody(
                                    getDeferred.errorBody()!!.string()
                                ).error
                            )
                            _statusProfile.postValue(NetworkStatus.SERVER_ERROR_401)
                        }
                        404 -> _statusProfile.postValue(NetworkStatus.SERVER_ERROR_404)
                        500 -> _statusProfile.postValue(NetworkStatus.SERVER_ERROR_500)
                        else -> _statusProfile.postValue(NetworkStatus.SERVER_ERROR)
                    }
                }
            } catch (t: Throwable) {
                // Anything thrown inside the try, including a failure while reading the error
                // body, ends as ERROR unless it is a NoConnectivityException.
                when (t) {
                    is NoConnectivityException -> _statusProfile.postValue(NetworkStatus.INTERNET_ERROR)
                    else -> _statusProfile.postValue(NetworkStatus.ERROR)

                }
            }

        }
    }
    // endregion

    // region stats
    fun getStats() {
        // Mirrors getProfile but writes only the stats LiveData, so the two fetches can run side
        // by side and each one updates the combined flag.
        coroutineScope.launch {

            try {
                _statusStats.value = NetworkStatus.LOADING

                val getDeferred = AppApi.profileService.getStats(AppConfigs.setHeaders())
                _resultBodyStats.postValue(getDeferred.body())

                if (getDeferred.isSuccessful) {
                    _statusStats.postValue(NetworkStatus.DONE)

                } else {
                    when (getDeferred.code()) {
                        400 -> {
                            _errorBodyStats.postValue(
                                GetResponseErrorBody(
                                    getDeferred.errorBody()!!.string()
                                ).error
                            )
                            _statusStats.postValue(NetworkStatus.SERVER_ERROR_400)
                        }
                        401 -> {
                            _errorBodyStats.postValue(
                                GetResponseErrorBody(
                                    getDeferred.errorBody()!!.string()
                                ).error
                            )
                            _statusStats.postValue(NetworkStatus.SERVER_ERROR_401)
                        }
                        404 -> _statusStats.postValue(NetworkStatus.SERVER_ERROR_404)
                        500 -> _statusStats.postValue(NetworkStatus.SERVER_ERROR_500)
                        else -> _statusStats.postValue(NetworkStatus.SERVER_ERROR)
                    }
                }
            } catch (t: Throwable) {
                when (t) {
                    is NoConnectivityException -> _statusStats.postValue(NetworkStatus.INTERNET_ERROR)
                    else -> _statusStats.postValue(NetworkStatus.ERROR)

                }
            }

        }
    }
    //endregion

    override fun onCleared() {
        super.onCleared()
        // Cancelling after super.onCleared stops pending requests, so they never post to LiveData
        // owned by a cleared ViewModel.
        viewModelJob.cancel()
    }
}
