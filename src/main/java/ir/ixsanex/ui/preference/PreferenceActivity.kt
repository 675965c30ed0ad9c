/*
 * Shows the settings screen: a toolbar with a close button above a PreferenceFragment placed in
 * the container. The login-change listener handed to that fragment is kept in the companion.
 * initInterface must therefore run before the activity is created for the fragment to receive it,
 * and the one value is shared by every instance.
 */
package ir.ixsanex.ui.preference

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityPreferenceBinding
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

class PreferenceActivity : AppCompatActivity() {
    companion object {
        // Tells nobody until initInterface sets it, as when the screen is restored in a new
        // process; the profile screen then reads the login again as it resumes.
        private var mReturnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout = object : ReturnFromLoginOrRegisterOrLogout {
            override fun checkLoginAgain() {}
        }
    }

    /**
     * Starts this activity from the given one in a new task with a scene transition. It is an
     * instance method, so the caller needs a PreferenceActivity object to call it.
     */
    fun start(activity: Activity) {
        val intent = Intent(activity, PreferenceActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
    }

    private lateinit var binding: ActivityPreferenceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Transitions(this@PreferenceActivity)
        binding = ActivityPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this@PreferenceActivity)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace puts a fresh fragment in the container each time onCreate runs, including after
        // recreation. It passes whatever listener the companion holds at that moment.
        fragmentTransaction.replace(R.id.container, PreferenceFragment.newInstance(mReturnFromLoginOrRegisterOrLogout)).commit()
        initToolbar()
    }

    private fun initToolbar() {
        val textViewActvie: TextView = binding.toolbarClose.textViewActvie
        textViewActvie.text = getString(R.string.settings)
        // The close button goes through onBackPressed, so closing behaves the same as the system
        // back key.
        binding.toolbarClose.imageButtonClose.setOnClickListener {
            onBackPressed()
        }
    }

    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout){
        mReturnFromLoginOrRegisterOrLogout = returnFromLoginOrRegisterOrLogout
    }

    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
