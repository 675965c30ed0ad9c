/*
 * Shows a settings screen loaded from a preference XML resource and wires two of its entries: one
 * clears the saved search history and one logs the user out after a confirmation dialog. The
 * fragment keeps the attached context for its click listeners and the dialog. It receives a
 * callback through newInstance, which the logout path calls before finishing the hosting activity.
 * Preferences are added in onViewCreated, so the setup methods run after the entries exist and can
 * find them by key.
 */
package ir.ixsanex.ui.preference

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

class PreferenceFragment : PreferenceFragmentCompat() {

    /**
     * Set only by newInstance. The logout confirmation uses it to ask the caller to recheck login
     * state.
     */
    private lateinit var mReturnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addPreferencesFromResource(R.xml.preference)

        // Both setup calls must follow addPreferencesFromResource, since each looks up its entry
        // by key and forces it non-null.
        setupClearSearchHistory(mContext)
        setupLogout(mContext)
        listView.layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    /**
     * set search history list to empty list
     */
    private fun setupClearSearchHistory(context: Context) {
        val preferenceClear = findPreference<Preference>("PREFERENCE_CLEAR_HISTORY")!!
        preferenceClear.setOnPreferenceClickListener {
            Prefs.putListString(context, "HISTORY_LIST", ArrayList())
            ToastUtils.showToast(context, context.getString(R.string.search_history_cleared), false, true)
            // Returning false leaves the click unconsumed, so the preference framework still
            // handles it.
            false
        }
    }

    private fun setupLogout(context: Context) {
        val logout = findPreference<Preference>("LOG_OUT")!!
        logout.setOnPreferenceClickListener {
            // The dialog appears only when the stored login flag is true; otherwise a toast is
            // shown.
            if (Prefs.getBoolean(context, "IS_USER_LOGIN")!!)
                showDialog()
            else
                ToastUtils.showToast(context, getString(R.string.you_are_not_login_yet), true, true)
            false
        }
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage("آیا می‌خواهید از حساب خود خارج شوید؟")
        builder.setPositiveButton("بله") { _, _ ->
            Prefs.putBoolean(mContext, "IS_USER_LOGIN", false)
            Prefs.putInteger(mContext, "USER_ID", -1)
            Prefs.putString(mContext, "ACCESS_TOKEN", "")
            Paper.book().delete("SHOPPING_CARD_ITEM")
            mReturnFromLoginOrRegisterOrLogout.checkLoginAgain()
            requireActivity().finish()
        }
        builder.setNegativeButton("بی‌خیال") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
        // Button colours are applied after show(), because the dialog creates its buttons when it
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorRed))
    }

    companion object {
        fun newInstance(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout): PreferenceFragment {
            val preferenceFragment = PreferenceFragment()
            preferenceFragment.mReturnFromLoginOrRegisterOrLogout = returnFromLoginOrRegisterOrLogout
            return preferenceFragment
        }
    }
}
