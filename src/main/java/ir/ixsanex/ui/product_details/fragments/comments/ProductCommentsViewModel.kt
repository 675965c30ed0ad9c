/*
 * Fetches and sends comments for one post-service id. Each call publishes its outcome through its
 * own status, result and error LiveData, so both calls can run at once without overwriting each
 * other. Both methods follow one pattern: launch on the main thread, set LOADING, store the body,
 * then map the HTTP code, with only 400 and 401 filling the error LiveData. Unlike the other view
 * models' requests, neither call passes AppConfigs headers. onCleared cancels both flows.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.CommentsModel
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Comments of a product or a post (both share one id space): exposes two independent request
 * flows, getting the comments and sending a comment, each as a status, a result body and an error
 * body in LiveData.
 */
class ProductCommentsViewModel : ViewModel() {

    //parent job
    private var viewModelJob = Job()

    //coroutine's scope
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    //region variable to hold the value

    /**
     *
     *  get comments
     *
     * */
    private val _statusGetComments = MutableLiveData<NetworkStatus>()
    val statusGetComments: LiveData<NetworkStatus>
        get() = _statusGetComments

    private val _resultBodyGetComments = MutableLiveData<CommentsModel>()
    val resultBodyGetComments: LiveData<CommentsModel>
        get() = _resultBodyGetComments

    private val _errorBodyGetComments = MutableLiveData<ErrorModel>()
    val errorBodyGetComments: LiveData<ErrorModel>
        get() = _errorBodyGetComments

    /**
     *
     *  send comment
     *
     * */
    private val _statusSendComments = MutableLiveData<NetworkStatus>()
    val statusSendComments: LiveData<NetworkStatus>
        get() = _statusSendComments

    private val _resultBodySendComments = MutableLiveData<PostDetailsModel>()
    val resultBodySendComments: LiveData<PostDetailsModel>
        get() = _resultBodySendComments

    private val _errorBodySendComments = MutableLiveData<ErrorModel>()
    val errorBodySendComments: LiveData<ErrorModel>
        get() = _errorBodySendComments

    //endregion


    /**
     * 1. comments of the product or post
     */
    fun getComments(id: Int) {
        // Running on Dispatchers.Main keeps all the LiveData writes below on the main thread, as
        // setValue requires.
        coroutineScope.launch {
            try {

                // LOADING is set inside the coroutine, so observers see it only after the launched
                // block is dispatched.
                _statusGetComments.value = NetworkStatus.LOADING

                val body = HashMap<String, Int>()
                // The id is sent under post_id whether it belongs to a product or a post.
                body["post_id"] = id

                val api = AppApi.postService

                val response = api.getPostComments(body)
                // The body is written before the code is checked, so resultBodyGetComments
                // observers also get what body() returns for a failed response.
                _resultBodyGetComments.value = response.body()

                when {
                    response.isSuccessful -> {
                        _statusGetComments.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // The error body is set before the status, so an observer of
                        // SERVER_ERROR_400 can read the parsed ErrorModel at once. If errorBody()
                        // is null, the !! throws and the catch turns it into ERROR.
                        _errorBodyGetComments.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodyGetComments.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR_401
                    }

                    // Codes 404 and 500 set no error body, so errorBodyGetComments may still hold
                    // an earlier failure.
                    response.code() == 404 -> _statusGetComments.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusGetComments.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        // For example, a 403 or 503 reaches this branch and becomes SERVER_ERROR;
                        // any 2xx code was already DONE.
                        _statusGetComments.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // A lost connection gives INTERNET_ERROR, and any other Throwable gives ERROR.
                if (t is NoConnectivityException) {
                    _statusGetComments.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusGetComments.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     * 2. send a new comment or an answer to one
     */
    fun sendComments(sendCommentInputs: SendCommentInputs) {
        coroutineScope.launch {
            try {

                // The send flow has its own LOADING status, so a comment being sent does not
                // disturb the list's status.
                _statusSendComments.value = NetworkStatus.LOADING

                val api = AppApi.postService

                // The inputs go to the server as given, and the reply is typed PostDetailsModel
                // rather than the CommentsModel that getComments returns.
                val response = api.sendComment(sendCommentInputs)
                _resultBodySendComments.value = response.body()

                when {
                    response.isSuccessful -> {
                        _statusSendComments.value = NetworkStatus.DONE
                    }

                    response.code() == 400 -> {
                        // The order is the same as in getComments: the parsed error first, then
                        // the status, with a null errorBody() ending in ERROR.
                        _errorBodySendComments.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_400
                    }

                    response.code() == 401 -> {
                        _errorBodySendComments.value = GetResponseErrorBody(response.errorBody()!!.string()).error
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR_401
                    }

                    response.code() == 404 -> _statusSendComments.value =
                        NetworkStatus.SERVER_ERROR_404

                    response.code() == 500 -> _statusSendComments.value =
                        NetworkStatus.SERVER_ERROR_500

                    else -> {
                        _statusSendComments.value = NetworkStatus.SERVER_ERROR
                    }
                }

            } catch (t: Throwable) {
                // Send failures touch only statusSendComments, so a failed send leaves the loaded
                // comments and their status as they were.
                if (t is NoConnectivityException) {
                    _statusSendComments.value = NetworkStatus.INTERNET_ERROR
                } else {
                    _statusSendComments.value = NetworkStatus.ERROR
                }
            }
        }
    }

    /**
     *Cancel all coroutines when the ProductCommentsViewModel is cleared
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job stops any pending get or send; later launches on this scope
        // are cancelled immediately.
        viewModelJob.cancel()
    }
}
