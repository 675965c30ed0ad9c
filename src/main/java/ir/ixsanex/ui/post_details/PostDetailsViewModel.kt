/*
 * Loads one post's details and a list of similar posts for the details screen, each through its
 * own network call and its own set of three LiveData: a NetworkStatus, the parsed body and a
 * server error model. Both flows run in a coroutine scope on the main dispatcher, so LiveData
 * values are set directly rather than posted. The scope's job is cancelled when the ViewModel is
 * cleared. The screen should observe the status and read the result or error once it settles,
 * since each flow sets the error before the status that announces it.
 */
package ir.ixsanex.ui.post_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response

class PostDetailsViewModel : ViewModel() {
    private val _status = MutableLiveData<NetworkStatus>()
    private val _resultBody = MutableLiveData<PostDetailsModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()
    val status: LiveData<NetworkStatus> get() = _status
    val resultBody: LiveData<PostDetailsModel> get() = _resultBody
    val errorBody: LiveData<ErrorModel> get() = _errorBody

    /**
     * Parent job for every request launched here; cancelling it in onCleared stops any requests
     * still in flight when the screen goes away.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _statusSimilarposts = MutableLiveData<NetworkStatus>()
    private val _resultBodySimilarposts = MutableLiveData<PostModel>()
    private val _errorBodySimilarposts = MutableLiveData<ErrorModel>()
    val statusSimilarposts: LiveData<NetworkStatus> get() = _statusSimilarposts
    val resultBodySimilarposts: LiveData<PostModel> get() = _resultBodySimilarposts
    val errorBodySimilarposts: LiveData<ErrorModel> get() = _errorBodySimilarposts

    /**
     * Sends the id as the post_id entry of a request map. Calling this again launches a second
     * request alongside the first, and whichever finishes last leaves its values in the LiveData.
     */
    fun getPostDetails(id: String) {
        val map: HashMap<String, String> = HashMap()
        map["post_id"] = id
        coroutineScope.launch {
            try {
                // LOADING is published before the call so the screen can show progress while the
                // request is pending.
                _status.value = NetworkStatus.LOADING
                val getPostDeferred = AppApi.postService.getPostDetails(map)
                val getPost: Response<PostDetailsModel> = getPostDeferred
                // The body is stored before success is checked, and Retrofit's body() is null for
                // a failed response, so resultBody becomes null in that case.
                _resultBody.value = getPost.body()
                if (getPost.isSuccessful) {
                    _status.value = NetworkStatus.DONE
                } else {
                    when (getPost.code()) {
                        // Only 400 and 401 get a parsed ErrorModel. The error is set before the
                        // status so an observer reacting to SERVER_ERROR_400 already finds it. A
                        // 403, for example, falls to the else branch and yields plain SERVER_ERROR
                        // with errorBody left as it was.
                        400 -> {
                            val responseError = GetResponseErrorBody(getPost.errorBody()!!.string())
                            _errorBody.value = responseError.error
                            _status.value = NetworkStatus.SERVER_ERROR_400
                        }
                        401 -> {
                            val responseError = GetResponseErrorBody(getPost.errorBody()!!.string())
                            _errorBody.value = responseError.error
                            _status.value = NetworkStatus.SERVER_ERROR_401
                        }
                        404 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_404
                        }
                        500 -> {
                            _status.value = NetworkStatus.SERVER_ERROR_500
                        }
                        else -> {
                            _status.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any thrown failure ends here, including one raised while reading the error body.
                // Only NoConnectivityException is told apart as INTERNET_ERROR; everything else
                // becomes ERROR.
                if (e is NoConnectivityException) {
                    _status.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _status.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * Same flow as getPostDetails, but it writes only the similar-posts LiveData, so both requests
     * can run at once without overwriting each other's state. The first argument to getPost is the
     * fixed string "1".
     */
    fun getSimilarPost(getPostInputs: GetPostInputs) {
        coroutineScope.launch {
            try {
                _statusSimilarposts.value = NetworkStatus.LOADING
                val getPostDeferred = AppApi.postService.getPost("1",getPostInputs)
                val getPost: Response<PostModel> = getPostDeferred
                _resultBodySimilarposts.value = getPost.body()
                if (getPost.isSuccessful) {
                    _statusSimilarposts.value = NetworkStatus.DONE
                } else {
                    when (getPost.code()) {
                        400 -> {
                            val responseError = GetResponseErrorBody(getPost.errorBody()!!.string())
                            _errorBodySimilarposts.value = responseError.error
                            _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_400
                        }
                        401 -> {
                            val responseError = GetResponseErrorBody(getPost.errorBody()!!.string())
                            _errorBodySimilarposts.value = responseError.error
                            _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_401
                        }
                        404 -> {
                            _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_404
                        }
                        500 -> {
                            _statusSimilarposts.value = NetworkStatus.SERVER_ERROR_500
                        }
                        else -> {
                            _statusSimilarposts.value = NetworkStatus.SERVER_ERROR
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is NoConnectivityException) {
                    _statusSimilarposts.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSimilarposts.value = NetworkStatus.ERROR
                }
            }
        }
    }



    /**
     * Cancels the shared job so no launched coroutine sets LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
