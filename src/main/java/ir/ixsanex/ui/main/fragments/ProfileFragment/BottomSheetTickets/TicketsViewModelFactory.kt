/*
 * Builds TicketsViewModel for a ViewModelProvider from the stored GetTicketsInputs. Any other
 * requested class throws IllegalArgumentException.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetTicketsInputs

/**
 * Lets ViewModelProvider build TicketsViewModel with the arguments given here.
 */
class TicketsViewModelFactory(private val getTicketsInputs: GetTicketsInputs) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This holds for TicketsViewModel or a supertype such as ViewModel, so the unchecked cast
        // below is sound.
        if (modelClass.isAssignableFrom(TicketsViewModel::class.java)) {
            return TicketsViewModel(getTicketsInputs) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
