/*
 * Binds a course's subjects and their articles into an expandable list. Each group and child row
 * keeps its view binding in the row's tag, so a recycled view is rebound instead of inflated
 * again. Articles with access load their HTML content into a web view, wrapped by htmlData, whose
 * text colour follows night mode; the other articles show the no-access text.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductArticleContentBinding
import ir.ixsanex.databinding.ItemProductArticleHeaderBinding
import ir.ixsanex.model.output.product_articles.ProductArticlesModel

/**
 * The subjects of a course (the articles tab of a course product) as an expandable list: each
 * group is a subject (cover, title, text) and its children are the subject's articles (title,
 * text and HTML content). An article the user has no access to (course not bought) shows the
 * "no access" text instead of its content.
 */
class ProductArticlesAdapter(val context: Context, model: ProductArticlesModel) :
    BaseExpandableListAdapter() {

    /**
     * Missing data or items give an empty list, so the list shows no groups rather than failing.
     */
    private val subjects = model.data?.items.orEmpty()

    override fun getGroupCount(): Int = subjects.size

    /**
     * A subject with null children has none, so it expands to nothing.
     */
    override fun getChildrenCount(groupPosition: Int): Int =
        subjects[groupPosition].childs?.size ?: 0

    override fun getGroup(groupPosition: Int): Any? = subjects[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any? =
        subjects[groupPosition].childs?.get(childPosition)

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Group times 100000 plus child keeps ids distinct while a subject has fewer than 100000
     * articles; for example, group 2, child 3 gives 200003.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        groupPosition.toLong() * 100_000L + childPosition

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled view carries its binding in its tag; a null or different view gets a fresh
        // binding, which is stored in the tag for next time.
        val binding = (convertView?.tag as? ItemProductArticleHeaderBinding)
            ?: ItemProductArticleHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                .also { it.root.tag = it }
        val subject = subjects[groupPosition]

        binding.textViewTitle.text = subject.title
        binding.textViewText.text = subject.text
        // Visibility is set both ways because a recycled row may have hidden the text for an
        // earlier subject.
        binding.textViewText.visibility = if (subject.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // A new spinning drawable per bind serves as the placeholder until Glide has the cover.
        val circularProgressDrawable = CircularProgressDrawable(context).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }
        Glide.with(context)
            .load(subject.image)
            .dontAnimate()
            .placeholder(circularProgressDrawable)
            .error(R.drawable.ic_image_error)
            .into(binding.imageViewCover)
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val binding = (convertView?.tag as? ItemProductArticleContentBinding)
            ?: ItemProductArticleContentBinding.inflate(LayoutInflater.from(context), parent, false)
                .also {
                    it.root.tag = it
                    // Done once per inflated row; the transparent background lets the row's own
                    // colour show behind the page.
                    it.webViewContent.setBackgroundColor(Color.TRANSPARENT)
                }
        val article = subjects[groupPosition].childs?.get(childPosition)

        binding.textViewTitle.text = article?.title
        binding.textViewText.text = article?.text
        binding.textViewText.visibility = if (article?.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Only an explicit true grants access; a null article or null access falls to the
        // no-access text.
        if (article?.access == true) {
            binding.textViewNotAccess.visibility = View.GONE
            binding.webViewContent.visibility = View.VISIBLE
            // Base URL and history URL are empty; the page loads its font through an absolute
            // android_asset URL.
            binding.webViewContent.loadDataWithBaseURL(
                "", htmlData(article.content.orEmpty()), "text/html", "UTF-8", ""
            )
        } else {
            binding.webViewContent.visibility = View.GONE
            binding.textViewNotAccess.visibility = View.VISIBLE
        }
        return binding.root
    }

    /** A right-to-left page in the app's font and text colour, as the product description uses. */
    private fun htmlData(content: String): String {
        // Masks uiMode down to its night bits, so night mode is detected whatever the other mode
        // bits hold.
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val colorText = ContextCompat.getColor(
            context,
            if (night == Configuration.UI_MODE_NIGHT_YES) R.color.colorGray else R.color.colorBlack
        )
        // Drops the alpha byte and writes the six hex digits CSS expects, so 0xFF112233 becomes
        // #112233.
        val color = String.format("#%06X", colorText and 0x00ffffff)
        return """<!doctype html>
<html>
<head>
<style type="text/css">
@font-face {
    font-family: MyFont;
    src: url("file:///android_asset/fonts/iransans_light.ttf")
}
body {
    font-family: MyFont;
    font-size: 12px;
    text-align: justify;
    color: $color;
}
img{display: inline; height: auto; max-width: 100%;}
</style>
<meta http-equiv="Content-Type" content="text/html; charset=utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
</head>
<body dir="rtl">
$content
</body>
</html>"""
    }
}
