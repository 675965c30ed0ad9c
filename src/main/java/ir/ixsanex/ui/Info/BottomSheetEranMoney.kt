/*
 * Shows a bottom sheet whose one interactive element is a text link that opens a page under
 * AppConfigs.BASE_URL. The view binding is inflated in onCreateView, and initView runs right after
 * it, so the click listener is attached before the root view is returned. When tapped, the link
 * builds a Custom Tabs intent and starts it from the fragment. If no installed app can handle it,
 * a toast with the invalid-link string is shown instead.
 */
package ir.ixsanex.ui.Info

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetEarnMoneyBinding
import ir.ixsanex.helpers.ToastUtils

class BottomSheetEranMoney: BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetEarnMoneyBinding
    private var mContext: Context? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned root to its own
        // window.
        binding = BottomSheetEarnMoneyBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.textViewMoreInformationAboutMarketing.setOnClickListener {
            openChromeCustomTab("${AppConfigs.BASE_URL}%d9%82%d9%88%d8%a7%d9%86%db%8c%d9%86-%d8%a8%d8%b1%d8%a7%db%8c-%d9%81%d8%b1%d9%88%d8%b4%d9%86%d8%af%d9%87/")

        }
    }

    private fun openChromeCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val intent = builder.build()
        // The URL goes into the wrapped Intent's data, and that Intent is started with the
        // fragment's startActivity instead of launchUrl.
        intent.intent.data = Uri.parse(url)
        try {
            startActivity(intent.intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here; any other exception from
            // startActivity propagates.
            ToastUtils.showToast(requireContext(), getString(R.string.this_link_is_invalid), true, false)
        }
    }

}
