/*
 * Loads the current user's download list through MyDownloadsViewModel and switches the sheet
 * between progress, list, empty and retry views as the view model's status LiveData changes.
 * onCreateView inflates the binding, tints controls with a stored accent color, starts the request
 * with the saved user id and subscribes to status. Any status other than LOADING hides the
 * progress bar; DONE then builds the adapter or shows the empty layout, while error statuses show
 * a toast and a retry layout. The fragment also serves the adapter as CallForPermission: below
 * Android 10 it checks or requests storage write permission and keeps the outcome in
 * IS_PERMISSION_ALLOWED, which onRequestPermissionsResult updates later.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.CallForPermission
import ir.ixsanex.adapter.MyDownloadsAdapter
import ir.ixsanex.databinding.BottomSheetMyDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import ir.ixsanex.network.enums_status.NetworkStatus

class BottomSheetMyDownloadsFragment : BottomSheetDialogFragment(), CallForPermission {

    /**
     * Assigned in onCreateView; every view helper reads it, so none of them may run before
     * inflation.
     */
    private lateinit var binding: BottomSheetMyDownloadsBinding
    /**
     * Set in onAttach and used for Prefs reads, toasts, the adapter and the settings dialog.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: MyDownloadsAdapter
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so both places must
     * use the same value.
     */
    private val MY_STORAGE_PERMISSION_CODE = 300
    /**
     * Holds the last known permission outcome. callPermission returns it right after
     * checkPermission, so when a request dialog has just opened it still holds the earlier value
     * (false the first time) until the result callback sets it.
     */
    private var IS_PERMISSION_ALLOWED = false

    /**
     * Created on first use with this fragment as the ViewModelStoreOwner, so repeated accesses
     * return the same instance and its status LiveData.
     */
    private val viewModel: MyDownloadsViewModel by lazy {
        ViewModelProvider(this).get(MyDownloadsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Expand the sheet and stretch it to the window height
        dialog?.setOnShowListener { d ->
            val sheetInternal: View = (d as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(sheetInternal)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Read inside the show listener, after layout has been measured; with no activity or
            // window the height falls back to 0.
            val height: Int? = activity?.window?.decorView?.measuredHeight
            val layoutParams = sheetInternal.layoutParams
            layoutParams.height = height ?: 0
            sheetInternal.layoutParams = layoutParams
        }

        // Must come before applyColors, which tints views held by the binding.
        binding = BottomSheetMyDownloadsBinding.inflate(inflater, container, false)
        applyColors()

        // The request starts before the observer is attached, but LiveData hands its latest value
        // to a new active observer, so an early status is not lost.
        viewModel.getDownloads(Prefs.getInteger(mContext, "USER_ID"))
        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // Uses the fragment itself as lifecycle owner, so callbacks arrive only while the fragment
        // is at least started.
        viewModel.status.observe(this, Observer { status: NetworkStatus? ->

            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }

            when (status) {
                NetworkStatus.DONE -> {
                    // A null or empty result shows the empty layout. For example, [] shows the
                    // empty state, while a three-item list builds the adapter.
                    if (viewModel.resultBody.value.isNullOrEmpty()) {
                        listIsEmpty(true)
                    } else {
                        setupRecyclerView()
                    }
                }

                // ERROR shows a generic toast before the retry layout, whereas INTERNET_ERROR
                // below shows only the retry layout.
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> showNoConnectionError()
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }

                else -> {
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // Reached only from the DONE branch after the null-or-empty check, so the cast sees a
        // non-empty list. Passing this lets the adapter's rows call callPermission.
        adapter = MyDownloadsAdapter(mContext, viewModel.resultBody.value as List<DownloadsModelItem>, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The listener is replaced on each error. Retry hides every other layout through
        // showProgressBar(true), then sends the same request again.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getDownloads(Prefs.getInteger(mContext, "USER_ID"))
        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the other
            // helpers.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(isEmpty: Boolean) {

        // The true branch hides the list and progress and shows the empty layout; false does the
        // reverse.
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor accepts strings such as #RRGGBB and throws for anything it cannot
        // parse, so the stored value must be in that form.
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        binding.progressbar.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor(color)))
    }

    override fun callPermission(): Boolean {
        var result = true
        // From Android 10 (Q) onward this reports permission as granted without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return result
        } else {
            checkPermission()
            return IS_PERMISSION_ALLOWED
        }
    }

    private fun checkPermission() {
        // Before Android 6 (M) permissions are granted at install time, so the flag is set
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
                PackageManager.PERMISSION_DENIED -> {
                    // Requesting through the fragment sends the answer to this fragment's
                    // onRequestPermissionsResult; the flag is left unchanged until then.
                    requestPermissions( // حالت انجام نشد: درخواست این مجوز
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_STORAGE_PERMISSION_CODE
                    )
                }

                PackageManager.PERMISSION_GRANTED -> IS_PERMISSION_ALLOWED =
                    true
            }
        } else {
            IS_PERMISSION_ALLOWED = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results for other request codes are ignored apart from the super call.
        if (requestCode == MY_STORAGE_PERMISSION_CODE) {
            // An empty grantResults, as when the request is cancelled, is handled as a denial.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                IS_PERMISSION_ALLOWED = true
            } else {
                if (activity == null) return
                // True means the user declined but may be asked again, so only a toast is shown.
                // False after a denial means the system will not show the prompt again, so the
                // dialog sends the user to app settings instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(
                        mContext,
                        "دسترسی به حافظه برای دانلود لازم است",
                        true, true
                    )
                } else {

                    val alertDialog1 = AlertDialog.Builder(mContext)

                    // Setting Dialog Title
                    alertDialog1.setTitle(getString(R.string.change_permmision_in_app_settings_title))

                    // Setting Dialog Message
                    alertDialog1.setMessage(getString(R.string.change_permmision_in_app_settings))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.never_mind),
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                                // Declining the settings dialog keeps the flag false, so
                                // callPermission keeps reporting no access.
                                IS_PERMISSION_ALLOWED = false
                            })
                        .setPositiveButton(
                            getString(R.string.settings),
                            DialogInterface.OnClickListener { dialog, which ->
                                val intent =
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // The package URI opens this app's own details screen in system
                                // settings.
                                val uri: Uri = Uri.fromParts(
                                    "package",
                                    mContext.packageName, null
                                )
                                intent.data = uri
                                // The flag is not changed here; the next callPermission reads the
                                // live state again through checkPermission.
                                startActivityForResult(intent, 1000)
                            })

                    val alert: AlertDialog = alertDialog1.create()
                    alert.show()
                }
            }
        }
    }

}
