/*
 * Runs a search screen where each submitted query opens a results activity and is added to the
 * front of a history list stored in Prefs under "HISTORY_LIST". The stored list is shown in a
 * RecyclerView through SearchHistoryAdapter. Swiping a row right removes it, and clearing the list
 * switches to an empty view. setupView wires the search box, the history and the clear buttons
 * once per binding, and toggleViews chooses between the list and the empty view. Four buttons open
 * the results activity with fixed category labels.
 */
package ir.ixsanex.ui.main.fragments.SearchFragment

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.adapter.SearchHistoryAdapter
import ir.ixsanex.databinding.FragmentSearchBinding
import ir.ixsanex.helpers.HistoryItemTouchHelper
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements the swipe listener so that HistoryItemTouchHelper can report swiped rows back through
 * onSwiped.
 */
class SearchFragment : Fragment(),
    HistoryItemTouchHelper.RecyclerItemTouchHelperListener {
    private lateinit var mContext: Context
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * Reloaded from Prefs before each use, so it follows the stored history rather than keeping
     * separate state.
     */
    private var mQueryList: ArrayList<String>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every later method reads mContext, so they all rely on onAttach having run first.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives in the companion object and is cleared in onDestroyView;
        // inflation and setupView run once per view, while applyColors runs on every call.
        if (binding == null) {
            binding = FragmentSearchBinding.inflate(inflater, container, false)
            setupView()
        }
        applyColors()

        // Each button passes its fixed label as both the title and the search term, with 1 as the
        // last argument.
        binding?.contentSearchValuesCount?.fabVoice?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "صوتی", "صوتی", 1)
        }

        binding?.contentSearchValuesCount?.fabVideo?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "تصویری", "تصویری", 1)
        }

        binding?.contentSearchValuesCount?.fabPack?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "پک شده ها", "پک شده\u200cها", 1)
        }

        binding?.contentSearchValuesCount?.fabBook?.setOnClickListener {
            ProductCategoryResultActivity().start(mContext, "کتاب صوتی", "کتاب صوتی", 1)
        }

        return binding?.root
    }

    private fun setupView() {
        // The non-null assertion holds because setupView is only called right after the binding is
        // inflated.
        val searchView = binding?.searchView!!
        addQueryTextListener(searchView)
        setupHistory()
        binding?.searchHistory?.setLayoutManager(LinearLayoutManager(mContext))
        binding?.emptyView?.setOnClickListener { clearAll() }
        binding?.clearAll?.setOnClickListener { clearAll() }
    }

    private fun addQueryTextListener(searchView: SearchView) {
        val manager = mContext.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Links the SearchView to the host activity's searchable configuration, so recent-query
        // suggestions can appear under the box.
        searchView.setSearchableInfo(manager.getSearchableInfo(requireActivity().componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Clears and collapses the box before launching; passing false to setQuery avoids
                // submitting the empty text again.
                searchView.setQuery("", false)
                searchView.isIconified = true
                searchView.clearFocus()
                setQuery(query)
                // Re-reads the stored list and rebuilds the adapter, so the new entry shows and
                // the empty view hides.
                setupHistory()
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                return true
            }
        })

        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionClick(position: Int): Boolean {
                val cursor =
                    searchView.suggestionsAdapter.cursor
                cursor.moveToPosition(position)
                // Reads the suggestion text from cursor column 2 and submits it, which runs
                // onQueryTextSubmit again because the second argument is true.
                val query = cursor.getString(2)
                searchView.setQuery(query, true)
                return true
            }

            override fun onSuggestionSelect(position: Int): Boolean {
                return true
            }
        })
    }

    // History entries are stored as "query:dd/MM/yyyy"
    private fun setQuery(query: String) {
        // Formats the current date with the device's default locale; a query that itself contains
        // ':' gives an entry with more than one colon.
        setQueryToPref(query + ":" + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(
            Date()
        ))
        getQueried(query)
    }

    private fun setQueryToPref(query: String) {
        // Prepends the newest entry at index 0 and writes the whole list back; there is no
        // duplicate check, so a repeated query is stored twice.
        mQueryList = Prefs.getListString(mContext, "HISTORY_LIST")
        mQueryList?.add(0, query)
        Prefs.putListString(mContext, "HISTORY_LIST", mQueryList!!)
        if (searchHistoryAdapter != null) {
            searchHistoryAdapter!!.reload()
        } else {
            setupSearchHistory(mQueryList!!)
        }
    }

    private fun getQueried(query: String) {
        val bundle = Bundle()
        bundle.putString("SEARCH", query)
        // Uses the raw query, without the date suffix, as both the title and the search term.
        ProductCategoryResultActivity().start(mContext, query, query, 1)
    }

    private fun setupHistory() {
        mQueryList = Prefs.getListString(mContext, "HISTORY_LIST")
        // If the list is empty, only the views are switched and any existing adapter is left in
        // place.
        if (!mQueryList!!.isEmpty()) {
            setupSearchHistory(mQueryList!!)
            toggleViews(false)
        } else {
            toggleViews(true)
        }
    }

    private fun toggleViews(shouldHide: Boolean) {
        if (shouldHide) {
            binding?.searchHistory?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
        } else {
            binding?.searchHistory?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
        }
    }

    private fun setupSearchHistory(mHistoryList: ArrayList<String>) {
        // Each call makes a new adapter that replaces the previous one on the RecyclerView.
        searchHistoryAdapter = SearchHistoryAdapter(mContext, mHistoryList)
        binding?.searchHistory?.setLayoutManager(LinearLayoutManager(activity))
        binding?.searchHistory?.setItemAnimator(DefaultItemAnimator())
        val dividerItemDecoration = DividerItemDecoration(
            binding?.searchHistory?.context,
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(mContext, R.drawable.list_divider)!!
        )
        binding?.searchHistory?.adapter = searchHistoryAdapter
        // The decoration count is zero only on the first pass for this RecyclerView. The divider
        // and swipe helper are therefore attached once, even though this method runs after every
        // submit. Without the check, dividers would stack and more than one helper would handle
        // each swipe.
        if (binding?.searchHistory?.itemDecorationCount == 0) {
            binding?.searchHistory?.addItemDecoration(dividerItemDecoration)
            val itemTouchHelperCallback: ItemTouchHelper.Callback =
                HistoryItemTouchHelper(0, ItemTouchHelper.RIGHT, this)
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding?.searchHistory)
        }
    }

    private fun clearAll() {
        // With no adapter yet, only the views switch to the empty state.
        if (searchHistoryAdapter != null) {
            searchHistoryAdapter!!.clear()
        }
        toggleViews(true)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        (mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        if (viewHolder is SearchHistoryAdapter.ViewHolder) {
            searchHistoryAdapter!!.remove(position)
            // Removing the last row leaves a count of 0, so clearAll switches to the empty view.
            if (searchHistoryAdapter!!.itemCount < 1) clearAll()
        }
    }

    private fun applyColors() {
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color such as "#RRGGBB".
        binding?.emptyView?.setTextColor(Color.parseColor(color))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles a search intent that arrives as an activity result; an ACTION_SEARCH intent with
        // no QUERY extra fails at the non-null assertion.
        if (Intent.ACTION_SEARCH == data?.action) {
            val query = data.getStringExtra(SearchManager.QUERY)!!
            ProductCategoryResultActivity().start(mContext, query, query, 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding makes the next onCreateView inflate again and rerun setupView, and
        // nulling the adapter makes setQueryToPref build a fresh one.
        binding = null
        searchHistoryAdapter = null
    }

    companion object {
        /**
         * A companion property, so every instance of this fragment shares one binding.
         */
        private var binding: FragmentSearchBinding? = null
    }
}
