/*
 * Uploads one file as a multipart form part and reports progress through LiveData that a UI
 * observes. Each call to upload launches a coroutine on the main dispatcher. That coroutine first
 * publishes the caller's file number, then LOADING, then a terminal NetworkStatus chosen from the
 * HTTP code or the exception type. The shared job ties every launched upload to the ViewModel's
 * lifetime, and onCleared cancels them.
 */
package ir.ixsanex.network.public_view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.AppConfigs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.upload.UploadModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileViewModel : ViewModel() {

    // The internal MutableLiveData that stores the status of the upload request
    private val _status: MutableLiveData<NetworkStatus> = MutableLiveData()

    /**
     * Echoes the caller's index so observers can tell which file the current status belongs to.
     */
    private val _fileNumber: MutableLiveData<Int> = MutableLiveData()

    private val _resultBody: MutableLiveData<UploadModel> = MutableLiveData()

    private val _errorBody: MutableLiveData<ErrorModel> = MutableLiveData()

    val status: LiveData<NetworkStatus>
        get() = _status

    val fileNumber: LiveData<Int>
        get() = _fileNumber

    val resultBody: LiveData<UploadModel>
        get() = _resultBody

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private var viewModelJob = Job()

    /**
     * The Main dispatcher lets the coroutine assign LiveData values directly through .value.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun upload(_file: File, fileNumber: Int) {
        coroutineScope.launch {
            val requestFile: RequestBody = _file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The form part is named "file" and carries the local file's name as its filename.
            val body = MultipartBody.Part.createFormData("file", _file.name, requestFile)
            try {
                // The file number is set before LOADING, so an observer reacting to the status
                // already sees the matching number.
                _fileNumber.value = fileNumber
                _status.value = NetworkStatus.LOADING
                val response = AppApi.profileService.upload(AppConfigs.setHeaders(), body)
                // The result body is set before any status, so an observer handling DONE finds it
                // already filled.
                _resultBody.value = response.body()
                if (response.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else if (response.code() == 400) {
                    // Only 400 and 401 parse the error body into errorBody; the other codes leave
                    // its previous value untouched.
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_400
                } else if (response.code() == 401) {
                    _errorBody.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                    _status.value = NetworkStatus.SERVER_ERROR_401
                } else if (response.code() == 404) {
                    _status.value = NetworkStatus.SERVER_ERROR_404
                } else if (response.code() == 500) {
                    _status.value = NetworkStatus.SERVER_ERROR_500
                } else {
                    _status.value = NetworkStatus.SERVER_ERROR
                }
            } catch (t: Throwable) {
                // A missing connection is reported separately, while any other throwable,
                // including an error-body parse failure, becomes ERROR.
                if (t is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared job stops every upload still running.
        viewModelJob.cancel()
    }

}
