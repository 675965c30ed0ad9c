/*
 * Drives the category tab, the sub-category screens, the product result lists and the search tab
 * against StubServer, whose Store data some tests change before launching Main. Most tests start
 * Main with launchMain, reach the product category list through productCategories, tap rows, then
 * pass the started intent to results, which checks its extras and opens the
 * ProductCategoryResultActivity. Every result intent carries a category id or query, a title and
 * an IS_SEARCHING mode: 2 for a category's products, 1 for a text search. Store is only edited
 * inside synchronized(Store) blocks. Cart state is read back from Paper's SHOPPING_CARD_ITEM entry
 * and search history from Prefs' HISTORY_LIST.
 */
package ir.ixsanex.ui

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment
import ir.ixsanex.ui.main.fragments.SearchFragment.SuggestionProvider
import ir.ixsanex.ui.product_category_child.ProductCategoryChildActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import stubserver.Store
import stubserver.int
import stubserver.objs
import stubserver.StubServer

class CategorySearchTest : AppTest() {

    /** Taps the category named [name] in a list of categories. */
    private fun tapCategory(list: RecyclerView, name: String) = row(list, name).findViewById<View>(R.id.card_view_categories).performClick()

    /** A result list opened by [from] with the extras of [id] (category id or query), [title] and [mode], built and shown. */
    private fun results(from: Activity, id: String, title: String, mode: Int): ProductCategoryResultActivity {
        // Peeking reads the next started intent without taking it off the queue, so follow can
        // still open it afterwards.
        val next = shadowOf(from).peekNextStartedActivity()
        // Comparing one list puts all three extras into a single failure message; an absent mode
        // reads as 0, which never matches 1 or 2.
        assertEquals(listOf(id, title, mode), listOf(next.getStringExtra("ID_SEARCH"), next.getStringExtra("TITLE"), next.getIntExtra("IS_SEARCHING", 0)))
        return follow(from, ProductCategoryResultActivity::class.java)
    }

    /** Lets the app run for [ms] with nothing to wait for. */
    private fun idle(ms: Long) = runCatching { waitFor("nothing", ms) { false } }

