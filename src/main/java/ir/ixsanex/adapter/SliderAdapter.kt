/*
 * Shows a list of slides as image rows in a RecyclerView. Each created holder gets its own
 * inflated ItemSliderBinding, and binding a position loads that slide's img into the holder's
 * image view with Glide.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ir.ixsanex.databinding.ItemSliderBinding
import ir.ixsanex.model.output.site_info.Slide

class SliderAdapter(val context: Context, val dataList: List<Slide>) :
    RecyclerView.Adapter<SliderAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide ties the request to the context's lifecycle, and loading into a view that already
        // has a request replaces that request, so a recycled holder's earlier load is cancelled.
        Glide.with(context).load(dataList[position].img).into(holder.binding.imageViewSlider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSliderBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemSliderBinding) : RecyclerView.ViewHolder(binding.root)
}
