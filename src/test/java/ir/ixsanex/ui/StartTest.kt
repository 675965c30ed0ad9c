/*
 * Drives the app's start against the stub server, each test beginning at the splash screen. The
 * first test follows the splash into Main and checks that each filled home-tab row holds exactly
 * one category's products and that the latest posts arrive. The second makes every stub request
 * fail, expects a try-again button and no navigation, then clears the failure and retries into
 * Main.
 */
package ir.ixsanex.ui

import android.view.View
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.splash_screen.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

class StartTest : AppTest() {

    @Test
    fun splashLoadsTheSiteThenMainShowsTheHomeTabFromTheServer() {
        val splash = start(SplashActivity::class.java).get()
        // The splash starts Main by itself. Peeking waits for that start without consuming it,
        // leaving it for follow.
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(splash.isFinishing)
        val main = follow(splash, MainActivity::class.java)
        assertEquals(R.id.navigation_home, MainActivity.mlmBottomNavigation.selectedItemId)
        // each row is one of the server's categories picked at start, filled with the server's products of it
        val products = mapOf(
            "کتاب صوتی" to listOf("کتاب صوتی عادت های اتمی"),
            "گرافیک" to listOf("آموزش فتوشاپ", "پکیج آیکون های فلت"),
            "قالب و افزونه" to listOf("قالب فروشگاهی وردپرس")
        )
        // Only the first row is waited on; the other rows are read afterwards, and empty ones are
        // dropped.
        waitFor("the product rows") { rows(main, R.id.recycler_view_first).size > 1 }
        val shown = listOf(R.id.recycler_view_first, R.id.recycler_view_second, R.id.recycler_view_theerd)
            .map { rows(main, it) }.filter { it.isNotEmpty() }
        assertTrue(shown.isNotEmpty())
        for (row in shown) {
            // The first text of a row must name exactly one category, or single throws. The
            // products of every category that appear in the row, taken in map order, must equal
            // that category's list. So a row headed by the graphics category shows both graphics
            // products and none from another category.
            val category = products.keys.single { row[0].contains(it) }
            assertEquals(products.getValue(category), products.values.flatten().filter { name -> row.any { it.contains(name) } })
        }
        waitFor("the latest posts") { rows(main, R.id.recycler_view_posts).any { it.contains("ده نکته برای طراحی لوگو") } }
    }

    @Test
    fun aServerErrorAtStartShowsTryAgainWhichRetriesAndGoesOn() {
        // With every stub request failing, the splash cannot load and must not navigate.
        StubServer.failAll = true
        val splash = start(SplashActivity::class.java).get()
        val tryAgain = splash.findViewById<View>(R.id.button)
        waitFor("the try-again button") { tryAgain.visibility == View.VISIBLE }
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())

        // Clearing the flag before the click lets the retry load and move on to Main.
        StubServer.failAll = false
        tryAgain.performClick()
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, MainActivity::class.java)
    }
}
