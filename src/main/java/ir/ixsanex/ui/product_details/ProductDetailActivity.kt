/*
 * Shows one product's detail screen, taking the product either as a parcel or by fetching it by id
 * through ProductDetailsViewModel. Once the product is available, setData reads its metadata into
 * fields, fills the header, ratings, image crossfade and sale countdown, and asks for the user's
 * access. The observers in observeRequests react to the view model's status LiveData and rebuild
 * the main button through checkUserAccess. The cart is a list stored with Paper under one key;
 * this screen adds to it, reads its size for the badge, and re-reads it when resumed or called
 * back from the cart screen.
 */
package ir.ixsanex.ui.product_details

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductDetailsTabAdapter
import ir.ixsanex.databinding.ActivityProductDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.Download
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetDownloadFragment
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetProductDemoFragment
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import android.os.CountDownTimer

class ProductDetailActivity : AppCompatActivity(), CheckCartAgain {

    /**
     * Created on first use, so the same view model instance serves both the fetch in onCreate and
     * the observers registered after it.
     */
    private val viewModel: ProductDetailsViewModel by lazy {
        ViewModelProvider(this).get(ProductDetailsViewModel::class.java)
    }
    lateinit var binding: ActivityProductDetailsBinding
    private var adapter: ProductDetailsTabAdapter? =  null
    private var imageOne:String = ""
    private var imageTwo:String = ""
    /**
     * Holds the raw metadata value; the code compares it with "yes" and "no", and any other value,
     * including empty, falls through to the non-"no" paths.
     */
    private var isCource:String = ""
    private var fileType:String = ""
    private var buttonText:String = ""
    private var buttonLink:String = ""
    /**
     * Set either from the intent parcel in onCreate or from the fetched product; onResume checks
     * isInitialized because a fetch may not have finished yet.
     */
    private lateinit var items:ProductModel
    /**
     * Sale price if set, else the regular price, else "0"; stored into cart entries.
     */
    private var currentPrice:String = ""
    private var ratingCount:String = ""
    private var rating:String = ""
    /**
     * Tracks which of the two header images the crossfade timer last made opaque.
     */
    var isImageOneVisible = true
    private var downloadID: Long = 0
    private var fileName = ""
    /**
     * Only ever set to true, by the access observer when the server reports access or a purchase.
     */
    private var userAccess: Boolean = false
    /**
     * Kept so onDestroy can cancel the background timer thread driving the image crossfade.
     */
    private var imageTimer: java.util.Timer? = null
    private var saleCountDown: CountDownTimer? = null

