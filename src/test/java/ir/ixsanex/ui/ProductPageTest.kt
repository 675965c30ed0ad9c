/*
 * Drives the product detail screen under Robolectric against the stub server, opening it the way
 * users do: a search and a tap on the result, or a start by product id. Both fromSearch and byId
 * hand the page to page(), so assertions run only after the main button has an action or has been
 * disabled. Tabs are reached with fragment(), which can select a tab by index and returns the
 * first fragment of the asked type whose view exists. Tests that need a login or a purchase do it
 * first, and reopen the page after buying so that the new page loads after the purchase.
 */
package ir.ixsanex.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textfield.TextInputLayout
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetDownloadFragment
import ir.ixsanex.ui.product_details.bottom_sheets.BottomSheetProductDemoFragment
import ir.ixsanex.ui.product_details.fragments.Product
import ir.ixsanex.ui.product_details.fragments.ProductArticles
import ir.ixsanex.ui.product_details.fragments.comments.Comments
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

class ProductPageTest : AppTest() {

    /** Searches the site from the search tab, as a user does, and taps [name] in the results. */
    private fun fromSearch(name: String, query: String = name, main: MainActivity = launchMain()): ProductDetailActivity {
        // The search view is on the search tab, so that tab is selected first; setQuery with true
        // submits the query, which is what starts the result screen that follow() then takes from
        // main.
        tab(main, R.id.navigation_search)
        main.findViewById<SearchView>(R.id.searchView).setQuery(query, true)
        val results = follow(main, ProductCategoryResultActivity::class.java)
        val list = results.findViewById<RecyclerView>(R.id.recycler_view)
        // Results arrive asynchronously, so the tap waits for a row holding the name. The query
        // may be shorter than the name: the download test searches one word and taps the full
        // title.
        waitFor("$name in the results") { rows(list).any { it.contains(name) } }
        // Taps the product layout inside the matching row, which starts the detail screen from the
        // results activity, so follow() is given results, not main.
        row(list, name, R.id.layoutProduct)
        return page(follow(results, ProductDetailActivity::class.java))
    }

    /** Opens a product by id from [from], as the bookmark and plan lists of Main do. */
    private fun byId(from: MainActivity, id: Int): ProductDetailActivity {
        // A new instance serves only to call start(); the page it opens is the one follow()
        // collects from the main activity.
        ProductDetailActivity().start(from, null, id)
        val p = follow(from, ProductDetailActivity::class.java)
        // For an unknown id the page is closing once the progress circle is gone, so page() is
        // skipped: its button might never get an action or be disabled.
        waitFor("the product") { p.binding.progressCircular.visibility == View.GONE }
        return if (p.isFinishing) p else page(p)
    }

    private fun page(p: ProductDetailActivity): ProductDetailActivity {
        // the button starts with a label; the product and the access check give it its action, or disable it
        waitFor("the access check") { p.binding.fabAddToShoppingCart.let { it.hasOnClickListeners() || !it.isEnabled } }
        return p
    }

