package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.databinding.ItemSearchHistoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.util.ArrayList

/**
 * The search history of the search tab. Entries are the "query:dd/MM/yyyy" strings that
 * SearchFragment stores, newest first, under the "HISTORY_LIST" preference; every change made
 * here is written back there. Tapping a row searches its query again.
 */
class SearchHistoryAdapter(val context: Context, private val history: ArrayList<String>) :
    RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSearchHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        accentColor()?.let { binding.searchIcon.setColorFilter(it) }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (query, date) = split(history[position])
        holder.binding.query.text = query
        holder.binding.queryTime.text = date

        holder.binding.viewForeground.setOnClickListener {
            ProductCategoryResultActivity().start(context, query, query, 1)
        }
        holder.binding.deleteIcon.setOnClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) remove(current)
        }
    }

    override fun getItemCount(): Int = history.size

    /** Reads the stored history again, after SearchFragment has added a query to it. */
    fun reload() {
        history.clear()
        history.addAll(Prefs.getListString(context, HISTORY_KEY))
        notifyDataSetChanged()
    }

    /** Deletes the whole history. */
    fun clear() {
        history.clear()
        Prefs.putListString(context, HISTORY_KEY, history)
        notifyDataSetChanged()
    }

    /** Deletes one entry, e.g. after it was swiped away. */
    fun remove(position: Int) {
        if (position !in history.indices) return
        history.removeAt(position)
        Prefs.putListString(context, HISTORY_KEY, history)
        notifyItemRemoved(position)
    }

    /** "query:date" → query and date. The date is after the last ':', so a query may hold ':'. */
    private fun split(entry: String): Pair<String, String> {
        val colon = entry.lastIndexOf(':')
        return if (colon < 0) Pair(entry, "")
        else Pair(entry.substring(0, colon), entry.substring(colon + 1))
    }

    private fun accentColor(): Int? = try {
        Color.parseColor(Prefs.getString(context, "COLOR_ACCENT"))
    } catch (e: IllegalArgumentException) {
        null
    }

    companion object {
        private const val HISTORY_KEY = "HISTORY_LIST"
    }
}
