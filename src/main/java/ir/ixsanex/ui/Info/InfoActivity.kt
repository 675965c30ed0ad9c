/*
 * Shows an info screen of cards: one opens BottomSheetEranMoney over this activity, and the others
 * open pages under AppConfigs.BASE_URL as Custom Tabs. If no app can handle a link, a toast is
 * shown instead. onCreate inflates the binding, sets the content view and applies the status bar
 * color, then wires the toolbar and cards. The binding must be set before initToolbar and initView
 * read it. attachBaseContext wraps the base context with ViewPump, so inflation of this screen's
 * views passes through its interceptors.
 */
package ir.ixsanex.ui.Info

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityInfoBinding
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.ui.main.MainActivity.MainActivity

class InfoActivity : AppCompatActivity() {
    lateinit var binding: ActivityInfoBinding

    /**
     * Builds an explicit intent for this activity; FLAG_ACTIVITY_NEW_TASK lets the start succeed
     * even when the given context is not an activity.
     */
    fun start(context: Context) {
        val intent = Intent(context, InfoActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        val textViewActive = binding.toolbarClose.textViewActvie
        textViewActive.text = getString(R.string.info)
        binding.toolbarClose.imageButtonClose.setOnClickListener {
            // The close button behaves like the system back action, which by default finishes this
            // activity.
            onBackPressed()
        }
    }

    private fun initView() {
        binding.cardViewEarnMoney.setOnClickListener {
            // A new sheet is created on each tap; its tag is still null before it is added, so it
            // is shown without a tag.
            val editFragment = BottomSheetEranMoney()
            editFragment.show(supportFragmentManager, editFragment.tag)
        }

        binding.cardViewAboutUs.setOnClickListener {
          openChromeCustomTab("${AppConfigs.BASE_URL}%d8%af%d8%b1%d8%a8%d8%a7%d8%b1%d9%87-%d9%85%d8%a7/")
        }
        binding.cardViewAds.setOnClickListener {
            openChromeCustomTab("${AppConfigs.BASE_URL}%d8%aa%d8%a8%d9%84%db%8c%d8%ba%d8%a7%d8%aa/")
        }
        binding.cardViewPrivacyPolicy.setOnClickListener {
            openChromeCustomTab("${AppConfigs.BASE_URL}terms-and-conditions/")
        }
        binding.cardViewContactUs.setOnClickListener {
            openChromeCustomTab("${AppConfigs.BASE_URL}contact/")
        }
    }

    private fun showAlertDialog(layout: Int) {

        val view = layoutInflater.inflate(layout, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
            .setNegativeButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()

            }
            .show()
        builder.create()

    }

    private fun openChromeCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val intent = builder.build()
        intent.intent.data = Uri.parse(url)
        try {
            // launchUrl sets the same URL as data again and starts the intent from this activity,
            // so the assignment above has no extra effect.
            intent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            val toastText = getString(R.string.this_link_is_invalid)
            // Reached only when no installed app can handle the intent; the page is then not
            // opened.
            ToastUtils.showToast(this, toastText, true, false)
        }

    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping has to happen here, before onCreate, so that the layout inflated by
        // setContentView goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!));
    }
}
