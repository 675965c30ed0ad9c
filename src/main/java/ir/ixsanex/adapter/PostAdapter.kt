/*
 * Binds a fixed list of posts to RecyclerView rows showing the title, view count, cover image and
 * a relative time label. Each bind builds a spinning placeholder for Glide and joins the item's
 * date and time strings. getItemCount reports the length of the list. getTimeAgo turns the joined
 * string into the time-ago label, and each row gets a click handler that opens the post details by
 * id. The list is a val taken at construction and is not replaced in this class.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.arongroups.helpers.TimeAgo
import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostBinding
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.ui.post_details.PostDetailsActivity

import java.util.Date

import kotlin.math.abs

import saman.zamani.persiandate.PersianDateFormat

class PostAdapter(val context: Context, val dataList: List<Item>) : RecyclerView.Adapter<PostAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        holder.binding.textViewTitle.text = dataList[position].title
        // The view count is turned into text and inserted into the post_view string resource.
        holder.binding.textViewPostView.text = context.getString(R.string.post_view, dataList[position].views.toString())

        Glide.with(context)
                .load(dataList[position].image)
                .dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(holder.binding.imageViewCover)

        // The date and the time are joined with one space so that the result matches the
        // yyyy-MM-dd HH:mm:ss pattern that getTimeAgo parses. The date must be non-null.
        holder.binding.textViewPostDate.text = getTimeAgo(dataList[position].date!! + " " + dataList[position].time)

        // The post id is converted to a string before it is passed to the details screen.
        holder.binding.layoutPost.setOnClickListener { PostDetailsActivity().start(context, dataList[position].id.toString()) }

    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPostBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemPostBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * PersianDateFormat parses the string against the pattern. The result is converted to a
     * java.util.Date, and its epoch milliseconds are handed to TimeAgo.
     */
    private fun getTimeAgo(date: String): String {

        try {
            val inputParser = PersianDateFormat()
            val inputDate: Date = inputParser.parse(date, "yyyy-MM-dd HH:mm:ss").toDate()
            val d = abs(inputDate.time) // "d" is time since epoch for that date
            return TimeAgo.getTimeAgo(d)!!
        } catch (e: Exception) {
            print(e)
            return ""
        }

    }
}
