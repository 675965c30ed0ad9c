/*
 * Shows a flat list of comment items in a RecyclerView, picking a top-level comment layout or a
 * reply layout for each item from its parent field. Each view holder binds the avatar, text, name
 * and first label, then scans the whole dataList to set its connector lines and, for replies, the
 * "in answer to" caption. Both holders pass the item's id and name to the Answer callback when the
 * answer button is tapped. Holders record the layout's starting visibilities when built and
 * restore them on every bind, because a recycled view keeps the state of the item it showed
 * before.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemReviewsBinding
import ir.ixsanex.databinding.ItemReviewsReplyBinding
import ir.ixsanex.model.output.comments.Item

class ProductCommentsAdapter(
        val mContext: Context,
        val dataList: ArrayList<Item>,
        val answer: Answer
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_COMMENT = 0
        private const val TYPE_REPLY = 1
    }

    /**
     * viewType comes from getItemViewType, so it is only ever TYPE_COMMENT or TYPE_REPLY; any
     * other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COMMENT -> {
                val binding = ItemReviewsBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
                ViewHolderComment(binding)
            }

            TYPE_REPLY -> {
                val binding = ItemReviewsReplyBinding.inflate(
                    LayoutInflater.from(mContext), parent, false
                )
                ViewHolderReply(binding)
            }

            else -> throw IllegalArgumentException()
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the same item, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            TYPE_COMMENT -> (holder as ViewHolderComment).bind(getItem(position))
            TYPE_REPLY -> (holder as ViewHolderReply).bind(getItem(position))
            else -> throw IllegalArgumentException()
        }
    }

    // A parent of "0" marks a top-level comment; anything else is a reply
    override fun getItemViewType(position: Int): Int {
        return if (dataList[position].parent == "0")
            TYPE_COMMENT
        else
            TYPE_REPLY
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun getItem(position: Int): Item {
        return dataList[position]
    }

    /**
     * The id is just the position, so position 3 always gets id 3 whichever comment sits there.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: T)
    }

    inner class ViewHolderComment(
        val binding: ItemReviewsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once at construction, before any bind changes the views, so later binds can undo
         * what an earlier item turned visible.
         */
        private val labelVisibility = binding.textViewLabel.visibility
        private val lineVisibility = binding.viewLine.visibility

        fun bind(item: Item) {
            Glide.with(mContext)
            .load(item.avatar)
            .dontAnimate()
            .error(R.drawable.ic_avatar_2)
            .into(binding.imageViewAvatar)
            binding.textViewContent.text = item.comment
            if (!item.label.isNullOrEmpty()) {
                // Only the first label is shown; with none, the view returns to its layout visibility.
                binding.textViewLabel.text = item.label!![0]
                binding.textViewLabel.visibility = View.VISIBLE
            } else {
                binding.textViewLabel.visibility = labelVisibility
            }
            binding.textViewName.text = item.name
            binding.viewLine.visibility = lineVisibility
            // Scans every item on each bind, so a bind costs time in proportion to the list size.
            // The line shows if any item names this comment as its parent; for example, id "12"
            // with some item's parent "12" shows it.
            dataList.forEach {
                if (item.id == it.parent) {
                    binding.viewLine.visibility = View.VISIBLE
                }
            }
            binding.buttonAnswer.setOnClickListener {
                // Both id and name must be non-null, or the !! throws when the button is tapped.
                answer.answer(item.id!!, item.name!!)
            }
        }
    }

    inner class ViewHolderReply(
        val binding: ItemReviewsReplyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private val labelVisibility = binding.textViewLabel.visibility
        private val answersToVisibility = binding.textViewAnswersTo.visibility
        private val lineVisibility = binding.viewLine.visibility
        private val line1Visibility = binding.viewLine1.visibility

        fun bind(item: Item) {
            Glide.with(mContext)
            .load(item.avatar)
            .dontAnimate()
            .error(R.drawable.ic_avatar_2)
            .into(binding.imageViewAvatar)
            binding.textViewContent.text = item.comment
            binding.textViewName.text = item.name
            if (!item.label.isNullOrEmpty()) {
                binding.textViewLabel.text = item.label!![0]
                binding.textViewLabel.visibility = View.VISIBLE
            } else {
                binding.textViewLabel.visibility = labelVisibility
            }
            binding.textViewAnswersTo.visibility = answersToVisibility
            binding.viewLine.visibility = lineVisibility
            binding.viewLine1.visibility = line1Visibility
            // If an item is this reply's parent, the caption shows that item's name; when several
            // items share that id, the last one wins. Otherwise, if an item replies to this reply,
            // viewLine is shown and viewLine1 is hidden.
            dataList.forEach {
                if (item.parent == it.id) {
                    binding.textViewAnswersTo.text = mContext.getString(
                        R.string.in_answer_to,
                        it.name
                    )
                    binding.textViewAnswersTo.visibility = View.VISIBLE
                } else if (item.id == it.parent) {
                    binding.viewLine.visibility = View.VISIBLE
                    binding.viewLine1.visibility = View.GONE
                }
            }
            binding.buttonAnswer.setOnClickListener {
                // As with top-level comments, a null id or name throws here on tap.
                answer.answer(item.id!!, item.name!!)
            }
        }
    }
}
