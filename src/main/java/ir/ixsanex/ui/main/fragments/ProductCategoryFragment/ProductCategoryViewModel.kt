package ir.ixsanex.ui.main.fragments.ProductCategoryFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.errors.ErrorModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import ir.ixsanex.network.AppApi
import ir.ixsanex.network.GetResponseErrorBody
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.network_exeptions.no_connection.NoConnectivityException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Exposes read-only LiveData, updated from coroutines on the main dispatcher: LOADING is set at
 * once, the answer through postValue.
 */
class ProductCategoryViewModel : ViewModel() {
    private val _status = MutableLiveData<NetworkStatus>()
    val status: LiveData<NetworkStatus>  get() = _status

    private val _resultBody = MutableLiveData<ProductCategoryModel>()
    val resultBody: LiveData<ProductCategoryModel> get() = _resultBody

    private val _errorBody = MutableLiveData<ErrorModel>()
    val errorBody: LiveData<ErrorModel> get() = _errorBody

    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    fun getProductCategory(getCategoryInputs: GetCategoryInputs) {
        coroutineScope.launch {
            try {
                // Set at once, not posted: a pending LOADING post would take the DONE posted after the
                // result and hand it to observers before the result.
                _status.value = NetworkStatus.LOADING
                val response = AppApi.categoryService.getProductCategory(getCategoryInputs)
                // This is posted before the success check, so a failed response sets resultBody to
                // null.
                _resultBody.postValue(response.body())
                if (response.isSuccessful) {
                    _status.postValue(NetworkStatus.DONE) //DONE
                } else {
                    // get error response as per the format specified in the json
                    if (response.code() == 400) {
                        // string() consumes the error body. Only 400 and 401 fill errorBody.
                        _errorBody.postValue(GetResponseErrorBody(response.errorBody()!!.string()).error)
                        _status.postValue(NetworkStatus.SERVER_ERROR_400) //SERVER_ERROR_400
                    } else if (response.code() == 401) {
                        _errorBody.postValue(GetResponseErrorBody(response.errorBody()!!.string()).error)
                        _status.postValue(NetworkStatus.SERVER_ERROR_401) //SERVER_ERROR_401
                    } else if (response.code() == 404) {
                        _status.postValue(NetworkStatus.SERVER_ERROR_404) //SERVER_ERROR_404
                    } else if (response.code() == 500) {
                        _status.postValue(NetworkStatus.SERVER_ERROR_500) //SERVER_ERROR_500
                    } else {
                        _status.postValue(NetworkStatus.SERVER_ERROR) //SERVER_ERROR
                    }
                }

            } catch (e: Throwable) {
                // Every Throwable lands here, so any failure ends as INTERNET_ERROR or ERROR
                // instead of leaving the coroutine.
                if (e is NoConnectivityException)
                    _status.postValue(NetworkStatus.INTERNET_ERROR) //INTERNET_ERROR
                else
                    _status.postValue(NetworkStatus.ERROR)  //ERROR
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the running request once the view model is cleared.
        viewModelJob.cancel()
    }
}
