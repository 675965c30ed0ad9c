/*
 * Shows a ticket's replies in a RecyclerView using two row layouts. getItemViewType picks the
 * current-user layout when a reply's sender matches the stored user name, full name or app name,
 * and the other layout for everyone else. onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder and binds it. Each row shows the sender, a relative time
 * parsed from a Persian date, and the reply's HTML wrapped by htmlData into a WebView. Tapped
 * links are caught by WebViewClients and opened in a Custom Tab coloured with the stored accent
 * colour.
 */
package ir.ixsanex.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.arongroups.helpers.TimeAgo

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemReplyBinding
import ir.ixsanex.databinding.ItemReplyCurrentUserBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.ticket_details.Reply

import kotlin.math.abs

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * isTicketClosed decides whether each row's reply button is made visible, and onItemClick receives
 * every tap on that button.
 */
class ReplyAdapter(
        val context: Context,
        private val dataList: List<Reply>,
        private val onItemClick: OnItemClick,
        private val isTicketClosed: Boolean
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These two values are the only ones getItemViewType returns, and both when blocks depend on
     * them.
     */
    companion object {
        private const val TYPE_CURRENT_USER_REPLY = 1
        private const val TYPE_REPLY = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The stored accent colour must be a string Color.parseColor accepts, such as "#RRGGBB",
        // or inflating a standard row throws.
        val accentColor = Prefs.getString(context, "COLOR_ACCENT")

        return when (viewType) {
            TYPE_REPLY -> {
                val binding =
                        ItemReplyBinding.inflate(LayoutInflater.from(context), parent, false)

                // Only the other-sender layout tints its reply button here. The current-user
                // layout keeps the background set in its layout.
                binding.sendReply.background.setTint(Color.parseColor(accentColor))

                return ViewHolderReply(binding)

            }
            TYPE_CURRENT_USER_REPLY -> {
                val binding =
                        ItemReplyCurrentUserBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                        )

                return ViewHolderCurrentUserReply(binding)
            }

            else -> {
                // This branch is reached only if a type other than the two constants is passed in.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_REPLY -> {
                (holder as ViewHolderReply).bind(getItem(position))
            }
            TYPE_CURRENT_USER_REPLY -> {
                (holder as ViewHolderCurrentUserReply).bind(getItem(position))
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Parses a Jalali "yyyy/MM/dd HH:mm:ss" string and converts it to a java Date. It then hands
     * the absolute epoch milliseconds to TimeAgo and asserts the returned text is non-null.
     */
    private fun getTimeAgo(date: String): String {

        val dateFormat = PersianDateFormat()
        val persianDate: PersianDate = dateFormat.parse(date, "yyyy/MM/dd HH:mm:ss")
        val getDate = persianDate.toDate()
        return TimeAgo.getTimeAgo(abs(getDate.time))!!
    }

    override fun getItemViewType(position: Int): Int {

        // A reply counts as the current user's if its sender equals USER_NAME, F_NAME plus a space
        // plus L_NAME, or APP_NAME. For example, F_NAME "A" and L_NAME "B" match the sender "A B".
        // Each call reads the preferences again.
        return if (dataList[position].sender == Prefs.getString(context, "USER_NAME") || dataList[position].sender == Prefs.getString(context, "F_NAME") + " " + Prefs.getString(context, "L_NAME") || dataList[position].sender == Prefs.getString(context, "APP_NAME")
        ) TYPE_CURRENT_USER_REPLY else TYPE_REPLY
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Item ids equal positions, so an id follows the slot and not the reply when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun getItem(position: Int): Reply {
        return dataList[position]
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: T)
    }

    inner class ViewHolderReply(val binding: ItemReplyBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Reply) {
            with(binding) {
                textViewSender.text = item.sender
                // localDate's string form must match the pattern getTimeAgo parses, or parsing
                // fails.
                textViewDate.text = getTimeAgo(item.localDate.toString())
                // content is asserted non-null, so a reply without content throws while binding.
                val html = item.content!!
                val txt = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

                // Backslashes are removed before wrapping, so escaped markup such as <a
                // href=\"x\"> becomes <a href="x">.
                textViewDescription.loadDataWithBaseURL(
                        "",
                        htmlData(html.replace("\\", "")),
                        "text/html",
                        "UTF-8",
                        ""
                )
                // A transparent WebView lets the row's own background show behind the HTML.
                textViewDescription.setBackgroundColor(0x00000000)

                // Installing the custom client sends link taps to goToUrl instead of navigating
                // inside the row.
                textViewDescription.webViewClient = WebViewClients()
                textViewDescription.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                // The reply button is shown only while the ticket is open, and a tap calls back
                // through onItemClick.
                if (!isTicketClosed) {
                    sendReply.visibility = View.VISIBLE
                }

                binding.sendReply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onItemClick.onItemClick()
                    }
                })

            }
        }

    }

    inner class ViewHolderCurrentUserReply(val binding: ItemReplyCurrentUserBinding) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds the same way as ViewHolderReply, but its reply button is never tinted.
         */
        fun bind(item: Reply) {
            with(binding) {
                textViewSender.text = item.sender
                textViewDate.text = getTimeAgo(item.localDate.toString())


                textViewDescription.loadDataWithBaseURL(
                        "",
                        htmlData(item.content!!.replace("\\", "")),
                        "text/html",
                        "UTF-8",
                        ""
                )

                binding.textViewDescription.setBackgroundColor(0x00000000)
                textViewDescription.webViewClient = WebViewClients()
                textViewDescription.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

                if (!isTicketClosed) {
                    sendReply.visibility = View.VISIBLE
                }

                binding.sendReply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        onItemClick.onItemClick()
                    }
                })

            }
        }

    }

    /**
     * Builds a right-to-left HTML page around the content, using a font from the app's assets.
     * Text is 12px and justified, and images scale down to fit the row's width.
     */
    private fun htmlData(content: String): String {
        return "<!doctype html>\n" +
                "<html>\n" +
                "\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/iransans_light.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: 12px;\n" +
                "    text-align: justify;\n" +
                "}\n" +
                "</style>\n" +
                "" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n" +
                "<title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<body dir=\"rtl\">\n" +
                "<style>img{display: inline; height: auto; max-width: 100%;align:top}</style>\n" +
                content +
                "\n" +
                "</body>\n" +
                "\n" +
                "</html>"
    }

    inner class WebViewClients : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            val url = request!!.url.toString()
            if (!url.contains("jpg") && !url.contains("png") && !url.contains("attachment_id")) {
                goToUrl(url)
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
        }

    }

    /**
     * Opens the URL in a Custom Tab with a dark colour scheme. Its toolbar and navigation bar use
     * the stored accent colour.
     */
    private fun goToUrl(url: String) {

        val accentColor = Prefs.getString(context, "COLOR_ACCENT")

        val builder = CustomTabsIntent.Builder()
                .setToolbarColor(Color.parseColor(accentColor))
                .setNavigationBarColor(Color.parseColor(accentColor))
                .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)

        val customTabsIntent = builder.build()

        // If no activity can handle the URL, the exception is caught and a toast reports the link
        // as invalid.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } catch (ignored: ActivityNotFoundException) {
            ToastUtils.showToast(context, context.getString(R.string.this_link_is_invalid), true, false)
        }
    }

}
