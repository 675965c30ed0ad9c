/*
 * Provides recent-query suggestions for the search box, registered under authority AU and storing
 * the query text only.
 */
package ir.ixsanex.ui.main.fragments.SearchFragment

import android.content.SearchRecentSuggestionsProvider

class SuggestionProvider : SearchRecentSuggestionsProvider() {
    init {
        setupSuggestions(AU, MODE)
    }

    companion object {
        val AU = "ir.ixsanex.ui.main.fragments.SearchFragment.SuggestionProvider"
        val MODE = DATABASE_MODE_QUERIES
    }
}
