/*
 * Shows one post's details (title, view count, relative time, author and HTML description in a
 * WebView), then asks the view model for similar posts in the post's first category and lists them
 * horizontally. The post comes in through the arguments bundle built by newInstance and is read in
 * onCreate before onCreateView uses it. Views are tinted with the accent colour string stored in
 * Prefs under "COLOR_ACCENT". Links tapped in the description open in a custom tab unless they
 * look like images or attachments. When the page finishes loading, the AllDataLoaded callback
 * given to initInterface is told to hide progress, so initInterface must be called first.
 */
package ir.ixsanex.ui.post_details.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arongroups.helpers.TimeAgo

import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.R
import ir.ixsanex.adapter.PostAdapter
import ir.ixsanex.databinding.FragmentPostDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.post_details.AllDataLoaded
import ir.ixsanex.ui.post_details.PostDetailsViewModel

import saman.zamani.persiandate.PersianDateFormat

import kotlin.math.abs

/**
 * A simple [Fragment] subclass.
 * Use the [PostDetails.newInstance] factory method to
 * create an instance of this fragment.
 */
class PostDetails : Fragment() {

    /**
     * Set in onCreateView; every view helper below reads it, so none of them may run before that.
     */
    private lateinit var binding: FragmentPostDetailsBinding
    /**
     * Scoped to this fragment and created on first access, which is the similar-post request in
     * onCreateView.
     */
    private val viewModel: PostDetailsViewModel by lazy {
        ViewModelProvider(this).get(PostDetailsViewModel::class.java)
    }

    /**
     * Assigned only when arguments exist; a fragment built without newInstance throws on first use
     * of item.
     */
    private lateinit var item: PostDetailsModel
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs lookups, colours, the adapter, custom tabs and toasts.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Throws if the bundle lacks ARG_PARAM1.
            item = it.getParcelable(ARG_PARAM1)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPostDetailsBinding.inflate(inflater, container, false)

        showData()

        // The request runs only when the category list is non-null and non-empty, and it uses the
        // id of the first category.
        if (!item.data?.category.isNullOrEmpty()) {
            viewModel.getSimilarPost(
                GetPostInputs(
                    "10",
                    item.data?.category!!.get(0).id.toString(),
                    "",
                    ""
                )
            )
        } else {
            // With no category the similar-posts section is hidden, and the observer registered
            // below receives nothing.
            binding.layoutSimilarProduct.visibility = View.GONE
        }

        applyColors()
        observeRequest()

