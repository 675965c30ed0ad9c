/*
 * Shows the details of one product. The product arrives in the fragment arguments and is read in
 * onCreate. setData copies its metadata entries into string fields, and those fields decide which
 * info rows appear. onCreateView starts two requests on the activity-scoped view model, one for
 * similar products and one for the product author. observeRequest then watches their status
 * LiveData to fill the similar-products list and the vendor block, or to hide them. The
 * description HTML is wrapped in a styled page inside a WebView, whose client reveals it once
 * loaded and opens tapped links in a custom tab.
 */
package ir.ixsanex.ui.product_details.fragments

import android.content.ActivityNotFoundException
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.R
import ir.ixsanex.adapter.HeaderType
import ir.ixsanex.adapter.ProductAdapter
import ir.ixsanex.databinding.FragmentProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.product_details.ProductDetailsViewModel
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Implements CheckCartAgain so it can pass itself to ProductAdapter as that adapter's callback.
 */
class Product : Fragment(), CheckCartAgain{

	companion object {
		@JvmStatic
		fun newInstance(items: ProductModel) =
			Product().apply {
				arguments = Bundle().apply {
					putParcelable("param1", items)
				}
			}
	}

	/**
	 * Assigned in onAttach and used by every helper for colours, Glide, formatting and toasts, so
	 * it is only valid once the fragment is attached.
	 */
	private lateinit var mContext: Context
	private lateinit var items: ProductModel
	/**
	 * Lazy, and its first use is in onCreateView, after attach, so requireActivity succeeds.
	 * Because it is scoped to the activity, any fragment of that activity asking for this class
	 * gets the same instance and the same LiveData.
	 */
	private val viewModel: ProductDetailsViewModel by lazy {
		ViewModelProvider(requireActivity()).get(ProductDetailsViewModel::class.java)
	}
	private lateinit var binding: FragmentProductBinding

