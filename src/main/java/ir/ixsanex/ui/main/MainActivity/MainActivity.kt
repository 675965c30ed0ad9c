/*
 * Hosts the app's main screen: a bottom navigation bar wired to a Navigation component controller,
 * a membership floating button and an edge-to-edge status bar. onCreate sets the layout. It then
 * wires navigation directly on a fresh start, or through onRestoreInstanceState after recreation,
 * so one of the two paths calls setupBottomNavigation per creation. That setup stores the bar and
 * button in companion fields and tints both from the accent color saved in Prefs under
 * "COLOR_ACCENT". Search intents delivered to the running activity are forwarded to
 * ProductCategoryResultActivity.
 */
package ir.ixsanex.ui.main.MainActivity

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.custom.MLMBottomNavigation
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity

class MainActivity : AppCompatActivity() {
    private var currentNavController: NavController? = null

    fun start(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the window background removed, only the content laid out from activity_main paints
        // the screen behind the views.
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_main)
        changeStatusBarColor(this)

        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    private fun setupBottomNavigation() {
        // Overwrites the companion field each time, so it refers to the bar of the most recently
        // set up activity; reading it before any setup throws
        // UninitializedPropertyAccessException.
        mlmBottomNavigation = findViewById(R.id.bottom_nav_view)

        // remove default tab reselected listener and set ours for prevent reselect tab
        mlmBottomNavigation.setOnNavigationItemReselectedListener(
            mOnNavigationItemReselectedListener
        )

        // Needs setContentView to have run first, since the nav host is looked up inside the
        // activity's layout.
        val navController = findNavController(R.id.nav_host_fragment)
        mlmBottomNavigation.setupWithNavController(navController)
        currentNavController = navController

        NavigationUI.setupWithNavController(mlmBottomNavigation, navController)
        mlmBottomNavigation.itemTextColor = navigationIconColor()
        mlmBottomNavigation.itemIconTintList = navigationIconColor()

        setupMembershipIcon()
    }

    /**
     * Returns false until setupBottomNavigation has stored a controller.
     */
    override fun onSupportNavigateUp(): Boolean =
        currentNavController?.navigateUp() ?: false


    /**
     * Initialized during construction, before onCreate, so it is already non-null when
     * setupBottomNavigation passes it in, even though it is declared below that method.
     */
    private val mOnNavigationItemReselectedListener =
        BottomNavigationView.OnNavigationItemReselectedListener { }


    // wrap the context with ViewPump to apply the default font to the whole activity
    override fun attachBaseContext(newBase: Context?) {
        // Throws if the framework passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    fun changeStatusBarColor(activity: Activity) {
        Prefs.getString(activity, "COLOR_ACCENT")
        val window: Window = activity.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // On API levels below 23 the status bar color is not changed here.
        if (Build.VERSION.SDK_INT >= 23) window.statusBarColor = Color.TRANSPARENT
    }

    private fun setupMembershipIcon() {
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")
        // Color.parseColor throws IllegalArgumentException unless the stored accent is a color
        // string it accepts, such as "#RRGGBB".
        fabMembership = findViewById(R.id.fabMembership)
        fabMembership.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        // Setting selectedItemId fires the selection listener installed by setupWithNavController,
        // so a tap navigates to the membership destination as if that tab were pressed.
        fabMembership.setOnClickListener {
            mlmBottomNavigation.selectedItemId = R.id.navigation_membership
        }
    }

    private fun checkUserLogin(): Boolean {
        return Prefs.getBoolean(this, "IS_USER_LOGIN")!!
    }

    private fun navigationIconColor(): ColorStateList {
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")
        // ColorStateList picks the first row whose states all match the view's state. A selected
        // tab is checked and enabled, so it matches row one and gets the accent. An unselected
        // enabled tab skips row one, matches state_enabled and gets colorGrayDark.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_pressed)
        )
        val colors = intArrayOf(
            Color.parseColor(accentColor),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark),
            ContextCompat.getColor(this, R.color.colorGrayDark)
        )
        return ColorStateList(states, colors)
    }

    // method for catch searching result and navigate it to searching fragment
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Only ACTION_SEARCH is handled and other intents are ignored after the super call;
            // the query read below throws if the intent carries no SearchManager.QUERY extra.
            if (intent.action == Intent.ACTION_SEARCH) {
                val query = intent.getStringExtra(SearchManager.QUERY)!!
                ProductCategoryResultActivity().start(
                    this,
                    query,
                    title = query,
                    isSearching = 1
                )
            }
        }
    }

    companion object {
        /**
         * Being static, these outlive this activity instance and are shared with any code that
         * reads MainActivity.mlmBottomNavigation or MainActivity.fabMembership.
         */
        lateinit var mlmBottomNavigation: MLMBottomNavigation
        lateinit var fabMembership: FloatingActionButton
    }
}
