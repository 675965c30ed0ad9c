/*
 * Exercises the blog part of the app in Robolectric against StubServer: the category tab, child
 * categories, article lists, article pages with their comments, and the error and empty layouts.
 * The private helpers build on each other. blog opens the category pager's second page, search
 * submits a query there and returns the result list, and article opens one result's
 * PostDetailsActivity. Tests read rows through the AppTest helpers, and several seed or inspect
 * Store while holding a lock on it.
 */
package ir.ixsanex.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.post_category_child.PostCategoryChildActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity
import ir.ixsanex.ui.post_details.PostDetailsActivity
import ir.ixsanex.ui.post_details.fragments.PostComment
import ir.ixsanex.ui.post_details.fragments.PostDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import stubserver.StubServer

class BlogTest : AppTest() {

    /** The category tab keeps its view in a static field for the life of the process. */
    private fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (cls.isInstance(it)) cls.cast(it) else find(it.childFragmentManager, cls) }

    /** Opens the category tab's second tab, the blog categories, and waits for its rows. */
    private fun blog(main: MainActivity): PostCategoryFragment {
        // Item 1 of newsViewpager is the blog categories page. ViewPager2 creates page fragments
        // only when they are needed, so the test polls for it.
        tab(main, R.id.navigation_category)
        main.findViewById<ViewPager2>(R.id.newsViewpager).currentItem = 1
        var blog: PostCategoryFragment? = null
        // find walks fragments depth-first through child fragment managers, because the blog page
        // sits inside another fragment. The lambda stores the match in blog and passes once that
        // fragment has a view.
        waitFor("the blog tab") { blog = find(main.supportFragmentManager, PostCategoryFragment::class.java); blog?.view != null }
        return blog!!
    }

    /** Searches the blog tab for [query] and returns the article list it opens, once loaded. */
    private fun search(main: MainActivity, query: String): PostCategoryResultActivity {
        val blog = blog(main).requireView()
        waitFor("the blog categories") { rows(list(blog)).isNotEmpty() }
        // With submit set to true, the query reaches the submit listener, which starts
        // PostCategoryResultActivity from the main activity.
        blog.findViewById<SearchView>(R.id.search_View).setQuery(query, true)
        val result = follow(main, PostCategoryResultActivity::class.java)
        // A hidden progress bar marks the end of the first load, whether or not it found rows.
        waitFor("the articles") { result.findViewById<View>(R.id.progressbar).visibility != View.VISIBLE }
        return result
    }

    /** Opens the article titled [title] from a search for [query]. */
    private fun article(main: MainActivity, query: String, title: String): PostDetailsActivity {
        val result = search(main, query)
        row(list(result), title).performClick()
        val page = follow(result, PostDetailsActivity::class.java)
        // FragmentStateAdapter tags its pages f plus the item id, so f1 is the comments page and
        // f0 the details page. Waiting for f1 means both can then be looked up by tag.
        waitFor("the article") { page.supportFragmentManager.findFragmentByTag("f1") != null }
        return page
    }

    private fun comments(page: PostDetailsActivity) = page.supportFragmentManager.findFragmentByTag("f1") as PostComment

    @Test
    fun blogCategoriesOpenALeafsArticlesAParentsChildrenAndTheSearchItsMatches() {
        val main = launchMain()
        val categories = list(blog(main).requireView())
        // The site has two top categories. The first row must name the news category with its
        // count of two articles.
        waitFor("the blog categories") { rows(categories).size == 2 }
        assertTrue(rows(categories)[0], rows(categories)[0].contains("اخبار") && rows(categories)[0].contains("2 مقاله"))
        assertTrue(rows(categories)[1].contains("آموزش"))

        // Clicking a leaf category's card opens its article list. The parent's fab_go opens a list
        // of its two child categories instead.
        row(categories, "اخبار", R.id.card_view_categories)
        val news = follow(main, PostCategoryResultActivity::class.java)
        waitFor("the news") { rows(list(news)).size == 2 }
        assertTrue(shows(news, "اخبار"))
        assertTrue(rows(list(news))[0].contains("تخفیف های نوروزی"))
        assertTrue(rows(list(news))[1].contains("راه اندازی نسخه جدید اپلیکیشن"))

        row(categories, "آموزش", R.id.fab_go)
        val children = follow(main, PostCategoryChildActivity::class.java)
        assertEquals(2, rows(list(children)).size)

        // A search for Kotlin must match exactly one article.
        val found = search(main, "کاتلین")
        waitFor("the matches") { rows(list(found)).isNotEmpty() }
        assertEquals(1, rows(list(found)).size)
        assertTrue(rows(list(found))[0].contains("شروع کار با کاتلین"))
    }

    @Test
    fun subCategoriesFilterOpenTheirArticlesAndShowAllListsTheWholeParent() {
        val main = launchMain()
        val categories = list(blog(main).requireView())
        waitFor("the blog categories") { rows(categories).size == 2 }
        row(categories, "آموزش", R.id.card_view_categories)
        val children = follow(main, PostCategoryChildActivity::class.java)
        assertTrue(shows(children, "آموزش") && shows(children, "مقالات آموزشی"))
        assertTrue(rows(list(children))[0].contains("اندروید") && rows(list(children))[1].contains("طراحی"))

        // With submit set to false, the partial word only filters the loaded children, and only
        // the design child is left.
        children.findViewById<SearchView>(R.id.search_View).setQuery("طرا", false)
        waitFor("the filter") { rows(list(children)).size == 1 }
        row(list(children), "طراحی", R.id.card_view_categories)
        val design = follow(children, PostCategoryResultActivity::class.java)
        waitFor("the design articles") { rows(list(design)).isNotEmpty() }
        assertEquals(1, rows(list(design)).size)
        assertTrue(rows(list(design))[0].contains("ده نکته برای طراحی لوگو"))

        // Show-all opens the parent's whole list: four articles, including the one listed under
        // the design child.
        children.findViewById<View>(R.id.fabShowAll).performClick()
        val all = follow(children, PostCategoryResultActivity::class.java)
        assertTrue(shows(all, "آموزش"))
        waitFor("the whole category") { rows(list(all)).size == 4 }
        for (title in listOf("تجربه من از یادگیری برنامه نویسی", "معماری MVVM در اندروید", "ده نکته برای طراحی لوگو", "شروع کار با کاتلین"))
            assertTrue(title, rows(list(all)).any { it.contains(title) })
    }

    @Test
    fun anArticleListPagesOnScrollEachTimeItOpensAndARowOpensItsArticle() {
        // Adds 25 news posts with ids 900 to 924 and numbered titles, all in category 20, while
        // holding the Store lock. The format %02d gives two-digit days, so i = 0 yields 01.
        synchronized(Store) {
            repeat(25) { i ->
                Store.posts.add(linkedMapOf("id" to 900 + i, "title" to "خبر شماره ${i + 1}", "author" to 1, "categories" to mutableListOf(20),
                    "date" to "2024-01-%02dT10:00:00".format(i + 1), "views" to 1, "image" to "", "content" to "<p>خبر</p>"))
            }
        }
        val main = launchMain()
        val categories = list(blog(main).requireView())
        waitFor("the blog categories") { rows(categories).size == 2 }
        // Runs twice to check that a reopened list starts over and pages again. The list is
        // finished each round, so that the next follow finds the new one.
        repeat(2) {
            row(categories, "اخبار", R.id.card_view_categories)
            val news = follow(main, PostCategoryResultActivity::class.java)
            // binding the last rows, as scrolling to them does, loads the second page
            waitFor("the second page") { rows(list(news)).size == 27 }
            // The two original news articles plus the 25 added ones give 27 rows, and the last
            // row, index 26, must carry the title text of post 1.
            assertTrue(rows(list(news))[26].contains("خبر شماره 1"))
            row(list(news), "خبر شماره 1").performClick()
            val page = follow(news, PostDetailsActivity::class.java)
            waitFor("the article") { shows(page, "خبر شماره 1") }
            news.finish()
        }
    }

    @Test
    fun anArticleShowsItsDataBodyAndSimilarArticlesAndOpensLinksTheSiteAndShare() {
        val main = launchMain()
        val page = article(main, "کاتلین", "شروع کار با کاتلین")
        val details = page.supportFragmentManager.findFragmentByTag("f0") as PostDetails
        val view = details.requireView()
        assertTrue(shows(page, "شروع کار با کاتلین") && shows(page, "1205 بازدید") && shows(page, "مریم احمدی"))
        assertFalse(view.findViewById<TextView>(R.id.fabTimeAgo).text.isNullOrBlank())
        val body = view.findViewById<WebView>(R.id.textViewDescription)
        // The body WebView is filled through loadDataWithBaseURL, and the shadow keeps the data
        // passed last.
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("کاتلین زبان رسمی اندروید"))

        val link = AppTest.baseUrl + "product/kotlin-course/"
        // The WebViewClient takes over a link to a page of the site: it returns true and starts an
        // ACTION_VIEW intent for that link.
        assertTrue(body.webViewClient.shouldOverrideUrlLoading(body, request(link)))
        shadowOf(page).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(link, it.dataString) }

        val similar = view.findViewById<RecyclerView>(R.id.recycler_view_similar_post)
        waitFor("the similar articles") { rows(similar).isNotEmpty() }
        assertTrue(rows(similar).any { it.contains("معماری MVVM در اندروید") })
        row(similar, "معماری MVVM در اندروید").performClick()
        val other = follow(page, PostDetailsActivity::class.java)
        // Either the similar article's body or its title counts as loaded.
        waitFor("the similar article") { shows(other, "ViewModel") || shows(other, "معماری MVVM در اندروید") }

        page.findViewById<View>(R.id.fabGoToWebsite).performClick()
        // Go-to-website opens the article's ?p=202 link. Share puts an ACTION_SEND into a chooser
        // with the text title, space, newline, space, then that link.
        shadowOf(page).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(AppTest.baseUrl + "?p=202", it.dataString) }
        page.findViewById<View>(R.id.imageButtonShare).performClick()
        val share = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION") val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("شروع کار با کاتلین \n " + AppTest.baseUrl + "?p=202", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aGuestReadsTheThreadCommentsWithNameAndEmailAndAnswersAComment() {
        val main = launchMain()
        var page = article(main, "کاتلین", "شروع کار با کاتلین")
        var form = comments(page).requireView()
        waitFor("the comments") { rows(list(form)).size == 2 }
        assertTrue(rows(list(form))[0].contains("سارا") && rows(list(form))[1].contains("خواهش می کنم."))

        // the first tap only asks for a name and an email
        form.findViewById<TextView>(R.id.editTextReview).text = "مطلب خوبی بود"
        form.findViewById<View>(R.id.buttonSend).performClick()
        // Both fields appear and nothing is sent: after the wait, no toast has been shown.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.textInputFullName).visibility)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.textInputEmail).visibility)
        waitFor("nothing") { true }
        assertEquals(null, lastToast())

        form.findViewById<TextView>(R.id.editTextFullName).text = "مهمان"
        form.findViewById<TextView>(R.id.editTextEmail).text = "guest@mail.test"
        form.findViewById<View>(R.id.buttonSend).performClick()
        // With name and email filled, the send succeeds and the review box is emptied.
        waitFor("the comment") { lastToast() == page.getString(R.string.your_review_seccessfuly_sended) }
        assertEquals("", form.findViewById<TextView>(R.id.editTextReview).text.toString())

        // Answer on a comment's row puts that author into the review hint, so the next send goes
        // out as a reply.
        row(list(form), "سارا", R.id.buttonAnswer)
        assertEquals("پاسخ به سارا", form.findViewById<TextInputLayout>(R.id.textInputReview).hint)
        form.findViewById<TextView>(R.id.editTextReview).text = "موافقم"
        form.findViewById<View>(R.id.buttonSend).performClick()
        // The reply is confirmed in Store, not on screen.
        waitFor("the answer") { synchronized(Store) { Store.comments.any { it["comment"] == "موافقم" } } }

        page.finish()
        // Reopened, the thread holds the two original comments plus the guest comment and the
        // reply, which shows its in-reply label.
        page = article(main, "کاتلین", "شروع کار با کاتلین")
        form = comments(page).requireView()
        waitFor("the comments") { rows(list(form)).size == 4 }
        val shown = rows(list(form))
        assertTrue(shown.toString(), shown.any { it.contains("مهمان") && it.contains("مطلب خوبی بود") })
        assertTrue(shown.toString(), shown.any { it.contains("در پاسخ به سارا") && it.contains("موافقم") })
    }

    @Test
    fun aLoggedInReaderCommentsWithTextAloneUnderTheirName() {
        val main = launchMain()
        login(main)
        // Loading the profile fills EMAIL in Prefs. The comment is expected to carry that address
        // and user id 7, so the test waits for it first.
        waitFor("the profile") { Prefs.getString(main, "EMAIL") != "" }
        val page = article(main, "کاتلین", "شروع کار با کاتلین")
        val form = comments(page).requireView()
        waitFor("the comments") { rows(list(form)).size == 2 }
        form.findViewById<TextView>(R.id.editTextReview).text = "سوال دارم"
        form.findViewById<View>(R.id.buttonSend).performClick()
        // A logged-in reader is not asked for an email, and the field stays gone after sending.
        assertEquals(View.GONE, form.findViewById<View>(R.id.textInputEmail).visibility)
        waitFor("the comment") { lastToast() == page.getString(R.string.your_review_seccessfuly_sended) }
        val sent = synchronized(Store) { Store.comments.last() }
        assertEquals("سوال دارم", sent["comment"])
        assertEquals("demo@ixsanex.test", sent["email"])
        assertEquals(7L, (sent["user"] as Number).toLong())
    }

    @Test
    fun serverErrorsAndEmptyResultsShowTheirLayoutsAndRetryRecovers() {
        val main = launchMain()
        // With failAll set, StubServer fails its requests and the blog tab shows its no-connection
        // layout. Clearing the flag and tapping try-again loads the two categories.
        StubServer.failAll = true
        val blog = blog(main).requireView()
        val retry = blog.findViewById<View>(R.id.error_no_connection)
        waitFor("the blog error") { retry.visibility == View.VISIBLE }
        StubServer.failAll = false
        retry.findViewById<View>(R.id.tryAgain).performClick()
        waitFor("the blog categories") { rows(list(blog)).size == 2 }

        StubServer.failAll = true
        row(list(blog), "اخبار", R.id.card_view_categories)
        val news = follow(main, PostCategoryResultActivity::class.java)
        waitFor("the list error") { news.findViewById<View>(R.id.error_no_connection).visibility == View.VISIBLE }
        // The failed article list also shows a snackbar with the server-error text.
        waitFor("the snackbar") { shows(news, news.getString(R.string.server_error_500)) }
        StubServer.failAll = false
        news.findViewById<View>(R.id.error_no_connection).findViewById<View>(R.id.tryAgain).performClick()
        waitFor("the news") { rows(list(news)).size == 2 }

        val none = search(main, "هیچ چیز")
        // A query with no matches shows the empty-result layout.
        waitFor("the empty layout") { none.findViewById<View>(R.id.error_empty_result).visibility == View.VISIBLE }

        // a comment the server refuses (a bad email) is reported and not kept
        val page = article(main, "کاتلین", "شروع کار با کاتلین")
        val form = comments(page).requireView()
        waitFor("the comments") { rows(list(form)).size == 2 }
        // This first tap only reveals the name and email fields. They are then filled, with an
        // email that has no domain.
        form.findViewById<View>(R.id.buttonSend).performClick()
        form.findViewById<TextView>(R.id.editTextFullName).text = "مهمان"
        form.findViewById<TextView>(R.id.editTextEmail).text = "guest"
        form.findViewById<TextView>(R.id.editTextReview).text = "سلام"
        form.findViewById<View>(R.id.buttonSend).performClick()
        // The server answers the bad email with a 400 message on screen, and Store gains no such
        // comment.
        waitFor("the refusal") { shows(page, page.getString(R.string.request_error_400)) }
        assertFalse(synchronized(Store) { Store.comments.any { it["comment"] == "سلام" } })
    }
}