	/**
	 * Each of these fields stays an empty string unless a matching metadata key exists. setData
	 * treats the empty string as "absent" and leaves the matching row hidden.
	 */
	private var viewCount = ""
	private var ratingCount = ""
	private var rating = ""
	private var isCource = ""
	private var fileType = ""
	private var pageCount = ""
	private var partCount = ""
	private var fileAuthor = ""
	private var fileSize = ""
	private var fileFormat = ""
	private var fileLanguage = ""
	private var fileStep = ""
	private var buttonText = ""
	private var buttonLink = ""
	private var teacherName = ""
	private var teacherImage = ""
	private var teacherBio = ""
	private var medalOriginal = ""
	private var medalIran = ""
	private var medalFeatured = ""
	private var currentPrice = ""
	private var adapter: ProductAdapter? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		mContext = context
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// The arguments must carry a product under "param1". When they are present but lack
			// it, the assertion throws.
			items = it.getParcelable("param1")!!
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The binding has to exist before applyColors and setData run, since both write straight
		// into its views.
		binding = FragmentProductBinding.inflate(inflater, container, false)
		applyColors()
		setData()
		// Similar products are requested by the first category's id only. With no categories, no
		// request is made and the section is hidden.
		if (!items.categories.isNullOrEmpty()){
			viewModel.getSimilarProduct(items.categories?.get(0)?.id.toString())}
		else {
			binding.layoutSimilarProduct.visibility = View.GONE
		}
		// The product id must be non-null here, or the assertion throws.
		viewModel.getProductAuthor(items.id!!)
		// The observers are attached after the requests start. LiveData hands an observer the
		// latest value when it becomes active, so a status set before this line still arrives.
		this.observeRequest()
		return binding.root
	}

	private fun setData() {
		// "###,###" groups thousands, so 1500000 becomes "1,500,000" (using the locale's
		// separator). "0.0" keeps one decimal, so 4.36 becomes "4.4".
		val formatter = DecimalFormat("###,###")
		val formatter1 = DecimalFormat("0.0")
		// This spinner serves only as the placeholder while the teacher avatar loads.
		val circularProgressDrawable = CircularProgressDrawable(mContext)
		circularProgressDrawable.strokeWidth = 5f
		circularProgressDrawable.centerRadius = 30f
		circularProgressDrawable.start()

		items.metaData.let { metaData ->
			metaData?.forEach { data ->
				if (data.key == "mlm_views") {
					viewCount = data.value.toString()
				}
				if (data.key == "mlm_ratings" && data.getRating() != "") {
					rating = formatter1.format(data.getRating().toDouble())
					ratingCount = data.getRatingCount()
				}
				if (data.key == "mlm_is_course") {
					isCource = data.value.toString()
				}
				if (data.key == "mlm_file_type") {
					fileType = data.value.toString()
				}
				if (data.key == "mlm_part_count") {
					partCount = data.value.toString()
				}
				if (data.key == "mlm_file_author") {
					fileAuthor = data.value.toString()
				}
				if (data.key == "mlm_file_size") {
					fileSize = data.value.toString()
				}
				if (data.key == "mlm_file_format") {
					fileFormat = data.value.toString()
				}
				if (data.key == "mlm_file_step") {
					fileStep = data.value.toString()
				}
				if (data.key == "mlm_medal_iran") {
					medalIran = data.value.toString()
				}
				if (data.key == "mlm_medal_iran") {
					medalIran = data.value.toString()
				}
				if (data.key == "mlm_medal_original") {
					medalOriginal = data.value.toString()
				}
				if (data.key == "mlm_medal_featured") {
					medalFeatured = data.value.toString()
				}
				if (data.key == "mlm_teacher_bio") {
					teacherBio = data.value.toString()
				}
				if (data.key == "mlm_teacher_image") {
					teacherImage = data.value.toString()
				}
				if (data.key == "mlm_teacher_name") {
					teacherName = data.value.toString()
				}
				if (data.key == "mlm_button_link") {
					buttonLink = data.value.toString()
				}
				if (data.key == "mlm_button_text") {
					buttonText = data.value.toString()
				}
				if (data.key == "mlm_file_language") {
					fileLanguage = data.value.toString()
				}
				if (data.key == "mlm_page_count") {
					pageCount = data.value.toString()
				}
			}
		}

		// With a sale price, the regular price is shown struck through in grey and the sale price
		// goes into the price string. For example, regular "200000" and sale "150000" show
		// "200,000" crossed out and "150,000" formatted. Without a sale price, a price other than
		// "0" or "" is shown. Otherwise the text reads free in green. toLong throws if a price is
		// not a whole number.
		if (!items.salePrice.isNullOrEmpty()) {
			currentPrice = items.salePrice!!
			binding.textViewPrice.text = formatter.format(items.regularPrice?.toLong())
			binding.textViewPrice.visibility = View.VISIBLE
			binding.textViewPrice.setTextColor(
				ContextCompat.getColor(
					mContext,
					R.color.colorGrayDark
				)
			)
			binding.textViewPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG;
			binding.textViewSalePrice.text =
				getString(R.string._product_price, formatter.format(items.salePrice?.toLong()))
		} else {
			if (items.price != "0" && items.price != "") {
				currentPrice = items.price!!
				binding.textViewSalePrice.text =
					getString(R.string._product_price, formatter.format(items.price?.toLong()))
			} else {
				currentPrice = "0"
				binding.textViewSalePrice.setTextColor(
					ContextCompat.getColor(
						mContext,
						R.color.colorGreenDark
					)
				)
				binding.textViewSalePrice.text = getString(R.string.free)
			}
		}
		// Each row is only ever made visible here, when its value is non-empty. The page count
		// goes into the total-time row.
		if (pageCount != "") {
			binding.textViewTotalTime.text = pageCount
			binding.layoutTotalTime.visibility = View.VISIBLE
		}
		if (partCount != "") {
			binding.textViewPartCount.text = partCount
			binding.layoutPartCount.visibility = View.VISIBLE
		}
		if (fileFormat != "") {
			binding.textViewFormat.text = fileFormat
			binding.layoutFormat.visibility = View.VISIBLE
		}
		if (fileLanguage != "") {
			binding.textViewLanguage.text = fileLanguage
			binding.layoutLanguage.visibility = View.VISIBLE
		}
		if (fileStep != "") {
			binding.textViewStap.text = fileStep
			binding.layoutStep.visibility = View.VISIBLE
		}
		if (fileSize != "") {
			binding.textViewSize.text = fileSize
			binding.layoutSize.visibility = View.VISIBLE
		}
		if (fileAuthor != "") {
			binding.textViewWhoIs.text = fileAuthor
			binding.layoutWhoIs.visibility = View.VISIBLE
		}
		// With no usable rating entry, the rating chip shows "0".
		if (rating != "") {
			binding.fabRating.text = rating
		} else {
			binding.fabRating.text = "0"
		}
		if (viewCount != "") {
			binding.fabViewCount.text = viewCount
		}

		binding.textViewTitle.text = items.name
		if (!items.dateModified.isNullOrEmpty()) {
			binding.textViewUpdatedDate.text = items.dateModified!!.convertTime()
		}

		// The teacher block appears only when the name, bio and image are all non-empty.
		if (teacherName != "" && teacherBio != "" && teacherImage != "") {
			binding.textViewTeacherName.text = teacherName
			binding.textViewTeacherBio.text = teacherBio
			Glide.with(this).load(teacherImage)
				.dontAnimate()
				.circleCrop()
				.placeholder(circularProgressDrawable)
				.error(R.drawable.ic_image_error)
				.into(binding.imageViewTeacherAvatar)
			binding.layoutTeacher.visibility = View.VISIBLE
		}
		binding.textViewDescription.setBackgroundColor(Color.TRANSPARENT)
		binding.textViewDescription.apply {
			scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
		}
		// The description must be non-null. It is passed through htmlData, so its text colour and
		// font follow the current night mode.
		binding.textViewDescription.loadDataWithBaseURL(
			"",
			htmlData(items.description!!),
			"text/html",
			"UTF-8",
			""
		)
		// Once the page finishes, this client hides the spinner and reveals the WebView.
		binding.textViewDescription.webViewClient = WebViewClients()
	}

	private fun observeRequest() {
		// Any status other than LOADING hides the spinner. DONE with a null or empty list leaves
		// the section untouched, and every other status hides it.
		viewModel.statusSimilarProducts.observe(viewLifecycleOwner, Observer {
			if (it != NetworkStatus.LOADING) binding.progressbarSemillerProduct.visibility =
				View.GONE
			when (it) {
				NetworkStatus.LOADING -> {

				}
				NetworkStatus.DONE -> {
					if (!viewModel.resultBodySimilarProducts.value.isNullOrEmpty()) {
						setupRecyclerView()
					}
				}
				else -> {
					binding.layoutSimilarProduct.visibility = View.GONE
				}
			}

		})
		// A failed author request hides only the vendor title. layoutVendor is shown only from
		// setupProductVendor.
		viewModel.statusProductAuthor.observe(viewLifecycleOwner, Observer {
			if (it != NetworkStatus.LOADING) binding.progressbarVendor.visibility =
				View.GONE
			when (it) {
				NetworkStatus.LOADING -> {

				}
				NetworkStatus.DONE -> {
					setupProductVendor()
				}
				else -> {
					binding.textViewVendorTitle.visibility = View.GONE
				}
			}

		})
	}

	/**
	 * Reads the author's name and avatar from the current LiveData value through safe calls. A
	 * failed avatar load shows the error drawable.
	 */
	private fun setupProductVendor() {
		binding.textViewAuthorName.text =
			viewModel.resultBodyProductAuthor.value?.data?.authorName
		Glide.with(this).load(viewModel.resultBodyProductAuthor.value?.data?.authorAvatar)
			.dontAnimate()
			.circleCrop()
			.error(R.drawable.ic_image_error)
			.into(binding.imageViewAuthorAvatar)
		binding.layoutVendor.visibility = View.VISIBLE
	}

	/**
	 * The result list is cast to ArrayList, so the view model must deliver that concrete type or
	 * the cast throws.
	 */
	private fun setupRecyclerView() {
		binding.recyclerViewSimilarProduct.layoutManager =
			LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
		binding.recyclerViewSimilarProduct.adapter =
			ProductAdapter(
				mContext,
				viewModel.resultBodySimilarProducts.value!! as ArrayList<ProductModel>,
				HeaderType.NO_HEADER,
				"",
				"",this
			)
		binding.recyclerViewSimilarProduct.addOnItemTouchListener(
			object : RecyclerView.OnItemTouchListener {
				override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
					// Keep horizontal swipes inside the list instead of the parent scroll
					if (e.action == MotionEvent.ACTION_MOVE) {
						rv.parent.requestDisallowInterceptTouchEvent(true)
					}
					// Returning false means the listener never consumes events, so the
					// RecyclerView still scrolls and handles taps itself.
					return false
				}

				override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
				}

				override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
				}
			}
		)
		binding.layoutSimilarProduct.visibility = View.VISIBLE

	}

	private fun htmlData(content: String): String {
		// The night-mode bits pick the text colour, and any other value yields 0. Masking drops
		// alpha, so 0xFF212121 becomes "#212121".
		val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
		val colorText: Int = when (nightModeFlags) {
			Configuration.UI_MODE_NIGHT_UNDEFINED -> ContextCompat.getColor(mContext, R.color.colorBlack)
			Configuration.UI_MODE_NIGHT_NO -> ContextCompat.getColor(mContext, R.color.colorBlack)
			Configuration.UI_MODE_NIGHT_YES -> ContextCompat.getColor(mContext, R.color.colorGray)
			else -> 0
		}
		val color: String =
			"#" + Integer.toHexString(colorText and 0x00ffffff)
		// The colour and the raw description are inlined into the template. The font comes from
		// the app assets, the body is right-to-left, and images are capped at 300px and the page
		// width.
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
</style>
<meta http-equiv="Content-Type" content="text/html;  charset=utf-8">
<title>Title</title>
</head>

<body dir="rtl">
<meta name="viewport" content="width=device-width, initial-scale=1">
<style>img{display: inline; height: auto; width: 300px; max-width: 100%;align:top}</style>
$content
</body>

</html>"""
	}

	/**
	 * The accent colour comes from Prefs, and Color.parseColor throws IllegalArgumentException if
	 * the stored value is not a colour. If no activity can open the link, a toast is shown
	 * instead.
	 */
	private fun goToUrl(url: String) {
		val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
		val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
			.setToolbarColor(Color.parseColor(accentColor)) // it set toobar color of browser
			.setNavigationBarColor(Color.parseColor(accentColor))
			.setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK) // Set the color scheme for the custom tab

		val customTabsIntent = builder.build() // it will build you intent for the browser
		try {
			customTabsIntent.launchUrl(
				mContext,
				Uri.parse(url)
			)
		} catch (e: ActivityNotFoundException) {
			ToastUtils.showToast(mContext, mContext.getString(R.string.this_link_is_invalid), true, false)
		}
	}

	/**
	 * Parses "yyyy-MM-dd'T'HH:mm:ss" in the default time zone and formats the date in the Persian
	 * calendar as Y/m/d. parse throws ParseException on any other layout.
	 */
	private fun String.convertTime(): String {
		val loginDateAndTime = this
		val loginTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		val format = loginTime.parse(loginDateAndTime)
		val pDate = PersianDate(format)
		return PersianDateFormat("Y/m/d").format(pDate)
	}

	/**
	 * Reads the accent colour once and tints both progress bars, the size text and the
	 * updated-date text. The rating and view-count icons use fixed resource colours.
	 */
	private fun applyColors() {
		val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
		binding.progressbar.indeterminateTintList =
			ColorStateList.valueOf(Color.parseColor(accentColor))
		binding.progressbarSemillerProduct.indeterminateTintList =
			ColorStateList.valueOf(Color.parseColor(accentColor))
		binding.textViewSize.setTextColor(Color.parseColor(accentColor))
		binding.textViewUpdatedDate.setTextColor(Color.parseColor(accentColor))
		binding.fabRating.iconTint =
			ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGold))
		binding.fabViewCount.iconTint =
			ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGrayDark))
	}

	/**
	 * Callback passed to ProductAdapter; this screen takes no action on it.
	 */
	override fun checkCart() {
	}


	/**
	 * Declared inner so it can reach the fragment's binding.
	 */
	inner class WebViewClients : WebViewClient() {
		override fun onPageFinished(view: WebView?, url: String?) {
			view?.scrollTo(view.contentHeight, 0)
			// The spinner stays up until the description page has fully loaded.
			binding.progressbar.visibility = View.GONE
			binding.textViewDescription.visibility = View.VISIBLE
		}

		/**
		 * This request-based overload is only called by WebView from API 24 onward.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		override fun shouldOverrideUrlLoading(
			view: WebView?,
			request: WebResourceRequest?
		): Boolean {
			// URLs containing "jpg", "png" or "attachment_id" are ignored, and any other URL opens
			// in a custom tab. For example, a link to a .png file does nothing.
			if (!request?.url?.toString()?.contains("jpg")!! && !request.url?.toString()
					?.contains("png")!! && !request.url?.toString()?.contains("attachment_id")!!
			) {
				goToUrl(request.url.toString())
			}
			// Returning true for every URL stops the WebView from ever navigating away from the
			// description.
			return true
		}
	}
}
