/*
 * Builds PlansProductViewModel with a plan id, which a default factory cannot pass to a
 * constructor.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build PlansProductViewModel with the arguments given here.
 */
class PlansProductViewModelFactory(private val planId: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class reaches the throw below instead of receiving the wrong type.
        if (modelClass.isAssignableFrom(PlansProductViewModel::class.java)) {
            return PlansProductViewModel(planId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
