/*
 * Hosts the forgot-password flow in an activity with a close button that finishes it. The layout
 * is inflated through view binding, and the status bar color is set before the content view. The
 * base context is wrapped with ViewPump so inflation in this activity goes through its
 * interceptors.
 */
package ir.ixsanex.ui.login_signup.forget_password

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.databinding.ActivityForgetPasswordBinding
import ir.ixsanex.ui.main.MainActivity.MainActivity

class ForgetPasswordActivity : AppCompatActivity() {

    private lateinit var binding : ActivityForgetPasswordBinding

    /* START THIS ACTIVITY */
    fun start(context: Context) {
        val starter = Intent(context, ForgetPasswordActivity::class.java)
        // NEW_TASK lets this launch from a context that is not an activity.
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)

        MainActivity().changeStatusBarColor(this)

        setContentView(binding.root)

        binding.imageButtonClose.setOnClickListener { finish() }
    }

    // Wrap the base context with ViewPump >
    override fun attachBaseContext(newBase: Context?) {
        // Wrapping has to happen here, before any view is inflated, for ViewPump to take effect.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
