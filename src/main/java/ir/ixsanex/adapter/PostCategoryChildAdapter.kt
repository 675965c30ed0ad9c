/*
 * Shows a list of category children in a RecyclerView and lets the user narrow it by name. The
 * full list stays in dataList, while dataListFiltered backs the row count and binding. The filter
 * rebuilds dataListFiltered from dataList and refreshes every row. Tapping a row or its button
 * opens either a deeper child screen or a result screen, depending on whether the tapped item has
 * children of its own.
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
import ir.ixsanex.model.output.post_category.Child
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

import java.util.Locale

class PostCategoryChildAdapter(
    val mContext: Context,
    var dataList: List<Child>
) : RecyclerView.Adapter<PostCategoryChildAdapter.ViewHolder>(), Filterable {
    /**
     * This starts as the same list as dataList, so every item shows until a filter runs. Assigning
     * a new dataList later does not change it.
     */
    private var dataListFiltered: List<Child> = this@PostCategoryChildAdapter.dataList


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPostCategoryBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // Each new row's count label is tinted with the color string stored under COLOR_ACCENT.
        // Color.parseColor throws IllegalArgumentException if that string is not a color format it
        // accepts.
        val color = Color.parseColor(Prefs.getString(mContext, "COLOR_ACCENT"))
        binding.textViewCategoryCount.setTextColor(color)
        return ViewHolder(binding)
    }

    override fun getItemCount() = dataListFiltered.size

    class ViewHolder(val binding: ItemPostCategoryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewCategoryName.text = dataListFiltered[position].name
        holder.binding.textViewCategoryCount.text =
            mContext.getString(R.string.post_count, dataListFiltered[position].count)
        /**
         * The card and the button both route to the same onClick, using the position captured when
         * the row was bound.
         */
        holder.binding.cardViewCategories.setOnClickListener { onClick(position) }
        holder.binding.fabGo.setOnClickListener { onClick(position) }
    }

    private fun onClick(position: Int) {
        // Items whose children list is non-empty open another child level. Items with an empty
        // list open the result screen with the id as a string, the name and the value 2.
        val isEmpty = dataListFiltered[position].childs?.isEmpty()
        if (!isEmpty!!)
            PostCategoryChildActivity().startForSubChild(
                mContext,
                dataListFiltered[position]
            )
        else
            PostCategoryResultActivity().start(
                mContext,
                dataListFiltered[position].id.toString(),
                dataListFiltered[position].name!!,
                2
            )
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<Child>
                // An empty query restores the complete dataList.
                if (charString.isEmpty())
                    result = dataList
                else {

                    result =

                        dataList.filter {
                            // Both sides are lowercased with Locale.ROOT, so the query "Sport"
                            // matches the name "SPORTS" because "sports" contains "sport". The
                            // second clause repeats the test with the original casing.
                            it.name?.lowercase(Locale.ROOT)
                                ?.contains(charString.lowercase(Locale.ROOT))!! ||
                                    it.name.contains(charSequence)
                        }

                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // This replaces the visible list with the filtered one and redraws every row,
                // since no finer change information is kept.
                dataListFiltered = filterResults.values as List<Child>
                notifyDataSetChanged()
            }
        }
    }
}
