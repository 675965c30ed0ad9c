/*
 * Builds PostCategoryResultViewModel for a ViewModelProvider from the stored GetPostInputs. Any
 * other requested class throws IllegalArgumentException.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.model.input.GetPostInputs

/**
 * Lets ViewModelProvider build PostCategoryResultViewModel with the arguments given here.
 */
class PostCategoryResultViewModelFactory(private val getPostInputs: GetPostInputs) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This holds for PostCategoryResultViewModel or any supertype, so returning it as T cannot
        // fail the cast.
        if (modelClass.isAssignableFrom(PostCategoryResultViewModel::class.java)) {
            return PostCategoryResultViewModel(getPostInputs) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
