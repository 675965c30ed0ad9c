/*
 * Saves a profile through AppApi.profileService and exposes the outcome as three LiveData streams:
 * a NetworkStatus, the success body and a parsed error body. saveProfile runs on the main
 * dispatcher in a scope tied to viewModelJob. It first posts LOADING, then turns the HTTP code or
 * a thrown exception into a final status. onCleared cancels the job, which cancels any save still
 * running. The body or error value is set before its matching status, so an observer that reacts
 * to the status can read it right away.
 */
package ir.ixsanex.ui.edite_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.AppConfigs
import ir.ixsanex.model.input.SaveProfileInputs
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

class EditProfileViewModel : ViewModel() {

    private var viewModelJob = Job()
    /**
     * Main dispatcher lets the coroutine assign LiveData.value directly, which must be done on the
     * main thread.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //value for saveProfile
    private val _statusSaveProfile = MutableLiveData<NetworkStatus>()
    val statusSaveProfile: LiveData<NetworkStatus>
        get() = _statusSaveProfile

    private val _resultBodySaveProfile = MutableLiveData<OkModel>()
    val resultBodySaveProfile: LiveData<OkModel>
        get() = _resultBodySaveProfile

    private val _errorBodySaveProfile = MutableLiveData<ErrorModel>()
    val errorBodySaveProfile: LiveData<ErrorModel>
        get() = _errorBodySaveProfile



    fun saveProfile(saveProfileInputs: SaveProfileInputs) {
        coroutineScope.launch {
            try {
                // Set before the request, so observers can show progress while the suspend call
                // waits.
                _statusSaveProfile.value = NetworkStatus.LOADING
                val getResponse =
                    AppApi.profileService.saveProfile(params = AppConfigs.setHeaders(), saveProfileInputs)

                // Set for every response; Retrofit's body() is null for non-2xx codes, so any
                // failed call clears the previous result.
                _resultBodySaveProfile.value = getResponse.body()

                // Example: a 401 response parses the error body into an ErrorModel and ends in
                // SERVER_ERROR_401, while a 403 falls to the else branch and ends in SERVER_ERROR.
                when {
                    getResponse.isSuccessful -> {
                        _statusSaveProfile.value = (NetworkStatus.DONE)
                    }
                    getResponse.code() == 400 -> {
                        // If errorBody() is null, !! throws; that throw, like any parsing failure,
                        // is caught below and reported as ERROR.
                        _errorBodySaveProfile.value =
                            GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_400
                    }
                    getResponse.code() == 401 -> {
                        _errorBodySaveProfile.value =
                            GetResponseErrorBody(getResponse.errorBody()!!.string()).error
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_401
                    }
                    getResponse.code() == 404 -> {
                        // 404, 500 and other codes leave errorBodySaveProfile holding whatever
                        // value it had before.
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_404
                    }
                    getResponse.code() == 500 -> {
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR_500
                    }
                    else -> {
                        _statusSaveProfile.value = NetworkStatus.SERVER_ERROR
                    }
                }
            } catch (t: Throwable) {
                // Only NoConnectivityException maps to INTERNET_ERROR; every other Throwable maps
                // to ERROR.
                if (t is NoConnectivityException) {
                    _statusSaveProfile.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSaveProfile.value = NetworkStatus.ERROR
                }
            }
        }
    }



    override fun onCleared() {
        super.onCleared()
        // Cancels the coroutines started by saveProfile; once the job is cancelled, a later launch
        // in this scope does not run.
        viewModelJob.cancel()
    }

}
