/*
 * Carries the page size, search text and customer id into MyOrdersViewModel's constructor, which a
 * default factory cannot fill.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build MyOrdersViewModel with the arguments given here.
 */
class MyOrdersViewModelFactory(
    private val perPage: Int,
    private val search: String,
    private val customer: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts MyOrdersViewModel or any supertype of it. The three values are passed on
        // unchanged and unchecked.
        if (modelClass.isAssignableFrom(MyOrdersViewModel::class.java)) {
            return MyOrdersViewModel(perPage, search, customer) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