    /**
     * Passing a non-zero productId makes onCreate fetch the product instead of reading the parcel.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
     */
    fun start(context: Context, product:ProductModel?,productId:Int=0) {
        val starter = Intent(context, ProductDetailActivity::class.java)
            .putExtra("PRODUCT",product)
            .putExtra("ID",productId)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default locale is forced to English before the layout is inflated, so DecimalFormat,
        // String.format and SimpleDateFormat in this screen use the English locale.
        val locale = Locale("en")
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)
        applyColors()
        // Fills the cart badge right away, since it does not depend on the product.
        checkShoppingCard()

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        binding.imageButtonShoppingCard.setOnClickListener {

            // Hands this activity to the cart screen first, so the cart can call checkCart back
            // when its contents change.
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")){

                ShoppingCartActivity().start(this)
            }

        }

        // An id of 0 means the product came as a parcel and is shown at once; any other id shows
        // the spinner and fetches it, and the DONE observer then does the same setup.
        if (intent.getIntExtra("ID",0) == 0){

            items = intent.getParcelableExtra("PRODUCT")!!
            setData()
            setupTabLayout()

        } else {

            binding.progressCircular.visibility = View.VISIBLE
            viewModel.retrieveProduct(intent.getIntExtra("ID",0))
        }

        // Registered after the fetch is started; LiveData still delivers the current status to a
        // newly started observer, so no result is lost.
        observeRequests()

    }

    private fun setData() {

        // One spinner drawable serves as placeholder for every Glide load in this method.
        val circularProgressDrawable = CircularProgressDrawable(this)
        // Rounds the rating to a whole number before it is shown, e.g. "4.6" becomes "5".
        val format = DecimalFormat("0")
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        // Each key is matched on its own, so a key that occurs twice leaves the value of its last
        // occurrence.
        items.metaData?.let {

            it.forEach {

                if (it.key == "mlm_image_one"){
                    imageOne = "${it.value}"
                }

                if (it.key == "mlm_image_two"){
                    imageTwo = "${it.value}"
                }

                if (it.key == "mlm_is_course"){
                    isCource = "${it.value}"
                }

                if (it.key == "mlm_file_type"){
                    fileType = "${it.value}"
                }

                if (it.key == "mlm_button_link"){
                    buttonLink = "${it.value}"
                }

                if (it.key == "mlm_button_text"){
                    buttonText = "${it.value}"
                }

                if (it.key == "mlm_ratings"){

                    // An empty rating leaves both rating fields empty, so the bar later shows 0
                    // and the count text keeps its layout value.
                    if (!it.getRating().isEmpty()) {
                        rating = format.format(it.getRating().toDouble())
                        ratingCount = it.getRatingCount()
                    }

                }


            }

        }

        // E.g. salePrice "" and price "120" gives "120"; salePrice "90" wins over any price; price
        // "0" or "" with no sale gives "0".
        currentPrice = if (!items.salePrice.isNullOrEmpty()){
            items.salePrice!!
        } else if (items.price!="0" && items.price!=""){
            items.price!!
        } else {
            "0"
        }

        // The demo button only exists when metadata supplies a label; otherwise it is removed from
        // the layout.
        if (buttonText != ""){

            binding.fabDmo.apply {
                this.text = buttonText
                this.setOnClickListener {

                    // An empty link or "#" makes the button do nothing when tapped.
                    if (buttonLink != "" && buttonLink != "#") {

                        // A link whose last path segment has a dot is treated as a media file and
                        // played in the bottom sheet; anything else opens in a custom tab.
                        if (checkUrlIsFile()) {
                            val rfMessageDialog =
                                BottomSheetProductDemoFragment.newInstance(
                                    buttonLink
                                )
                            rfMessageDialog.show(
                                supportFragmentManager,
                                "Product_Demo"
                            )
                        } else {
                            goToUrl(buttonLink)
                        }

                    }

                }
                // Only "voice" and "video" change the icon; other file types keep the layout's
                // icon.
                if (fileType == "voice")
                    this.setIconResource(R.drawable.ic_round_headset_24)
                else if (fileType == "video")
                    this.setIconResource(R.drawable.ic_round_ondemand_video_24)

            }

        } else
            binding.fabDmo.visibility = View.GONE


        // The rating is assigned before the change listener below is attached, so showing the
        // stored value does not send a rating request.
        if (rating != "")
            binding.ratingBar.rating = rating.toFloat()
        else
            binding.ratingBar.rating = "0".toFloat()

        if (ratingCount != "" && ratingCount != "0"){

            binding.textViewRatingCount.text = getString(R.string.rating_count,ratingCount,"")

        }


        // Rating from the bar requires login; otherwise a toast is shown and nothing is sent.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->

            if (Prefs.getBoolean(this,"IS_USER_LOGIN")!!){

                viewModel.ratingProduct(items.id!!,rating)

            } else
                ToastUtils.showYouAreNotLoginToast(this)
        }

        // Without metadata images the first product image goes into the first slot; with no images
        // Glide gets a null model and shows the error drawable.
        if (imageOne == "" && imageTwo == ""){

            Glide.with(this)
                .load(items.images?.getOrNull(0)?.src)
                .dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageOne)

        } else {
            if (imageOne != "") {

                Glide.with(this)
                    .load(imageOne)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageOne)

            }

            if (imageTwo != "") {

                Glide.with(this)
                    .load(imageTwo)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageTwo)

            }

            // Only a second image starts the crossfade: first swap after 2 seconds, then every 4
            // seconds, each a 500 ms alpha animation.
            if (imageTwo != "") {
                val timer = java.util.Timer("timer", false)
                imageTimer = timer
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so the view changes are posted
                        // to the UI thread.
                        runOnUiThread {

                            if (isImageOneVisible) {
                                binding.imageOne.animate().alpha(0f).setDuration(500)
                                binding.imageTwo.animate().alpha(1f).setDuration(500)
                                isImageOneVisible = false
                            } else {
                                binding.imageOne.animate().alpha(1f).setDuration(500)
                                binding.imageTwo.animate().alpha(0f).setDuration(500)
                                isImageOneVisible = true
                            }

                        }
                    }
                }, 2000, 4000)
            }

        }

        // The countdown is shown only for a non-null, non-empty sale end date.
        if (items.dateOnSaleTo != null){

            if ("${items.dateOnSaleTo}".isNotEmpty()) {

                timer(binding.textViewTimer, "${items.dateOnSaleTo}")
                binding.textViewTimer.visibility = View.VISIBLE

            }

        }

        binding.imageButtonShare.setOnClickListener {

            share(items.permalink!!,items.name!!)
        }

        binding.imageButtonBookmark.setOnClickListener {

            if (Prefs.getBoolean(this, "IS_USER_LOGIN")!!){

                showProgressBookmark(true)
                viewModel.addToBookmark(items.id!!)

            } else
                ToastUtils.showYouAreNotLoginToast(this)
        }

        // Logged-in users get the button only after the access request answers; guests get it at
        // once with userAccess still false.
        if (Prefs.getBoolean(this,"IS_USER_LOGIN")!!)
            viewModel.checkUserAccess(items.id!!)
        else
            checkUserAccess()


        // A negative offset means the app bar is being collapsed, so both buttons shrink; offset 0
        // means fully expanded, so they extend. The isExtended check keeps each change from
        // repeating on every scroll frame.
        binding.appBar.addOnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            if (verticalOffset < 0) {
                if (binding.fabAddToShoppingCart.isExtended) {
                    binding.fabAddToShoppingCart.shrink()
                    binding.fabDmo.shrink()
                }
            }
            if (verticalOffset >= 0) {
                if (!binding.fabAddToShoppingCart.isExtended) {
                    binding.fabAddToShoppingCart.extend()
                    binding.fabDmo.extend()
                }
            }
        }
    }

    /**
     * Builds the main button in one of three states, checked in this order: out of stock
     * (disabled), access (download), or add to cart. Called again after the access answer and from
     * onResume.
     */
    private fun checkUserAccess(){

        if (items.stockStatus == "outofstock") {
            // Only "yes" and "no" change the label; any other value keeps whatever text the button
            // had.
            if (isCource == "yes")
                binding.fabAddToShoppingCart.text = getString(R.string.end_of_cource)
            else if (isCource == "no")
                binding.fabAddToShoppingCart.text = getString(R.string.out_of_stock)

            binding.fabAddToShoppingCart.isEnabled = false
            binding.fabAddToShoppingCart.setIconResource(R.drawable.ic_round_add_shopping_cart_24)


        } else if (userAccess){


            binding.fabAddToShoppingCart.apply {
                text = getString(R.string.download)

                setIconResource(R.drawable.ic_round_cloud_download_24)
                this.setOnClickListener {

                    // With downloads, they open in a bottom sheet; without, a snackbar says the
                    // files are in the articles.
                    if (items.downloads != null && items.downloads!!.isNotEmpty()){
                        val rfMessageDialog =
                            BottomSheetDownloadFragment.newInstance(items.downloads!! as ArrayList<Download>,items.name!!)
                        rfMessageDialog.show(
                            supportFragmentManager,
                            "Product_Download"
                        )
                    } else
                        SnakBarUtils.operationSuccessSnackbar(this@ProductDetailActivity, binding.root,getString(
                            R.string.download_files_is_in_aricles)
                        )

                }
            }

        } else {

            // The cart branch is last, so stock status and access both take precedence over
            // buying.
            binding.fabAddToShoppingCart.setOnClickListener {
                addToShoppingCard()
            }

            binding.fabAddToShoppingCart.setIconResource(R.drawable.ic_round_add_shopping_cart_24)

            if (isCource == "yes")
                binding.fabAddToShoppingCart.text = getString(R.string.get_cource)
            else
                binding.fabAddToShoppingCart.text = getString(R.string.add_to_shopping_cart)

        }

    }

    private fun observeRequests() {

        // The spinner is already shown by the bookmark click, so LOADING does nothing and every
        // other status hides it before reporting.
        viewModel.statusAddToBookmark.observe(this, {

            when (it){

                NetworkStatus.LOADING -> {

                }
                NetworkStatus.SERVER_ERROR_401 ->{
                    showProgressBookmark(false)
                    // Falls back to the generic message when the error body has none.
                    ToastUtils.showToast(this,viewModel.errorBodyAddToBookmark.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian),true,true)
                }
                NetworkStatus.SERVER_ERROR_400 ->{
                    showProgressBookmark(false)
                    ToastUtils.showToast(this,viewModel.errorBodyAddToBookmark.value?.message!!,true,true)
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    showProgressBookmark(false)
                    SnakBarUtils.operationFailSnackbar(this,binding.root,getString(R.string.request_not_found))
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    showProgressBookmark(false)
                    SnakBarUtils.operationFailSnackbar(this,binding.root,getString(R.string.server_error_500))
                }
                NetworkStatus.SERVER_ERROR -> {
                    showProgressBookmark(false)
                    SnakBarUtils.operationFailSnackbar(this,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.ERROR -> {
                    showProgressBookmark(false)
                    SnakBarUtils.operationFailSnackbar(this,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showProgressBookmark(false)
                    SnakBarUtils.noInternetSnackbar(this,binding.root)
                }

                NetworkStatus.DONE ->{
                    showProgressBookmark(false)
                    SnakBarUtils.operationSuccessSnackbar(this, binding.root,getString(R.string.product_added_to_bookmark))
                }

                else -> {
                    showProgressBookmark(false)
                }
            }

        })

        // A fetched product gets the same setup as a parcelled one; any failure closes the screen,
        // since there is nothing to show.
        viewModel.statusRetrieveProduct.observe(this, {

            when (it){

                NetworkStatus.LOADING -> {

                }

                NetworkStatus.DONE ->{

                    binding.progressCircular.visibility = View.GONE
                    // Replaces items with the fetched product before setData reads it.
                    items = viewModel.resultBodyRetrieveProduct.value as ProductModel
                    checkShoppingCard()
                    applyColors()
                    setData()
                    setupTabLayout()

                }

                NetworkStatus.INTERNET_ERROR -> {

                    binding.progressCircular.visibility = View.GONE
                    ToastUtils.showNoInternetToast(this)
                    finish()
                }

                else -> {
                    binding.progressCircular.visibility = View.GONE
                    ToastUtils.showProblemConnectionToast(this)
                    finish()
                }
            }

        })

        viewModel.statusCheckUserAccess.observe(this, {

            when (it){

                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE ->{

                    // Access is granted when the server reports either access or a purchase.
                    if (viewModel.resultBodyCheckUserAccess.value?.data?.access!!){

                        userAccess = true

                    } else {

                        if (viewModel.resultBodyCheckUserAccess.value?.data?.purchased!!){

                            userAccess = true
                        }
                    }

                    checkUserAccess()
                }
                else -> {

                    // Any failure still builds the button, using whatever userAccess already
                    // holds.
                    checkUserAccess()
                }
            }

        })

        // Reports the outcome of a rating sent from the bar; LOADING shows nothing.
        viewModel.statusRateProduct.observe(this, {

            when (it){

                NetworkStatus.LOADING -> {

                }
                NetworkStatus.DONE ->{

                    SnakBarUtils.operationSuccessSnackbar(this, binding.root,getString(R.string.your_rating_was_successfull))
                }
                else -> {

                    SnakBarUtils.operationFailSnackbar(this,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                }
            }

        })



    }

    /**
     * INVISIBLE rather than GONE keeps the bookmark card's space while the spinner is shown in its
     * place.
     */
    private fun showProgressBookmark(isShow:Boolean){

        if (isShow){

            binding.cardViewBookmark.visibility = View.INVISIBLE
            binding.progressBookmark.visibility = View.VISIBLE

        } else {
            binding.cardViewBookmark.visibility = View.VISIBLE
            binding.progressBookmark.visibility = View.GONE
        }

    }

    /**
     * The isCource == "no" test given to the adapter is the same one used for the tab titles
     * below: "no" gives two titles, any other value three, with subjects in the middle.
     */
    private fun setupTabLayout(){

        adapter = ProductDetailsTabAdapter(this.supportFragmentManager,this.lifecycle,items,isCource == "no")
        binding.viewpager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->

            if (isCource == "no") {
                tab.text = when (position) {
                    0 -> getString(R.string.product)
                    1 -> getString(R.string.comments)
                    else -> ""
                }
            } else {
                tab.text = when (position) {
                    0 -> getString(R.string.product)
                    1 -> getString(R.string.subjects)
                    2 -> getString(R.string.comments)
                    else -> ""
                }
            }
        }.attach()



    }

    /**
     * Returns whole hours from now until endTime, dropping the remainder, e.g. 5 h 40 min ahead
     * gives 5. The current time is formatted and parsed again so it has the same second precision
     * as endTime.
     */
    private fun getDifferenceBetweenTimes(endTime: String): Long {
        val format = "yyyy-MM-dd'T'HH:mm:ss"
        // Both SimpleDateFormat instances use the default locale set to English in onCreate.
        val dtStart = SimpleDateFormat(format).parse(endTime)
        val c = Calendar.getInstance()
        val dtEnd = SimpleDateFormat(format).parse(SimpleDateFormat(format).format(c.time))

        // whole hours until the end time
        return (dtStart.time - dtEnd.time)/1000/60/60
    }

    /**
     * The countdown runs for the whole hours from getDifferenceBetweenTimes, ticks once per
     * second, and hides the text when it ends.
     */
    private fun timer(textViewTimer: TextView, endTime: String){
        textViewTimer.visibility = View.VISIBLE
        saleCountDown = object : CountDownTimer(TimeUnit.HOURS.toMillis(getDifferenceBetweenTimes(endTime)), 1000) {
            @SuppressLint("SetTextI18n", "DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                // Arguments are minutes within the hour, seconds within the minute, then total
                // hours. E.g. 3 723 000 ms left (1 h 2 min 3 s) gives 02:03':01".
                val pattern = "%02d:%02d':%02d\""
                val formatted = String.format(
                        pattern,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                )
                textViewTimer.text = formatted

            }

            override fun onFinish() {
                textViewTimer.visibility = View.GONE
            }

        }.start()
    }

    /**
     * Sends the name as subject and as the first line of the text, followed by the link.
     */
    private fun share(productLink:String,productName: String) {

        val sendIntent = Intent()
        val content = productName +" \n "+ productLink
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, productName)
        sendIntent.putExtra(Intent.EXTRA_TEXT, content)
        val share = Intent.createChooser(sendIntent, getString(R.string.share_with))
        startActivity(share)

    }

    /**
     * Wrapping the base context lets views inflated in this activity pass through ViewPump's
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    private fun applyColors(){

        // The stored accent string must be one Color.parseColor accepts, such as #RRGGBB, or each
        // parseColor call below throws.
        val primaryColor = Prefs.getString(this,"COLOR_ACCENT")


        binding.fabAddToShoppingCart.backgroundTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))
        binding.textViewShoppingCartCounter.backgroundTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))
        binding.progressCircular.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))
        binding.progressBookmark.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(primaryColor))

    }

    /**
     * Reads the stored cart, merges this product into it or appends it, writes the whole list
     * back, then turns the button into a "go to cart" button.
     */
    private fun addToShoppingCard(){

        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {

            val items = Paper.book().read<Any>("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>
            // Starts at 1 for the unit being added. A matching id adds its existing quantity, e.g.
            // quantity 2 becomes 3 and the entry is replaced with 3; staying at 1 means no match.
            var repeated = 1
            items.forEach {
                if (it.id == this.items.id) {
                    repeated += items[items.indexOf(it)].quantity
                    // Replacing by index does not change the list's size, so it is allowed while
                    // forEach walks it.
                    items[items.indexOf(it)] = ShoppingCarts(it.id,it.image,it.name,it.price,repeated,it.downloadable)
                }
            }

            if (repeated == 1) {

                // The cart image prefers the metadata image, then the first product image, then an
                // empty string.
                val itemToShoppingCard = ShoppingCarts(
                    id = this.items.id!!,
                    image = if (imageOne != "") {
                        imageOne
                    } else
                        this.items.images?.getOrNull(0)?.src ?: "",
                    name = this.items.name!!,
                    price = currentPrice,
                    downloadable = this.items.downloadable!!,
                    quantity = 1
                )

                items.add(itemToShoppingCard)
                SnakBarUtils.operationSuccessSnackbar(this, binding.root,getString(R.string.product_added_to_shopping_card_successfuly))

            } else
                SnakBarUtils.operationSuccessSnackbar(this, binding.root,getString(R.string.one_more_of_this_product_added_to_sart))

            // Paper stores a copy, so the changed list must be written back for the cart to see
            // it.
            Paper.book().write("SHOPPING_CARD_ITEM", items)

        } else {

            val itemToShoppingCard = ShoppingCarts(
                id = items.id!!,
                image = if (imageOne != "") {
                    imageOne
                } else
                    items.images?.getOrNull(0)?.src ?: "",
                name = items.name!!,
                price = currentPrice,
                downloadable = items.downloadable!!,
                quantity = 1
            )

            // First item: the cart key is created with a one-entry list.
            Paper.book()
                .write("SHOPPING_CARD_ITEM", arrayListOf(itemToShoppingCard))

            SnakBarUtils.operationSuccessSnackbar(this, binding.root,getString(R.string.product_added_to_shopping_card_successfuly))

        }

        // From now on the button opens the cart instead of adding again.
        binding.fabAddToShoppingCart.text = getString(R.string.go_to_cart)
        binding.fabAddToShoppingCart.setOnClickListener {

            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")){

                ShoppingCartActivity().start(this)
            }

        }

        // Refreshes the badge from the list just written.
        checkShoppingCard()
    }

    /**
     * Called by the cart screen through CheckCartAgain after this activity passes itself in, to
     * refresh the badge.
     */
    override fun checkCart() {
        checkShoppingCard()
    }

    /**
     * The badge counts list entries, not quantities: two products with quantities 3 and 1 show
     * "2". An empty list or missing key hides it while keeping its space.
     */
    fun checkShoppingCard(){


        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {

            val tt = Paper.book().read<Any>("SHOPPING_CARD_ITEM") as ArrayList<*>
            if (tt.isNotEmpty()) {
                binding.textViewShoppingCartCounter.text = tt.size.toString()
                binding.textViewShoppingCartCounter.visibility = View.VISIBLE
            } else
                binding.textViewShoppingCartCounter.visibility = View.INVISIBLE
        } else
            binding.textViewShoppingCartCounter.visibility = View.INVISIBLE

    }

    override fun onResume() {
        super.onResume()

        // A missing cart key means the cart was cleared elsewhere, so the badge is hidden and the
        // button is rebuilt (once the product is there: a product fetched by id is not yet).
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")){

            binding.textViewShoppingCartCounter.visibility = View.INVISIBLE

            if (::items.isInitialized) checkUserAccess()
        }


    }

    /**
     * Cancels the crossfade timer thread and the sale countdown so neither keeps running and
     * touching views after the screen is gone.
     */
    override fun onDestroy() {
        imageTimer?.cancel()
        saleCountDown?.cancel()
        super.onDestroy()
    }

    /**
     * Opens the link in a custom tab colored with the accent; with no app able to open it, a toast
     * is shown.
     */
    private fun goToUrl(url: String) {

        val accentColor = Prefs.getString(this,"COLOR_ACCENT")

        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(accentColor))
            .setNavigationBarColor(Color.parseColor(accentColor))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()

        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(this, getString(R.string.this_link_is_invalid), true, false)
        }

    }

    /**
     * Checks for a dot in the text after the last '/', e.g. .../media/intro.mp4 gives intro.mp4
     * and true, a trailing '/' gives an empty segment and false, and a link with no slash is
     * checked whole.
     */
    private fun checkUrlIsFile(): Boolean {

        val extStart = buttonLink.lastIndexOf('/') + 1
        val extEnd = buttonLink.length
        val fileName = buttonLink.substring(extStart,extEnd)

        return fileName.contains(".")
    }

}
