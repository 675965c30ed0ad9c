package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//paged data source for the user's posts
class MyPostFeedDataSource
    (private val getPostInputs: GetPostInputs)
    : PageKeyedDataSource<Int, Item>() {
    // переменные для остлеживания статуса запроса от API (запрос завершен, пустой, идет и тд)
    val _meta = MutableLiveData<PostModel>()
    val _status = MutableLiveData<NetworkStatusPaging>()

    // These members live in the companion, so every instance of this data source shares one
    // coroutine scope and one LAST_PAGE. A data source created after invalidation starts with the
    // page count left by the previous one.
    companion object {
        //need used coroutine to asynch requeset
        private var viewModelJob = Job()
        //create main coroutine scope
        private  val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)
        //dar in tabe variable baraye ziad shodan page ha
        private var LAST_PAGE = 1
    }

    private val _response = MutableLiveData<PostModel>()
    private val _errorBody = MutableLiveData<ErrorModel>()



    //function for update _status for observers
    private fun updateState(state: NetworkStatusPaging) {
        this._status.postValue(state)
    }

    //post meta for paging
    private fun updateMeta(meta: PostModel) {
        this._meta.postValue(meta)
    }

    val response: LiveData<PostModel>
        get() = _response

    val errorBody: LiveData<ErrorModel>
        get() = _errorBody



    //بار اولیه ی صفحه بندی
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Item>) {
        updateState(NetworkStatusPaging.LOADING)
        // The scope runs on Dispatchers.Main, which is why the error branches below can assign
        // LiveData.value directly instead of posting.
        coroutineScope.launch{
            try {


                //coallback get request for first call
                val response1 = AppApi.postService.getPost("1",getPostInputs)
                if (response1.isSuccessful) {
                    // A null items list fails this cast and goes to the catch with ERROR, so the
                    // null test below only matters for an empty list.
                    val items = response1.body()?.data?.items as MutableList<Item>
                    // The first page is always requested as "1", whatever key paging asks for, and
                    // the next key handed on is that page, 1.
                    callback.onResult(items, null, 1)
                    if (response1.body()?.data?.items==null || response1.body()?.data?.items?.size==0)
                        updateState(NetworkStatusPaging.DONE_EMPTY)
                    else
                        updateState(NetworkStatusPaging.DONE_LOADED)
                    //set last page
                    LAST_PAGE = response1.body()!!.data?.allPages!!

                    updateMeta(response1.body()!!)
                }


                else {
                    //hanlde error in errorBody model
                    if (response1.code()==400){
                        // errorBody().string() consumes the body, so it can be read only once per
                        // response.
                        val response1ErrorBod = response1.errorBody()!!.string()
                        _errorBody.value = GetResponseErrorBody(response1ErrorBod).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_400
                    }
                    //hanlde error in errorBody model

                    else if (response1.code()==401){
                        val response1ErrorBod = response1.errorBody()!!.string()
                        _errorBody.value = GetResponseErrorBody(response1ErrorBod).error
                        _status.value = NetworkStatusPaging.SERVER_ERROR_401
                    }

                    else if (response1.code()==404)
                        _status.value = NetworkStatusPaging.SERVER_ERROR_404

                    else if (response1.code()==500)
                        _status.value = NetworkStatusPaging.SERVER_ERROR_500

                    else
                        _status.value = NetworkStatusPaging.SERVER_ERROR
                }
            }
            catch (t:Throwable){

                // Any other failure is reported as ERROR, including a null body or a missing field
                // hit by the casts and !! above. Only NoConnectivityException gets its own status.
                when(t){
                    //internet error exception
                    is NoConnectivityException->  _status.value = NetworkStatusPaging.INTERNET_ERROR
                    //network exception error(2) (general exception)
                    else-> _status.value = NetworkStatusPaging.ERROR
                }

            }
        }//courotine
    }

    //بار های بعدی صفحه بندی
    //for after paging call when scroll
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {
        // Paging stops once the key reaches the page count. With allPages = 3, keys 1 and 2 fetch
        // pages 2 and 3, and key 3 only reports DONE.
        if (params.key < LAST_PAGE) {
            coroutineScope.launch{

                updateState(NetworkStatusPaging.LOADING_NEXT_PAGE)

                try {
                    //api call by coroutine
                    val responseNestedPagging = AppApi.postService.getPost((params.key+ 1).toString(),getPostInputs)
                    if (responseNestedPagging.isSuccessful) {

                        updateState(NetworkStatusPaging.DONE)
                        val items = responseNestedPagging.body()?.data?.items as MutableList<Item>
                        // The page just fetched becomes the key for the following loadAfter call.
                        callback.onResult(items, params.key + 1)
                    }

                    else {
                        //hanlde error in errorBody model
                        if (responseNestedPagging.code()==400){
                            val response1ErrorBod = responseNestedPagging.errorBody()!!.string()
                            _errorBody.value = GetResponseErrorBody(response1ErrorBod).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_400
                        }
                        //hanlde error in errorBody model

                        else if (responseNestedPagging.code()==401){
                            val response1ErrorBod = responseNestedPagging.errorBody()!!.string()
                            _errorBody.value = GetResponseErrorBody(response1ErrorBod).error
                            _status.value = NetworkStatusPaging.SERVER_ERROR_401
                        }

                        else if (responseNestedPagging.code()==404)
                            _status.value = NetworkStatusPaging.SERVER_ERROR_404

                        else if (responseNestedPagging.code()==500)
                            _status.value = NetworkStatusPaging.SERVER_ERROR_500

                        else
                            _status.value = NetworkStatusPaging.SERVER_ERROR
                    }
                }
                catch (t:Throwable){

                    when(t){
                        //internet error exception
                        is NoConnectivityException->  _status.value = NetworkStatusPaging.INTERNET_ERROR
                        //network exception error(2) (general exception)
                        else-> _status.value = NetworkStatusPaging.ERROR
                    }

                }

            }//courotine
        }
        else
            updateState(NetworkStatusPaging.DONE)
    }

    //بار قبلی صفحه بندی
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Item>) {}

}
