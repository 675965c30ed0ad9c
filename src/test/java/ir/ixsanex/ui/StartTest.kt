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
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(splash.isFinishing)
        val main = follow(splash, MainActivity::class.java)
        assertEquals(R.id.navigation_home, MainActivity.mlmBottomNavigation.selectedItemId)
        // the rows are the server's categories, each filled with the server's products of it
        waitFor("the product rows") { rows(main, R.id.recycler_view_first).size > 1 }
        val shown = listOf(R.id.recycler_view_first, R.id.recycler_view_second, R.id.recycler_view_theerd, R.id.recycler_view_four)
            .flatMap { rows(main, it) }.joinToString("\n")
        for (text in listOf("گرافیک", "آموزش فتوشاپ", "پکیج آیکون های فلت", "کتاب صوتی عادت های اتمی", "قالب فروشگاهی وردپرس")) assertTrue(text, shown.contains(text))
        waitFor("the latest posts") { rows(main, R.id.recycler_view_posts).any { it.contains("ده نکته برای طراحی لوگو") } }
    }

    @Test
    fun aServerErrorAtStartShowsTryAgainWhichRetriesAndGoesOn() {
        StubServer.failAll = true
        val splash = start(SplashActivity::class.java).get()
        val tryAgain = splash.findViewById<View>(R.id.button)
        waitFor("the try-again button") { tryAgain.visibility == View.VISIBLE }
        assertEquals(null, shadowOf(splash).peekNextStartedActivity())

        StubServer.failAll = false
        tryAgain.performClick()
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        follow(splash, MainActivity::class.java)
    }
}
