/*
 * Runs both forgot-password requests on a scope built from this ViewModel's own Job and the main
 * dispatcher. Each call writes LOADING, stores the reply body, then maps the HTTP code or the
 * thrown exception to one NetworkStatus. Only 400 and 401 also fill the matching error LiveData.
 * sendCode comes first: it records the number that phoneNumber exposes, and resetPassword later
 * sends back the code that sendCode triggered.
 */
package ir.ixsanex.ui.login_signup.forget_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.send_code.SendCodeModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared by the screens of the forgot-password flow (activity-scoped): the first sends a code to
 * the mobile number, the second resets the password with that code. Each request has a status, a
 * result body and an error body in LiveData.
 */
class ForgetPasswordViewModel : ViewModel() {

    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  mobile number the code was sent to, read by the reset screen
     *
     * */
    private val _phoneNumber = MutableLiveData<String>()
    /**
     * These are read-only views for screens; only this class writes the underscored fields behind
     * them.
     */
    val phoneNumber: LiveData<String>
        get() = _phoneNumber

    /**
     *
     *  send code
     *
     * */
    private val _statusSendCode = MutableLiveData<NetworkStatus>()
    val statusSendCode: LiveData<NetworkStatus>
        get() = _statusSendCode

    private val _resultBodySendCode = MutableLiveData<SendCodeModel>()
    val resultBodySendCode: LiveData<SendCodeModel>
        get() = _resultBodySendCode

    private val _errorBodySendCode = MutableLiveData<ErrorModel>()
    val errorBodySendCode: LiveData<ErrorModel>
        get() = _errorBodySendCode

    /**
     *
     *  reset password
     *
     * */
    private val _statusResetPassword = MutableLiveData<NetworkStatus>()
    val statusResetPassword: LiveData<NetworkStatus>
        get() = _statusResetPassword

    private val _resultBodyResetPassword = MutableLiveData<OkModel>()
    val resultBodyResetPassword: LiveData<OkModel>
        get() = _resultBodyResetPassword

    /**
     * This field is declared nullable, unlike the send-code error, so observers of
     * errorBodyResetPassword must accept null.
     */
    private val _errorBodyResetPassword = MutableLiveData<ErrorModel?>()
    val errorBodyResetPassword: LiveData<ErrorModel?>
        get() = _errorBodyResetPassword

    //endregion


    /**
     * 1. send a reset code to the mobile number; the number is kept for the reset screen.
     */
    fun sendCode(mobile: String) {
        // The number is set before launching, so it is kept even if the request fails. Calling
        // sendCode off the main thread makes this setValue throw.
        _phoneNumber.value = mobile
        coroutineScope.launch {
            try {

                _statusSendCode.value = NetworkStatus.LOADING

                val body = HashMap<String, String>()
                body["mobile"] = mobile

                val api = AppApi.registerLoginService

                // Retrofit's suspend call does the I/O off the main thread and resumes here. An
                // HTTP error status comes back as a Response, while transport failures throw into
                // the catch.
                val response = api.sendCode(body)
                // The body is stored before the status, so an observer reacting to DONE finds it.
                // On a non-2xx reply body() is null, which clears any earlier result.
                _resultBodySendCode.value = response.body()

                // Branches are checked top down. isSuccessful covers 200 to 299, so 201 ends as
                // DONE, and 403, which matches nothing else, becomes SERVER_ERROR.
                when {
                    response.isSuccessful -> {
                        _statusSendCode.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // A response body can be read only once, so string() is called a single
                        // time. The parsed error is set before the status, so observers of
                        // SERVER_ERROR_400 can read it.
                        _errorBodySendCode.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodySendCode.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR_401
                    }

                    // 404 and 500 set only the status; errorBodySendCode keeps whatever an earlier
                    // 400 or 401 left there.
                    response.code() == 404 -> _statusSendCode.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusSendCode.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _statusSendCode.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // The exception is checked by type, so a missing network shows as INTERNET_ERROR.
                // Any other throwable, such as a timeout or a failed body conversion, becomes
                // ERROR.
                if (t is NoConnectivityException) {
                    _statusSendCode.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSendCode.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * 2. set a new password with the code that was sent to the mobile number.
     */
    fun resetPassword(mobile: String, code: String, newPass: String) {
        coroutineScope.launch {
            try {

                _statusResetPassword.value = NetworkStatus.LOADING

                // The three values are sent as given, and a blank code or password is left to the
                // server to reject.
                val body = HashMap<String, String>()
                body["mobile"] = mobile
                body["code"] = code
                body["pass"] = newPass

                val api = AppApi.registerLoginService

                val response = api.resetPassword(body)
                // This holds an OkModel only on 2xx; any error code stores null here.
                _resultBodyResetPassword.value = response.body()

                when {
                    response.isSuccessful -> {
                        _statusResetPassword.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        _errorBodyResetPassword.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusResetPassword.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodyResetPassword.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusResetPassword.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> _statusResetPassword.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusResetPassword.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _statusResetPassword.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                if (t is NoConnectivityException) {
                    _statusResetPassword.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusResetPassword.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     *Cancel all coroutines when the ViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        // The Job is never replaced, so requests launched after this never start.
        viewModelJob.cancel()
    }
}
