/*
 * Shows one level of sub-categories with their names and product counts, and supports name search
 * through Filterable. The full list stays in dataList, and dataListFiltered is what the
 * RecyclerView reads. Filtering scans dataList, and publishResults replaces the displayed list and
 * refreshes every row. A tap on a child that has children of its own opens the next level through
 * startForSubChild. A tap on a child without children opens the product results for its id and
 * name.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductCategoryBinding
import ir.ixsanex.model.output.product_category.Child
import ir.ixsanex.ui.product_category_child.ProductCategoryChildActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import java.util.ArrayList
import java.util.Locale

class ProductCategoryChildAdapter(
    val mContext: Context,
    var dataList: List<Child>
) : RecyclerView.Adapter<ProductCategoryChildAdapter.ViewHolder>(), Filterable {

    /**
     * This begins as the same list as dataList and is only replaced by publishResults, so
     * positions in binding and clicks refer to it.
     */
    private var dataListFiltered: List<Child> = dataList

    class ViewHolder(val binding: ItemProductCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewCategoryName.text = dataListFiltered[position].name
        holder.binding.textViewCategoryCount.text = mContext.getString(R.string.product_count, dataListFiltered[position].count)

        holder.binding.cardViewCategories.setOnClickListener {
            // The card and the go button route to the same onClick, so both open the same next
            // screen for the row.
            onClick(position)
        }

        holder.binding.fabGo.setOnClickListener {
            onClick(position)
        }
    }

    private fun onClick(position: Int) {
        // A null childs list is handled the same as an empty one, and the sub-category then opens
        // as a results page.
        if (!dataListFiltered[position].childs.isNullOrEmpty()) {
            ProductCategoryChildActivity().startForSubChild(
                mContext,
                dataListFiltered[position]
            )
        } else {
            // id must be non-null and is converted to a string, and name must be non-null; a null
            // in either throws at tap time.
            ProductCategoryResultActivity().start(
                mContext,
                dataListFiltered[position].id!!.toString(),
                dataListFiltered[position].name!!,
                2
            )
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val resultList: List<Child>
                // A blank query returns dataList itself, so every child is shown again.
                if (charString.isEmpty()) {
                    resultList = dataList
                } else {
                    val filteredList: MutableList<Child> = ArrayList()
                    for (row in dataList) {
                        // A typed "Ba" is lowered to "ba" and matches a child named "Bags" through
                        // "bags".
                        val lowerCaseFilterResultString = charString.lowercase(Locale.ROOT)
                        // match the name case-insensitively or exactly as typed
                        if (row.name?.lowercase(Locale.ROOT)!!.contains(lowerCaseFilterResultString)
                            || row.name!!.contains(charSequence)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    resultList = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The values set in performFiltering are always a List of Child, which makes this
                // cast hold; notifyDataSetChanged then rebinds all visible rows to the new list.
                dataListFiltered = filterResults.values as List<Child>
                notifyDataSetChanged()
            }
        }
    }
}
