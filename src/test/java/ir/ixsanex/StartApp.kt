package ir.ixsanex

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.splash_screen.SplashActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the app in Robolectric, its host here, against the stand-in site of stubs/server, as a launcher would
 * (the README's start command). Prints what each screen shows and saves a screenshot of it under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartApp : AppTest() {

    @Test
    fun start() {
        println("site: $baseUrl")
        val splash = start(SplashActivity::class.java).get()
        show("splash", splash)
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = follow(splash, MainActivity::class.java)
        waitFor("the home tab") { rows(main, R.id.recycler_view_posts).isNotEmpty() }
        // a moment for the images of the rows to arrive
        val until = System.currentTimeMillis() + 3000
        waitFor("images") { System.currentTimeMillis() > until }
        show("home", main)
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName})")
        texts(root).forEach { println("   $it") }
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width.coerceAtLeast(360), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height.coerceAtLeast(740), View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val file = File("target/start/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }
}
