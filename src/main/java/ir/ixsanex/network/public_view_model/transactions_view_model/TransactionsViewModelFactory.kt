/*
 * Builds TransactionsViewModel with the transaction type it needs, which a default factory cannot
 * pass.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build TransactionsViewModel with the arguments given here.
 */
class TransactionsViewModelFactory(private val type: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(TransactionsViewModel::class.java)) {
            return TransactionsViewModel(type) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
