/*
 * Lists post categories in a RecyclerView and filters them by name through the Filterable
 * interface. dataList holds the full set and dataListFiltered holds the rows on screen, and both
 * start as the same list. The filter reads dataList, and publishResults replaces dataListFiltered
 * and then redraws every row. Tapping a category opens its child categories when it has any, and
 * otherwise opens the result screen for that category.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.post_category.Data
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

import java.util.Locale

class PostCategoryAdapter(val mContext: Context, var dataList: List<Data>) : RecyclerView.Adapter<PostCategoryAdapter.ViewHolder>(), Filterable {
    /**
     * Row count, binding and click handling all index into this list, not into dataList.
     */
    private var dataListFiltered: List<Data>

    init {
        dataListFiltered = dataList
    }

    class ViewHolder(val binding: ItemPostCategoryBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPostCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        binding.apply {
            // The count text colour comes from the COLOR_ACCENT preference and is parsed once per
            // created holder, not on every bind.
            textViewCategoryCount.setTextColor(Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT")))
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewCategoryName.text = dataListFiltered[position].name
        // count is inserted into the post_count string resource.
        holder.binding.textViewCategoryCount.text = mContext.getString(R.string.post_count, dataListFiltered[position].count)

        // The card and the button share one handler for the position captured at bind time.
        holder.binding.cardViewCategories.setOnClickListener { onClick(position) }
        holder.binding.fabGo.setOnClickListener { onClick(position) }
    }

    private fun onClick(position: Int) {
        // isNullOrEmpty is reached through ?., so isEmpty is null when childs is null. A non-empty
        // list opens the child category screen, and an empty one opens the result screen.
        val isEmpty = dataListFiltered[position].childs?.isNullOrEmpty()
        if (!isEmpty!!) {
            PostCategoryChildActivity().start(mContext, dataListFiltered[position])
        } else {
            // Passes the id as text, the non-null name and 2 as the last argument.
            PostCategoryResultActivity().start(
                mContext,
                    dataListFiltered[position].id.toString(),
                    dataListFiltered[position].name!! ,2)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * An empty query keeps every category. Otherwise a name matches if it contains the
             * query ignoring case under Locale.ROOT, or if it contains the query exactly; for
             * example, "new" matches "News". Names must be non-null.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val charString = constraint.toString()
                val filtered: List<Data>
                if (charString.isEmpty()) {
                    filtered = dataList
                } else {
                    val filteredModel: MutableList<Data> = ArrayList()
                    for (item in dataList) {
                        if (item.name!!.toLowerCase(Locale.ROOT).contains(charString.toLowerCase(Locale.ROOT)) ||
                                item.name!!.contains(constraint)
                        ) {
                            filteredModel.add(item)
                        }
                    }
                    filtered = filteredModel
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Takes the filter's result and swaps out the visible list in one step, so every
                // row rebinds.
                dataListFiltered = results.values as List<Data>
                notifyDataSetChanged()
            }
        }
    }
}