    /** The pages of the category tab's pager. */
    private fun pages(main: MainActivity) =
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }

    /** The product categories list of the category tab, once the server's categories are listed. */
    private fun productCategories(main: MainActivity): RecyclerView {
        // The list is looked up again on each poll because the page fragment and its view may not
        // exist yet; 4 is the number of top-level product categories the server lists.
        tab(main, R.id.navigation_category)
        var list: RecyclerView? = null
        waitFor("the product categories") {
            list = pages(main).firstOrNull { it is ProductCategoryFragment }?.view?.findViewById(R.id.recycler_view)
            list?.let { rows(it).size == 4 } == true
        }
        // Non-null here, since waitFor only returned once the lookup found a list with 4 rows.
        return list!!
    }

    /** Adds [n] published, in-stock products to a category of the stand-in site (its data, not its behaviour). */
    private fun addProducts(n: Int, category: Int) = synchronized(Store) {
        // Product 103 is the model for every copy; LinkedHashMap copies only the top level, so any
        // nested value other than categories stays shared with 103.
        val model = Store.product(103)!!
        // Each copy gets its own id, name and slug: for n = 38 the ids run from 500 to 537, all
        // placed in the one given category.
        repeat(n) { i -> Store.products.add(LinkedHashMap(model).apply { put("id", 500 + i); put("name", "محصول نمونه ${i + 1}"); put("slug", "sample-$i"); put("categories", mutableListOf(category)) }) }
    }

    @Test
    fun theCategoryTabShowsProductAndBlogCategoryPages() {
        val main = launchMain()
        productCategories(main)
        val tabs = main.findViewById<TabLayout>(R.id.newsTabLayout)
        // The tab titles must come from these two string resources, in this order.
        assertEquals(listOf(main.getString(R.string.product_category), main.getString(R.string.market_blog_category)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Moving the pager to page 1 must create and resume the blog category fragment.
        main.findViewById<ViewPager2>(R.id.newsViewpager).currentItem = 1
        waitFor("the blog categories page") { pages(main).any { it is PostCategoryFragment && it.isResumed } }
    }

    @Test
    fun productCategoriesListFilterAndOpenTheirChildrenOrTheirProducts() {
        val main = launchMain()
        val categories = productCategories(main)
        assertTrue(rows(categories).toString(), rows(categories).first().contains("برنامه نویسی"))
        // the search box filters by name; a name that is not there lists nothing
        val box = (categories.parent as View).findViewById<TextView>(R.id.search_View)
        // A prefix of one category's name keeps only that row.
        box.text = "گرا"
        waitFor("the filter") { rows(categories).size == 1 }
        assertTrue(rows(categories).single().contains("گرافیک"))
        box.text = "ناموجود"
        waitFor("the filter") { rows(categories).isEmpty() }
        // Clearing the box brings back all 4 categories.
        box.text = ""
        waitFor("the whole list") { rows(categories).size == 4 }

        tapCategory(categories, "گرافیک")
        // Tapping a category's card opens its products directly: category 14 in mode 2, with 2
        // seeded products.
        val graphic = results(main, "14", "گرافیک", 2)
        waitFor("the category's products") { rows(list(graphic)).size == 2 }

        // The row's fab_go button opens the category's children instead of its products; this
        // category has 2 of them.
        row(categories, "برنامه نویسی").findViewById<View>(R.id.fab_go).performClick()
        val child = follow(main, ProductCategoryChildActivity::class.java)
        assertTrue(shows(child, "دوره های برنامه نویسی"))
        assertEquals(2, rows(list(child)).size)
    }

    @Test
    fun subCategoriesFilterOpenDeeperChildrenOrTheirProductsAndShowAllOpensTheParentsProducts() {
        // Walks Store's category tree to category 15, a child of top-level 10, and gives it child
        // 17; this happens before launch, so the app loads the deeper tree.
        synchronized(Store) {   // a third level under "وب"
            objs(Store.productCats.first { int(it["id"]) == 10 }["childs"]).first { int(it["id"]) == 15 }["childs"] =
                mutableListOf(mutableMapOf("id" to 17, "name" to "فرانت اند", "slug" to "frontend", "description" to ""))
        }
        val main = launchMain()
        tapCategory(productCategories(main), "برنامه نویسی")
        val child = follow(main, ProductCategoryChildActivity::class.java)
        val children = list(child)
        // Each row's first text, up to the " | " that rows joins texts with, is the category name.
        assertEquals(listOf("اندروید", "وب"), rows(children).map { it.substringBefore(" | ") })
        val box = child.findViewById<SearchView>(R.id.search_View)
        // submit false: the list must filter while the query is typed, with nothing submitted.
        box.setQuery("وب", false)
        waitFor("the filter") { rows(children).size == 1 }

        tapCategory(children, "وب")
        // Category 15 now has a child, so tapping it opens another child screen rather than its
        // products.
        val deeper = follow(child, ProductCategoryChildActivity::class.java)
        assertEquals(listOf("فرانت اند"), rows(list(deeper)).map { it.substringBefore(" | ") })
        // Show-all on a child screen lists its own category: 15, with one product.
        deeper.findViewById<View>(R.id.fabShowAll).performClick()
        val web = results(deeper, "15", "وب", 2)
        waitFor("the sub-category's products") { rows(list(web)).isNotEmpty() }
        assertTrue(rows(list(web)).single().contains("دوره طراحی وب با جاوااسکریپت"))

        // The first child screen's SearchView still works beneath the deeper screen; clearing it
        // restores both children.
        box.setQuery("", false)
        waitFor("the whole list") { rows(children).size == 2 }
        tapCategory(children, "اندروید")
        // Category 12 has no children, so tapping it opens its products directly.
        val android = results(child, "12", "اندروید", 2)
        waitFor("the leaf's products") { rows(list(android)).isNotEmpty() }

        child.findViewById<View>(R.id.fabShowAll).performClick()
        val all = results(child, "10", "برنامه نویسی", 2)
        // Show-all on the first child screen lists category 10 together with its children, 2
        // products in all.
        waitFor("the products of the category and its children") { rows(list(all)).size == 2 }
    }

    @Test
    fun productResultsComeInPagesOf15UntilTheServersListEnds() {
        // a short list first: it must not end the next one
        val main = launchMain()
        tapCategory(productCategories(main), "گرافیک")
        // A list of 2 rows, which ends after its first page.
        val short = results(main, "14", "گرافیک", 2)
        waitFor("the short list") { rows(list(short)).size == 2 }

        // 38 new products plus the 2 seeded ones give category 14 a total of 40.
        addProducts(38, 14)
        tapCategory(productCategories(main), "گرافیک")
        val result = results(main, "14", "گرافیک", 2)
        @Suppress("UNCHECKED_CAST") val adapter = list(result).adapter as PagedListAdapter<ProductModel, *>
        // Counts the items of the adapter's current PagedList; 0 until the first one is submitted.
        fun loaded() = adapter.currentList?.size ?: 0
        // the rows on screen ask for a page beyond them: two pages of 15
        waitFor("two pages") { loaded() == 30 }
        // After half a second still exactly 30: nothing asks for a third page until the end of the
        // list is reached.
        idle(500)
        assertEquals(30, loaded())
        // a short list opened meanwhile does not end this one
        tapCategory(productCategories(main), "قالب و افزونه")
        val other = results(main, "16", "قالب و افزونه", 2)
        waitFor("the other short list") { rows(list(other)).isNotEmpty() }
        // reaching the end loads the last page, and no more
        rows(list(result))
        // 40 = 2 × 15 + 10: the third page holds only 10 rows, fewer than 15, which ends the list.
        waitFor("the last page") { loaded() == 40 }
        rows(list(result))
        idle(500)
        // Still 40 after waiting: no fourth page is requested once a short page has ended the
        // list.
        assertEquals(40, loaded())
    }

    @Test
    fun aResultOpensItsProductAddsToTheCartAndHidesAddWhenOutOfStock() {
        val main = launchMain()
        tapCategory(productCategories(main), "قالب و افزونه")
        val themes = results(main, "16", "قالب و افزونه", 2)
        waitFor("the products") { rows(list(themes)).isNotEmpty() }
        // Category 16's product is out of stock, so its add button is not shown.
        assertNotEquals(View.VISIBLE, item(list(themes), 0).findViewById<View>(R.id.fabAddToShoppingCart).visibility)

        tapCategory(productCategories(main), "گرافیک")
        val graphic = results(main, "14", "گرافیک", 2)
        waitFor("the products") { rows(list(graphic)).size == 2 }
        // The second tap finds the product already in the cart and shows the "one more" message
        // instead of a new entry.
        repeat(2) { row(list(graphic), "پکیج آیکون های فلت").findViewById<View>(R.id.fabAddToShoppingCart).performClick() }
        assertEquals(main.getString(R.string.one_more_of_this_product_added_to_sart), lastToast())
        // One entry, "id price quantity": product 104 at 45000, quantity 2.
        assertEquals(listOf("104 45000 2"), Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")!!.map { "${it.id} ${it.price} ${it.quantity}" })

        row(list(graphic), "آموزش فتوشاپ").findViewById<View>(R.id.layoutProduct).performClick()
        val detail = started(graphic)
        assertEquals(ProductDetailActivity::class.java.name, detail.component?.className)
        // The detail screen receives the whole ProductModel as a parcelable, not just its id.
        assertEquals(103, detail.getParcelableExtra<ProductModel>("PRODUCT")!!.id)
    }

    @Test
    fun aResultRowBoundAgainShowsItsNewProductAloneAndOneWithNoPictureGoesToTheCartAndOpens() {
        synchronized(Store) {
            // Each copy starts from product 105, whose category 16 it keeps, then overrides id,
            // name, slug and the given fields.
            fun add(id: Int, vararg fields: Pair<String, Any>) =
                Store.products.add(LinkedHashMap(Store.product(105)!!).apply { put("id", id); put("name", "قالب $id"); put("slug", "t$id"); putAll(fields) })
            // A draft copy still reaches the list, which is why 4 items are awaited.
            add(601, "status" to "draft")
            add(602, "sale_price" to "60000", "stock_status" to "instock")
            // 603 has no pictures at all but is in stock.
            add(603, "images" to mutableListOf<String>(), "stock_status" to "instock")
        }
        val main = launchMain()
        tapCategory(productCategories(main), "قالب و افزونه")
        val themes = results(main, "16", "قالب و افزونه", 2)
        val list = list(themes)
        @Suppress("UNCHECKED_CAST") val a = list.adapter as PagedListAdapter<ProductModel, RecyclerView.ViewHolder>
        waitFor("the products") { a.currentList?.size == 4 }
        // one row, bound to one product after another as the list reuses it when scrolled
        val holder = a.createViewHolder(list, a.getItemViewType(0))
        fun bind(id: Int): View = holder.itemView.also { a.bindViewHolder(holder, a.currentList!!.indexOfFirst { it.id == id }) }
        fun cart() = Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")!!.map { "${it.id} ${it.price} ${it.image}" }
        bind(601)
        // Bound after the draft product, the row must not keep a zero height.
        assertNotEquals(0, bind(602).layoutParams.height)
        val plain = bind(105)
        // After 602's sale price, 105 has none: the reused row must hide the sale price and drop
        // the strike-through from the regular price.
        assertEquals(listOf(View.GONE, 0), listOf(plain.v<View>(R.id.textViewSalePrice).visibility, plain.v<TextView>(R.id.textViewPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG))
        val bare = bind(603)
        assertEquals(View.VISIBLE, bare.v<View>(R.id.fabAddToShoppingCart).visibility)
        bare.v<View>(R.id.fabAddToShoppingCart).performClick()
        // "id price image": 603 keeps 105's price of 80000 and has an empty image.
        assertEquals(listOf("603 80000 "), cart())

        bare.v<View>(R.id.layoutProduct).performClick()
        val page = follow(themes, ProductDetailActivity::class.java)
        // The button's click listener is only set once the page has loaded the product.
        waitFor("the page") { page.binding.fabAddToShoppingCart.hasOnClickListeners() }
        assertTrue(shows(page, "قالب 603"))
        // Emptying the cart first means the next check sees only what the detail page adds.
        Paper.book().delete("SHOPPING_CARD_ITEM")
        page.binding.fabAddToShoppingCart.performClick()
        assertEquals(listOf("603 80000 "), cart())
    }

    @Test
    fun anEmptyResultShowsItsLayoutAndAnErrorOffersRetry() {
        val main = launchMain()
        tab(main, R.id.navigation_search)
        // submit true: the query becomes both ID_SEARCH and TITLE, in mode 1.
        main.findViewById<SearchView>(R.id.searchView).setQuery("چیزی که نیست", true)
        val none = results(main, "چیزی که نیست", "چیزی که نیست", 1)
        waitFor("the empty layout") { none.findViewById<View>(R.id.error_empty_result).visibility == View.VISIBLE }

        // While failAll is set the server answers with errors, so the next search must show the
        // no-connection layout.
        StubServer.failAll = true
        main.findViewById<View>(R.id.contentSearchValuesCount).findViewById<View>(R.id.fabVoice).performClick()
        val failed = results(main, "صوتی", "صوتی", 1)
        val error = failed.findViewById<View>(R.id.error_no_connection)
        waitFor("the error layout") { error.visibility == View.VISIBLE }
        assertTrue(shows(failed, main.getString(R.string.server_error_500)))
        StubServer.failAll = false
        // Retry after the server is back must load products and hide the error layout.
        error.findViewById<View>(R.id.tryAgain).performClick()
        waitFor("the products") { rows(list(failed)).isNotEmpty() }
        assertTrue(rows(list(failed)).joinToString().contains("کتاب صوتی عادت های اتمی"))
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun theSearchTabKeepsQueriesInItsHistoryAndSearchesThem() {
        val main = launchMain()
        tab(main, R.id.navigation_search)
        val box = main.findViewById<SearchView>(R.id.searchView)
        box.setQuery("فتوشاپ", true)
        val result = results(main, "فتوشاپ", "فتوشاپ", 1)
        waitFor("the results") { rows(list(result)).isNotEmpty() }
        assertTrue(rows(list(result)).single().contains("آموزش فتوشاپ"))
        box.setQuery("کاتلین", true)
        follow(main, ProductCategoryResultActivity::class.java)

        // newest first, each with its date
        assertEquals(listOf("کاتلین", "فتوشاپ"), Prefs.getListString(main, "HISTORY_LIST").map { it.substringBeforeLast(":") })
        val history = main.findViewById<RecyclerView>(R.id.searchHistory)
        assertEquals(View.VISIBLE, history.visibility)
        assertEquals(2, rows(history).size)
        assertTrue(rows(history).first().startsWith("کاتلین | "))

        // a tap searches again
        item(history, 1).findViewById<View>(R.id.view_foreground).performClick()
        results(main, "فتوشاپ", "فتوشاپ", 1)

        // a swipe deletes one entry, "clear" the rest
        val helper = (0 until history.itemDecorationCount).map { history.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // Its callback is private; read by reflection so onSwiped can be called directly in place
        // of the gesture.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        history.layout(0, 0, 1000, 1000)   // the swiped row is one on screen
        // Swiping position 0, the newest entry, must delete it from Prefs at once.
        swipe.onSwiped(history.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        assertEquals(listOf("فتوشاپ"), Prefs.getListString(main, "HISTORY_LIST").map { it.substringBeforeLast(":") })
        main.findViewById<View>(R.id.clearAll).performClick()
        // Clear empties the stored history, hides the list and shows the empty view.
        assertEquals(emptyList<String>(), Prefs.getListString(main, "HISTORY_LIST"))
        assertEquals(View.GONE, history.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun theQuickSearchButtonsSearchTheirWords() {
        val main = launchMain()
        tab(main, R.id.navigation_search)
        val buttons = main.findViewById<View>(R.id.contentSearchValuesCount)
        for ((button, words) in listOf(R.id.fabVoice to listOf("صوتی", "صوتی"), R.id.fabVideo to listOf("تصویری", "تصویری"),
                R.id.fabPack to listOf("پک شده ها", "پک شده\u200cها"), R.id.fabBook to listOf("کتاب صوتی", "کتاب صوتی"))) {
            buttons.findViewById<View>(button).performClick()
            val next = started(main)
            // words + 1 appends the search mode, so the list lines up with the three extras.
            assertEquals(words + 1, listOf(next.getStringExtra("ID_SEARCH"), next.getStringExtra("TITLE"), next.getIntExtra("IS_SEARCHING", 0)))
        }
    }

    @Test
    fun aSystemSearchOpensItsResultsAndTheSuggestionProviderIsRegistered() {
        val main = launchMain()
        // the search intent reaches the running Main (singleTop), through onNewIntent
        val search = Intent(Intent.ACTION_SEARCH).setPackage(main.packageName).putExtra(SearchManager.QUERY, "فتوشاپ")
        // Main must be the only activity in the package that resolves ACTION_SEARCH.
        assertEquals(MainActivity::class.java.name, main.packageManager.queryIntentActivities(search, 0).single().activityInfo.name)
        // Delivers the intent to the Main already running instead of starting another one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, search)
        val result = results(main, "فتوشاپ", "فتوشاپ", 1)
        waitFor("the results") { rows(list(result)).isNotEmpty() }

        // The provider registered under SuggestionProvider.AU must be that class.
        val provider = main.packageManager.resolveContentProvider(SuggestionProvider.AU, 0)!!
        assertEquals(SuggestionProvider::class.java.name, provider.name)
        // Main's android.app.searchable meta-data names the searchable XML resource.
        val meta = main.packageManager.getActivityInfo(main.componentName, PackageManager.GET_META_DATA).metaData
        val xml = main.resources.getXml(meta.getInt("android.app.searchable"))
        // Skips the document start and anything before the root element.
        while (xml.next() != XmlPullParser.START_TAG) continue
        assertEquals("searchable", xml.name)
        // The searchable config points its suggestions at the same authority, linking the search
        // UI to the provider.
        assertEquals(SuggestionProvider.AU, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority"))
    }
}
