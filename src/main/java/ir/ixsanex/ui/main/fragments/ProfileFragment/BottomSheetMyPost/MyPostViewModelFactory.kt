/*
 * Builds MyPostViewModel for a ViewModelProvider from the stored GetPostInputs. Any other
 * requested class is refused with an exception.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetPostInputs

/**
 * Lets ViewModelProvider build MyPostViewModel with the arguments given here.
 */
class MyPostViewModelFactory(private val getPostInputs: GetPostInputs) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for MyPostViewModel or a supertype such as ViewModel, which keeps the cast
        // below sound.
        if (modelClass.isAssignableFrom(MyPostViewModel::class.java)) {
            return MyPostViewModel(getPostInputs) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
