/*
 * Displays bookmarked products as rows with a title, a price, a cover image and a delete button,
 * and opens the product's details when a row is tapped. Tapping delete hides the button behind a
 * progress bar and passes the row position, the post id and the holder to the injected
 * DeleteFromBookmark callback. The adapter also implements DeleteBookmarkStatus, so the result
 * comes back through it. deleteBookmarkDoneLoading restores the button on that holder, and
 * deleteBookmarkSuccessful removes the row from dataList.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductBookmarkBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.bookmarks_list.Product
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BottomSheetBookmarksFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.DeleteBookmarkStatus
import ir.ixsanex.ui.product_details.ProductDetailActivity
import java.util.ArrayList

class ProductBookmarksAdapter(
    val mContext: Context,
    val dataList: ArrayList<Product>,
    private val deleteFromBookmark: DeleteFromBookmark
) :
    RecyclerView.Adapter<ProductBookmarksAdapter.ViewHolder>(), DeleteBookmarkStatus {

    class ViewHolder(val binding: ItemProductBookmarkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductBookmarkBinding.inflate(LayoutInflater.from(mContext), parent, false)

        /**
         * The accent colour is read once for each created holder, not on every bind;
         * Color.parseColor throws if the stored string is not in a form it accepts, such as
         * "#RRGGBB".
         */
        val accentColorString = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.viewLine.background.setTint(Color.parseColor(accentColorString))

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = dataList?.get(position)

        // A fresh spinning drawable is made for each bind and serves as Glide's placeholder until
        // the cover loads; on failure ic_image_error replaces it.
        val circularProgressDrawable = CircularProgressDrawable(mContext)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        holder.binding.textViewTitle.text = item?.title
        // The price arrives with HTML non-breaking space entities, so "12&nbsp;000" is shown as
        // "12 000".
        holder.binding.textViewPrice.text = item?.price?.replace("&nbsp;", " ")

        holder.binding.fabDeleteFromBookmark.setOnClickListener { view ->

            val bookmarksBottomSheetFragment = BottomSheetBookmarksFragment()
            // The new bottom sheet fragment is given this adapter as its DeleteBookmarkStatus
            // listener.
            bookmarksBottomSheetFragment.initInterfaceForDeleteFromBookmarkStatus(this)
            showProgress(true, holder)
            // Both item and its postId must be non-null here, or the !! throws before the callback
            // runs.
            deleteFromBookmark.deleteFromBookmark(position, item!!.postId!!, holder)

        }

        Glide
            .with(mContext)
            .load(item?.image)
            .dontAnimate()
            .placeholder(circularProgressDrawable)
            .error(R.drawable.ic_image_error)
            .into(holder.binding.imageViewCover)

        holder.binding.layoutProduct.setOnClickListener {
            ProductDetailActivity().start(mContext, null, item?.postId!!)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun removeAt(position: Int) {
        // After the removal, rows from position onward are rebound, so the positions their click
        // listeners capture match the shorter list.
        dataList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, dataList.size)
    }

    private fun showProgress(isShow: Boolean, holder: ViewHolder) {

        if (isShow) {
            holder.binding.progressbar.visibility = View.VISIBLE
            holder.binding.fabDeleteFromBookmark.visibility = View.GONE
        } else {
            holder.binding.progressbar.visibility = View.GONE
            holder.binding.fabDeleteFromBookmark.visibility = View.VISIBLE
        }

    }

    override fun deleteBookmarkDoneLoading(holder: ViewHolder) {
        showProgress(false, holder)
    }

    override fun deleteBookmarkSuccessful(position: Int) {
        removeAt(position)
    }

}