    /**
     * With the default tab of -1 nothing is selected and the fragment already attached is looked
     * up. Example: fragment<Comments>(p, 2) selects the third tab, then waits for a Comments whose
     * view exists; fragments still without a view are passed over because requireView() throws on
     * them.
     */
    private inline fun <reified T : Fragment> fragment(p: ProductDetailActivity, tab: Int = -1): T {
        if (tab >= 0) p.binding.tabLayout.getTabAt(tab)!!.select()
        var f: T? = null
        waitFor("the ${T::class.java.simpleName}") { f = p.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }; f != null }
        // The !! relies on waitFor returning only after its condition held, since f is assigned
        // inside that condition.
        return f!!
    }

    /**
     * Tab titles in order: three for a course and two for the free product 102. commentRows uses
     * their count to reach the last tab.
     */
    private fun tabs(p: ProductDetailActivity) = (0 until p.binding.tabLayout.tabCount).map { p.binding.tabLayout.getTabAt(it)!!.text.toString() }

    /** Buys [productId] for the seeded user as the site's checkout does: an order, then its payment page, paid. */
    private fun buy(productId: Int) {
        // Creates the order straight through the shop's REST orders endpoint, with HTTP Basic
        // credentials, for customer 7 and one unit of the product, without going through the app.
        val c = URL(baseUrl + "wp-json/wc/v3/orders").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("ck_ixsanex:cs_ixsanex".toByteArray()))
        c.outputStream.use { it.write("""{"customer_id":7,"line_items":[{"product_id":$productId,"quantity":1}]}""".toByteArray()) }
        // The payment URL is cut out of the raw JSON by a regex instead of a parser; JSON may
        // escape '/' as '\/', so those pairs become plain slashes before the URL is opened. A
        // response with no payment_url fails the test at !!.
        val payUrl = Regex("\"payment_url\":\"([^\"]+)\"").find(c.inputStream.readBytes().toString(Charsets.UTF_8))!!.groupValues[1].replace("\\/", "/")
        // The billing hook is set before the payment page is requested, so that request meets it;
        // the body is read to its end so the request has completed before buy() returns.
        StubServer.billing = { true }
        (URL(payUrl).openConnection() as HttpURLConnection).inputStream.readBytes()
    }

    private fun commentRows(p: ProductDetailActivity): List<String> {
        // For 101's three tabs the last index is 2; for 102's two tabs it is 1, so one call
        // reaches the comments on either kind of product.
        val list = fragment<Comments>(p, tabs(p).size - 1).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are read again after the wait, so the result is the loaded list and not the
        // adapter's state before loading.
        waitFor("the comments") { rows(list).isNotEmpty() }
        return rows(list)
    }

    /** Opens product 101's comments and taps answer on Reza's question; returns the comments tab. */
    private fun answerReza(main: MainActivity): View {
        val p = byId(main, 101)
        // The list is taken after tab 2 is selected; commentRows then waits for it to fill, which
        // row() needs to find the question.
        val list = fragment<Comments>(p, 2).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        commentRows(p)
        // Taps the answer button on the row with the seeded question; the returned view is the
        // same Comments tab, looked up without selecting a tab again.
        row(list, "آیا دوره آپدیت می شود؟", R.id.buttonAnswer)
        return fragment<Comments>(p).requireView()
    }

    /**
     * Used where a message is checked only by its text, as after rating, bookmarking and adding to
     * the cart.
     */
    private fun waitShows(p: ProductDetailActivity, text: String) = waitFor(text) { shows(p, text) }

    @Test
    fun aCourseOpensFromTheSearchResultsWithItsRatingSaleCountdownAndThreeTabs() {
        val p = fromSearch("دوره جامع کاتلین")
        // ratings 5 and 4 average 4.5, which the bar shows as a whole star rounded half-even
        assertEquals(4f, p.binding.ratingBar.rating)
        // Two seeded ratings give the count of 2, and the countdown view is visible for this
        // product.
        assertEquals("(2 رأی)", p.binding.textViewRatingCount.text.toString())
        assertEquals(View.VISIBLE, p.binding.textViewTimer.visibility)
        // Three tabs and these two button labels belong to a course; the free product 102 in the
        // next test has only two tabs.
        assertEquals(listOf("محصول", "سرفصل‌ها", "نظرات"), tabs(p))
        assertEquals(listOf("ثبت‌نام در دوره", "دموی دوره"), listOf(p.binding.fabAddToShoppingCart.text, p.binding.fabDmo.text).map { it.toString() })
    }

    @Test
    fun byIdAProductIsFetchedFromTheServerAndAnUnknownIdToastsAndCloses() {
        val main = launchMain()
        // Product 102 is free: two tabs, no countdown, and the product tab shows the free label
        // where a price would be.
        val free = byId(main, 102)
        assertEquals(listOf("محصول", "نظرات"), tabs(free))
        assertEquals(View.GONE, free.binding.textViewTimer.visibility)
        assertTrue(texts(fragment<Product>(free).requireView()).contains("رایگان"))

        // 999 is not on the stub server; byId hands back the page without page()'s wait, and the
        // test then waits for it to finish and checks the generic problem toast.
        val missing = byId(main, 999)
        waitFor("the page to close") { missing.isFinishing }
        assertEquals(app.getString(R.string.there_is_a_problem_please_try_agian), lastToast())
    }

    @Test
    fun theProductTabShowsPriceMetaDescriptionVendorAndSimilarProductsThatOpenTheirPage() {
        val p = fromSearch("آموزش فتوشاپ")
        val tab = fragment<Product>(p).requireView()
        // The vendor block fills in after the page, so the texts are collected only once it is
        // visible.
        waitFor("the vendor") { tab.findViewById<View>(R.id.layoutVendor).visibility == View.VISIBLE }
        val shown = texts(tab)
        // Each expected text is also the assertion's message, so a failure names the missing one:
        // the price with thousands separators, the file metadata and the vendor texts.
        for (t in listOf("120,000 تومان", "MP4", "700 MB", "مقدماتی", "فروشنده", "مریم احمدی")) assertTrue(t, shown.contains(t))
        // The description is HTML loaded into a WebView, so it is read from the shadow's last
        // loadDataWithBaseURL call, not from the view's texts.
        val html = shadowOf(tab.findViewById<android.webkit.WebView>(R.id.textViewDescription)).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("فتوشاپ برای طراحان."))
        val similar = tab.findViewById<RecyclerView>(R.id.recycler_view_similar_product)
        waitFor("the similar products") { rows(similar).any { it.contains("پکیج آیکون های فلت") } }
        // Tapping a similar product starts another detail screen from this one, hence follow(p,
        // ...); the second page shows that product's own price.
        row(similar, "پکیج آیکون های فلت", R.id.layoutproduct)
        val next = page(follow(p, ProductDetailActivity::class.java))
        assertTrue(texts(fragment<Product>(next).requireView()).contains("45,000 تومان"))
    }

    @Test
    fun theSubjectsTabShowsTheServers401UntilTheCourseIsBoughtThenItsChapters() {
        val main = launchMain()
        login(main)
        // Logged in but not yet a buyer: the subjects tab shows the server's 401 text in its
        // empty-result view.
        val locked = fragment<ProductArticles>(byId(main, 101), 1).requireView()
        waitFor("the 401") { locked.findViewById<View>(R.id.error_empty_result).visibility == View.VISIBLE }
        assertEquals("برای مشاهده جلسات، ابتدا این دوره را خریداری کنید", locked.findViewById<TextView>(R.id.error_empty_result).text.toString())

        // buy() works over HTTP only, so the page is opened again to load the chapters with the
        // new access.
        buy(101)
        val list = fragment<ProductArticles>(byId(main, 101), 1).requireView().findViewById<ExpandableListView>(R.id.expandableListView)
        waitFor("the chapters") { list.expandableListAdapter != null }
        val a = list.expandableListAdapter
        // Each group view's first text is its chapter title; the first child row shows two texts,
        // compared in order.
        assertEquals(listOf("فصل اول: مقدمات", "فصل دوم: برنامه نویسی شیءگرا"), (0 until a.groupCount).map { texts(a.getGroupView(it, false, null, list))[0] })
        assertEquals(listOf("نصب اندروید استودیو", "۱۰ دقیقه"), texts(a.getChildView(0, 0, false, null, list)))
    }

    @Test
    fun aGuestCommentsWithNameEmailAndTextAndTheCommentShowsOnTheProduct() {
        val main = launchMain()
        val p = byId(main, 102)
        // Before posting, 102 has one seeded comment; each row joins its author, its text and the
        // answer label with ' | '.
        assertEquals(listOf("نرگس | کیفیت صدا عالی است. | پاسخ"), commentRows(p))
        val tab = fragment<Comments>(p).requireView()
        tab.findViewById<TextView>(R.id.editTextReview).text = "صدای خوبی دارد"
        tab.findViewById<View>(R.id.buttonSend).performClick()
        // the first tap only asks a guest for a name and an email
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.textInputEmail).visibility)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.progressbarSend).visibility)
        // With name and email filled, the second tap sends: the sent toast marks success and the
        // review field is then empty.
        tab.findViewById<TextView>(R.id.editTextFullName).text = "مهدی"
        tab.findViewById<TextView>(R.id.editTextEmail).text = "ali@mail.test"
        tab.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the sent toast") { lastToast() == app.getString(R.string.your_review_seccessfuly_sended) }
        assertEquals("", tab.findViewById<TextView>(R.id.editTextReview).text.toString())
        // A new byId page loads the comments from the server again, which is where the guest's
        // comment must appear.
        assertTrue(commentRows(byId(main, 102)).contains("مهدی | صدای خوبی دارد | پاسخ"))
    }

    @Test
    fun aLoggedInUserAnswersACommentWithTextAloneAndTheAnswerShowsUnderIt() {
        val main = launchMain()
        login(main)
        val tab = answerReza(main)
        // Beginning an answer puts the author's name into the review hint and shows the never-mind
        // button.
        assertEquals("پاسخ به رضا", tab.findViewById<TextInputLayout>(R.id.textInputReview).hint.toString())
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.buttonNeverMind).visibility)
        tab.findViewById<TextView>(R.id.editTextReview).text = "من هم منتظرم"
        tab.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the sent toast") { lastToast() == app.getString(R.string.your_review_seccessfuly_sended) }
        // Once the answer is sent the answer state ends, and the never-mind button is hidden
        // again.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.buttonNeverMind).visibility)
        val rows = commentRows(byId(main, 101))
        // Two seeded rows plus the answer, which comes last and carries a reply prefix before its
        // author.
        assertEquals(3, rows.size)
        assertEquals("در پاسخ به رضا | علی رضایی | من هم منتظرم | پاسخ", rows[2])
    }

    @Test
    fun anAnswerBegunOnAnotherProductLeavesThisProductsCommentAComment() {
        val main = launchMain()
        login(main)
        // 102's comments load first, so its tab exists before an answer is begun on 101; sending
        // from 102's tab must then post a plain comment, with no reply prefix.
        val other = byId(main, 102)
        commentRows(other)
        answerReza(main)
        val tab = fragment<Comments>(other).requireView()
        tab.findViewById<TextView>(R.id.editTextReview).text = "خوب است"
        tab.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the sent toast") { lastToast() == app.getString(R.string.your_review_seccessfuly_sended) }
        assertTrue(commentRows(byId(main, 102)).contains("علی رضایی | خوب است | پاسخ"))
    }

    @Test
    fun theSubjectsAndCommentsTabsRetryAfterAFailedLoadIntoTheirLists() {
        val main = launchMain()
        login(main)
        buy(101)
        val p = byId(main, 101)
        // Waits for the no-connection layout, then clears failAll before tapping retry; in the
        // other order the retry would meet the same failing server.
        fun failThenRetry(tab: View) {
            val error = tab.findViewById<View>(R.id.error_no_connection)
            waitFor("the error") { error.visibility == View.VISIBLE }
            StubServer.failAll = false
            error.findViewById<View>(R.id.tryAgain).performClick()
        }
        // Set before the subjects tab is selected, so its first load is the one that fails.
        StubServer.failAll = true
        val subjects = fragment<ProductArticles>(p, 1).requireView()
        failThenRetry(subjects)
        val chapters = subjects.findViewById<ExpandableListView>(R.id.expandableListView)
        waitFor("the chapters") { chapters.expandableListAdapter != null }
        assertEquals(View.VISIBLE, chapters.visibility)
        assertEquals(View.GONE, subjects.findViewById<View>(R.id.error_no_connection).visibility)

        // Set again because failThenRetry cleared it; the comments tab is selected only after
        // this.
        StubServer.failAll = true
        val comments = fragment<Comments>(p, 2).requireView()
        failThenRetry(comments)
        commentRows(p)
        // After the recovered load the comment form shows as well as the list.
        assertEquals(View.VISIBLE, comments.findViewById<View>(R.id.textInputReview).visibility)
        assertEquals(View.VISIBLE, comments.findViewById<View>(R.id.buttonSend).visibility)
    }

    @Test
    fun ratingAndBookmarkNeedLoginAGuestGetsTheToast() {
        val main = launchMain()
        val p = byId(main, 101)
        // Setting the rating from code still fires the bar's change listener, so it acts as a
        // guest's rating.
        p.binding.ratingBar.rating = 2f
        assertEquals(app.getString(R.string.you_are_not_login_yet), lastToast())
        // Cleared so the bookmark check cannot pass on the rating's toast.
        ShadowToast.reset()
        p.binding.imageButtonBookmark.performClick()
        assertEquals(app.getString(R.string.you_are_not_login_yet), lastToast())
    }

    @Test
    fun aRatingIsSentAndTheRatingShownChanges() {
        val main = launchMain()
        login(main)
        val p = byId(main, 101)
        // The success message is awaited before reopening, so the new page reads the ratings with
        // this one included.
        p.binding.ratingBar.rating = 1f
        waitShows(p, app.getString(R.string.your_rating_was_successfull))
        val again = byId(main, 101)
        // 5, 4 and 1 average 3.33
        assertEquals(3f, again.binding.ratingBar.rating)
        assertEquals("(3 رأی)", again.binding.textViewRatingCount.text.toString())
    }

    @Test
    fun aBookmarkIsAddedAndARepeatShowsTheServersMessage() {
        val main = launchMain()
        login(main)
        val p = byId(main, 103)
        // The first tap is expected to add the bookmark; the second repeats the request, and the
        // server's own refusal text is shown as the toast while the bookmark card stays visible.
        p.binding.imageButtonBookmark.performClick()
        waitShows(p, app.getString(R.string.product_added_to_bookmark))
        p.binding.imageButtonBookmark.performClick()
        waitFor("the repeat's toast") { lastToast() == "این محصول قبلا نشان شده است" }
        assertEquals(View.VISIBLE, p.binding.cardViewBookmark.visibility)
    }

    @Test
    fun withoutAccessTheButtonAddsToTheCartThenGoesToItAndOutOfStockIsDisabled() {
        val main = launchMain()
        val p = fromSearch("دوره جامع کاتلین", main = main)
        // Without login or purchase the button adds to the cart; afterwards its label turns to
        // go-to-cart and the counter reads 1.
        p.binding.fabAddToShoppingCart.performClick()
        waitShows(p, app.getString(R.string.product_added_to_shopping_card_successfuly))
        assertEquals(app.getString(R.string.go_to_cart), p.binding.fabAddToShoppingCart.text.toString())
        assertEquals("1", p.binding.textViewShoppingCartCounter.text.toString())
        p.binding.fabAddToShoppingCart.performClick()
        // The second tap starts the cart instead of adding again; the intent is read from the
        // shadow, not launched.
        assertEquals(ShoppingCartActivity::class.java.name, shadowOf(p).nextStartedActivity.component?.className)

        // 105 is out of stock, so page()'s wait ends through its disabled branch.
        val out = byId(main, 105)
        assertEquals(app.getString(R.string.out_of_stock), out.binding.fabAddToShoppingCart.text.toString())
        assertFalse(out.binding.fabAddToShoppingCart.isEnabled)
    }

    @Test
    fun aFileDemoPlaysInTheDemoSheetAndAPageDemoOpensACustomTab() {
        val main = launchMain()
        val p = byId(main, 101)
        // Product 101's demo is a file: it plays in a bottom sheet tagged Product_Demo, whose
        // player holds the media URL.
        p.binding.fabDmo.performClick()
        waitFor("the demo sheet") { p.supportFragmentManager.findFragmentByTag("Product_Demo") != null }
        val sheet = p.supportFragmentManager.findFragmentByTag("Product_Demo") as BottomSheetProductDemoFragment
        val player = sheet.requireView().findViewById<PlayerView>(R.id.video_view).player!!
        assertEquals(baseUrl + "media/demo-kotlin.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())

        // Product 106's demo is a page: the tap starts a view intent with the customtabs session
        // extra, which CustomTabsIntent puts on each intent it builds.
        val page = byId(main, 106)
        page.binding.fabDmo.performClick()
        val tab = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(baseUrl + "demo-javascript", tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
    }

    @Test
    fun shareSendsTheNameAndLinkThroughAChooser() {
        val main = launchMain()
        val p = byId(main, 102)
        p.binding.imageButtonShare.performClick()
        val chooser = shadowOf(p).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated from API 33, hence the
        // suppression; the chooser carries the send intent in EXTRA_INTENT.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("کتاب صوتی عادت های اتمی \n ${baseUrl}product/free-audiobook/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Android Q and later (the SDK here): a file opens in a Custom Tab; before Q it would go to PRDownloader. */
    @Test
    fun aBuyerGetsDownloadWhichOpensTheFilesSheetThatOpensAndCopiesEachLink() {
        val main = launchMain()
        login(main)
        // Bought over HTTP first, so the main button opens downloads instead of the cart; the
        // search uses one word of the title, while the full title picks the row.
        buy(102)
        val p = fromSearch("کتاب صوتی عادت های اتمی", "عادت", main)
        waitFor("the download button") { p.binding.fabAddToShoppingCart.text.toString() == app.getString(R.string.download) }
        p.binding.fabAddToShoppingCart.performClick()
        waitFor("the download sheet") { p.supportFragmentManager.findFragmentByTag("Product_Download")?.view != null }
        val sheet = p.supportFragmentManager.findFragmentByTag("Product_Download") as BottomSheetDownloadFragment
        val files = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("فایل صوتی کامل"), rows(files))
        val url = baseUrl + "media/files/atomic-habits.wav"
        // Tapping download starts a view intent for the file URL, read from the shadow; the copy
        // button then puts the same URL on the clipboard and shows a toast.
        row(files, "فایل صوتی کامل", R.id.fabDownload)
        assertEquals(url, shadowOf(p).nextStartedActivity.dataString)
        row(files, "فایل صوتی کامل", R.id.fabCopyDownloadLink)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.download_link_has_been_copy), lastToast())
    }
}