        return binding.root
    }

    private fun showData() {
        // get color accent from prefs
        val colorAccent =
            Prefs.getString(mContext, "COLOR_ACCENT")

        binding.textViewTitle.text = item.data?.title
        binding.fabViewCount.text =
            getString(R.string.post_view, item.data?.views.toString())
        // Color.parseColor throws IllegalArgumentException if the stored accent is missing or not
        // a valid colour string.
        binding.fabViewCount.setTextColor(Color.parseColor(colorAccent))
        binding.fabViewCount.iconTint = ColorStateList.valueOf(Color.parseColor(colorAccent))

        // Date and time are joined with one space to match the "yyyy-MM-dd HH:mm:ss" pattern in
        // getTimeAgo. If either is null, the text contains "null", the parse fails and the label
        // is empty.
        binding.fabTimeAgo.text =
            getTimeAgo(item.data?.date + " " + item.data?.time)
        binding.fabTimeAgo.setTextColor(Color.parseColor(colorAccent))

        binding.textViewAuthorName.text = item.data?.authorName

        binding.fabTimeAgo.iconTint = ColorStateList.valueOf(Color.parseColor(colorAccent))
        // The description HTML is loaded with an empty base URL, so the font is referenced by its
        // absolute asset path.
        binding.textViewDescription.loadDataWithBaseURL(
            "",
            htmlData(),
            "text/html",
            "UTF-8",
            ""
        )
        binding.textViewDescription.webViewClient = WebViewClients()

        binding.textViewDescription.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    }

    private fun observeRequest() {
        viewModel.statusSimilarposts.observe(
            viewLifecycleOwner,
            {

                // The spinner is hidden on every status except LOADING, including errors.
                if (it != NetworkStatus.LOADING)
                    binding.progressbarSimilarPost.visibility = View.GONE


                when (it) {
                    NetworkStatus.DONE -> {

                        val data = viewModel.resultBodySimilarposts.value

                        // On an empty result nothing changes, so the section keeps its
                        // layout-defined visibility.
                        if (!data?.data?.items.isNullOrEmpty()) {
                            setupRecyclerView()
                        }
                    }
                    NetworkStatus.LOADING -> {

                    }
                    else -> {
                        binding.layoutSimilarProduct.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Only called after DONE with a non-empty list, which is why the !! below holds.
     */
    private fun setupRecyclerView() {

        binding.recyclerViewSimilarPost.layoutManager =
            LinearLayoutManager(
                mContext, LinearLayoutManager.HORIZONTAL, false
            )

        binding.recyclerViewSimilarPost.adapter =
            PostAdapter(
                mContext,
                viewModel.resultBodySimilarposts.value?.data?.items!!
            )

        binding.recyclerViewSimilarPost.addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                // keep the parent from taking over horizontal swipes on the list
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // During a drag the parent is told not to intercept, so horizontal swipes stay
                    // with this list. Returning false lets RecyclerView handle the events itself.
                    if (e.action == MotionEvent.ACTION_MOVE)
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }
        )

        binding.layoutSimilarProduct.visibility = View.VISIBLE

    }

    /**
     * _allDataLoaded lives here, so it is static: one callback shared by every instance, and the
     * last initInterface call wins.
     */
    companion object {

        // fragment interface
        private lateinit var _allDataLoaded: AllDataLoaded

        //get arguments with this variable
        const val ARG_PARAM1 = "param1"

        /**
         * Wraps the model as a parcelable under ARG_PARAM1, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: PostDetailsModel) =
            PostDetails()
                .also {
                    val args = Bundle()
                    args.putParcelable(ARG_PARAM1, param1)
                    it.arguments = args
                }
    }

    /**
     * converts a date to ago
     *
     * @param date : type is string.
     * @return : type is string.
     */
    private fun getTimeAgo(date: String): String {
        try {
            // Parsed with PersianDateFormat, then converted to a java.util.Date, whose epoch
            // millis go to TimeAgo. Any exception, including a null result hitting !!, falls
            // through to the empty string.
            val pDate = PersianDateFormat().parse(date, "yyyy-MM-dd HH:mm:ss")
            val now = abs(pDate.toDate().time)
            return TimeAgo.getTimeAgo(now)!!
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Opens the link in a custom tab with the accent as toolbar and navigation-bar colour and a
     * dark scheme. If no activity can handle it, a toast reports an invalid link.
     */
    private fun goToUrl(url: String) {
        val colorAccent =
            Prefs.getString(mContext, "COLOR_ACCENT")
        val webUrl = Uri.parse(url)
        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorAccent))
            .setNavigationBarColor(Color.parseColor(colorAccent))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        val customTabsIntent: CustomTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(mContext, webUrl)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.this_link_is_invalid), true, false)
        }
    }


    fun initInterface(allDataLoaded: AllDataLoaded) {
        _allDataLoaded = allDataLoaded
    }

    // =========================================================================================
    // ================================= web view managers
    // =========================================================================================
    inner class WebViewClients : WebViewClient() {
        /**
         * Throws UninitializedPropertyAccessException if initInterface was never called on any
         * instance.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            _allDataLoaded.hideProgress()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A plain substring test on the whole URL: ".../photo.jpg" or "...?attachment_id=5" is
            // ignored, while ".../page" opens in a custom tab. A null request throws at the first
            // !!.
            if (!request?.url?.toString()?.contains("jpg")!! && !request.url?.toString()?.contains(
                    "png"
                )!! && !request.url?.toString()?.contains("attachment_id")!!
            ) goToUrl(
                request.url.toString()
            )
            // Always true, so the WebView never navigates away from the description itself.
            return true
        }
    }

    /**
     * Tints the similar-posts spinner with the same accent; parsing can throw as in showData.
     */
    private fun applyColors() {
        val colorAccent =
            Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbarSimilarPost.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

    }


    /**
     * Chooses the body text colour from the night-mode bits of uiMode, strips alpha, and wraps the
     * description in a right-to-left page using the bundled font and images scaled to width.
     */
    private fun htmlData(): String {
        val color: String
        // Stays 0 if uiMode matches none of the three cases.
        var colorAccent = 0
        // get current mode in device and pick the text color for it
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> colorAccent =
                ContextCompat.getColor(mContext, R.color.colorBlack)
            Configuration.UI_MODE_NIGHT_YES -> colorAccent =
                ContextCompat.getColor(mContext, R.color.colorGray)
            Configuration.UI_MODE_NIGHT_UNDEFINED -> colorAccent =
                ContextCompat.getColor(mContext, R.color.colorBlack)
        }

        //convert it to color hex
        color = "#" + Integer.toHexString(colorAccent and 0x00ffffff)
        // Example of the colour step above: 0xFF808080 masked with 0x00ffffff gives "808080", so
        // the CSS colour is "#808080". A null description is inserted as the text "null".
        return "" +
                "<!doctype html>\n" +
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
                "    color: $color;\n" +
                "}\n" +
                "</style>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n" +
                "<title>Title</title>\n" +
                "</head>\n" +
                "\n" +
                "<body dir=\"rtl\">\n" +
                "<style>img{display: inline; height: auto; max-width: 100%;align:top}</style>\n" +
                item.data?.description + "\n" +
                "</body>\n" +
                "\n" +
                "</html>"
    }
}
