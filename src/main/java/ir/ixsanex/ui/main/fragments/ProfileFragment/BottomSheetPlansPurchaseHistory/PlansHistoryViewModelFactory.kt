/*
 * Builds a PlansHistoryViewModel, which takes no arguments, for a ViewModelProvider. Any other
 * requested class throws.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build PlansHistoryViewModel.
 */
class PlansHistoryViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This holds for PlansHistoryViewModel or a supertype, which keeps the unchecked cast to T
        // sound.
        if (modelClass.isAssignableFrom(PlansHistoryViewModel::class.java)) {
            return PlansHistoryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
