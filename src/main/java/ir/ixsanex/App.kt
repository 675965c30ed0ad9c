/*
 * Sets up process-wide libraries once, when the application starts and before any screen opens.
 * The application context goes to AppConfigs for its header methods, Paper storage and
 * PRDownloader are initialised, and Firebase is started from string resources. ViewPump with a
 * Calligraphy interceptor makes inflated text default to the bundled font.
 */
package ir.ixsanex

import android.app.Application
import com.downloader.PRDownloader
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.paperdb.Paper

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppConfigs.context = applicationContext
        Paper.init(this)
        PRDownloader.initialize(this)
        // Initialises only when no Firebase app exists yet, since initialising the default app a
        // second time throws.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(
            this, FirebaseOptions.Builder()
                .setApplicationId(getString(R.string.google_app_id))
                .setApiKey(getString(R.string.google_api_key))
                .setProjectId(getString(R.string.project_id))
                .build()
        )
        ViewPump.init(
            ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/iransans.ttf")
                        .build()
                )
            ).build()
        )
    }
}
