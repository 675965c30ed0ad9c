/*
 * Pages a category's post list through the Android paging library, using page numbers as keys and
 * a main-thread coroutine scope for each request. loadInitial fetches page 1 and hands its items
 * to the paging callback. It also records the server's page count in LAST_PAGE and publishes the
 * full response to _meta. loadAfter then fetches one page past the key it is given until that
 * count is reached. Each outcome, including HTTP error codes and thrown exceptions, is reported as
 * a NetworkStatusPaging value in _status, and parsed error bodies for 400 and 401 go to
 * _errorBody.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * getPostInputs is sent unchanged with every page request; only the page number varies.
 */
class PostCategoryResultFeedDataSource(
    val getPostInputs: GetPostInputs
) : PageKeyedDataSource<Int, Item>() {

    /**
     * Public so the view model can switchMap to it; it receives only the whole first-page
     * response, not later pages.
     */
    val _meta = MutableLiveData<PostModel>()
    /**
     * Written both with postValue through updateState and with direct assignment inside the
     * coroutines; direct assignment works there because those coroutines run on Dispatchers.Main.
     */
    val _status = MutableLiveData<NetworkStatusPaging>()

    private val _response = MutableLiveData<PostModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()

    val response: LiveData<PostModel>
        get() = _response

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody

    private fun updateState(state: NetworkStatusPaging) {
        _status.postValue(state)
    }

    private fun updateMeta(meta: PostModel) {
        _meta.postValue(meta)
    }

    /** These are shared by every instance, and every launch starts on the main thread. */
    companion object {
        private var viewModelJob: CompletableJob = Job()
        private val coroutineScope =
            CoroutineScope(viewModelJob + Dispatchers.Main)
    }

    // Page count reported by the server on this source's initial load
    private var LAST_PAGE: Int = 1

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Item>
    ) {
        // LOADING is posted before the coroutine starts, so observers see it even if the request
        // fails straight away.
        updateState(NetworkStatusPaging.LOADING)
        coroutineScope.launch {
            try {
                // The page number travels as a string; loadInitial always asks for page 1 and
                // ignores params.requestedInitialKey and requestedLoadSize, so the server decides
                // how many items a page holds.
                val response =
                    AppApi.postService.getPost(
                        1.toString(),
                        getPostInputs
                    )
                if (response.isSuccessful) {
                    // A null items list fails this cast and ends in the catch as ERROR. The next
                    // key is this page, 1, so loadAfter fetches page 2.
                    callback.onResult(
                        response.body()?.data?.items as MutableList<Item>,
                        null, 1
                    )

                    // DONE_EMPTY versus DONE_LOADED lets observers tell an empty category from one
                    // with posts.
                    if (response.body()?.data!!.items.isNullOrEmpty()) {
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    } else {
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    }

                    // LAST_PAGE is the bound that loadAfter compares each key against.
                    LAST_PAGE = response.body()!!.data?.allPages!!
                    updateMeta(response.body()!!)
                } else {
                    // Only 400 and 401 read the error body, parsing it with GetResponseErrorBody
                    // into _errorBody before the status is set, so an observer reacting to the
                    // status can already read the error; 404, 500 and any other non-success code
                    // set only a status.
                    if (response.code() == 400) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.value =
                            GetResponseErrorBody(response.errorBody()!!.string()).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500
                    } else
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            } catch (throwable: Throwable) {
                // A NoConnectivityException gets its own INTERNET_ERROR; any other throwable,
                // including a failed cast or null assertion above, becomes ERROR.
                if (throwable is NoConnectivityException) {
                    _status.value = NetworkStatusPaging.INTERNET_ERROR
                } else
                    _status.value = NetworkStatusPaging.ERROR

            }

        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        val currentKey: Int = params.key
        // Example with allPages 3: key 1 fetches page 2 and passes key 2, key 2 fetches page 3 and
        // passes key 3, and key 3 is not below 3, so nothing is fetched and only DONE is posted.
        if (currentKey < LAST_PAGE) {
            coroutineScope.launch {
                // Unlike loadInitial, the loading state here is posted from inside the coroutine.
                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                try {
                    val response =
                        AppApi.postService.getPost(
                            (currentKey + 1).toString(),
                            getPostInputs
                        )
                    if (response.isSuccessful) {
                        // DONE is posted before the items are handed over, and later pages get no
                        // empty check.
                        updateState(NetworkStatusPaging.DONE)
                        callback.onResult(
                            response.body()?.data?.items as MutableList<Item>,
                            (currentKey + 1)
                        )
                    } else {
                        // Error handling mirrors loadInitial; the callback is never invoked on a
                        // failed response here.
                        if (response.code() == 400) {
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        } else if (response.code() == 401) {
                            _errorBody.value =
                                GetResponseErrorBody(response.errorBody()!!.string()).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        } else if (response.code() == 404) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404
                        } else if (response.code() == 500) {
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500
                        } else
                            _status.value = NetworkStatusPaging.SERVER_ERROR

                    }


                } catch (throwable: Throwable) {
                    if (throwable is NoConnectivityException) {
                        _status.value = NetworkStatusPaging.INTERNET_ERROR
                    } else
                        _status.value = NetworkStatusPaging.ERROR

                }
            }
        } else {
            updateState(NetworkStatusPaging.DONE)
        }

    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
    }
}
