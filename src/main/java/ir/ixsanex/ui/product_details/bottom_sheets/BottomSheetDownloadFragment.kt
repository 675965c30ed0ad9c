/*
 * Shows a product's name and its downloadable files in a bottom sheet. Storage permission is
 * decided through the CallForPermission callback that the downloads adapter calls. newInstance
 * packs the download list and the name into arguments, and onCreate unpacks them before
 * onCreateView builds the header and the list. Below API 29 a call to callPermission checks or
 * requests WRITE_EXTERNAL_STORAGE. The answer arrives later in onRequestPermissionsResult, which
 * either sets the shared flag or guides the user with a toast or a settings dialog.
 */
package ir.ixsanex.ui.product_details.bottom_sheets

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.CallForPermission
import ir.ixsanex.adapter.ProductDownloadsAdapter
import ir.ixsanex.databinding.BottomSheetProductDownloadsBinding
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.Download

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class BottomSheetDownloadFragment : BottomSheetDialogFragment(), CallForPermission {

    /**
     * Set in onAttach, and used later for the adapter, the permission checks, the toast and the
     * dialog.
     */
    private lateinit var mContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Shared between callPermission and the permission result. A request is asynchronous, so the
     * call that triggers it still returns false, and only a later call sees true after the grant.
     */
    private var IS_PERMISSION_ALLOWED = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if arguments exist without the list. Use newInstance so that both the
            // list and the name are present before onCreateView reads them.
            downloads = it.getParcelableArrayList<Download>(ARG_PARAM1)!!
            productName = it.getString(ARG_PARAM2, "")
        }
    }


    /**
     * Matched in onRequestPermissionsResult to pick out this fragment's storage request.
     */
    private val MY_STORAGE_PERMISSION_CODE = 300

    companion object {
        @JvmStatic
        fun newInstance(
            param1: ArrayList<Download>,
            productName: String
        ) =
            BottomSheetDownloadFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, productName)
                }
            }
    }

    private lateinit var binding: BottomSheetProductDownloadsBinding
    private lateinit var adapter: ProductDownloadsAdapter
    private lateinit var productName: String
    private var downloads = ArrayList<Download>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetProductDownloadsBinding.inflate(inflater, container, false)
        binding.textViewProductName.text = productName
        setupRecyclerView()
        return binding.root
    }

    private fun setupRecyclerView() {
        // The fragment passes itself as the CallForPermission, so the adapter asks it before each
        // download.
        adapter = ProductDownloadsAdapter(mContext, downloads, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    // Storage permission is only requested below API 29
    override fun callPermission(): Boolean {
        // From API 29 on this returns true without checking any permission.
        if (Build.VERSION.SDK_INT < 29) {
            checkPermission()
            return IS_PERMISSION_ALLOWED
        }
        return true
    }

    private fun checkPermission() {

        // Below API 23 permissions are granted at install, so the flag is set straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The fragment's own requestPermissions sends the result back to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_STORAGE_PERMISSION_CODE
                )
            } else {
                IS_PERMISSION_ALLOWED = true
            }
        } else {
            IS_PERMISSION_ALLOWED = true
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_STORAGE_PERMISSION_CODE) {
            // An empty grantResults means the request was interrupted, and it is handled as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                IS_PERMISSION_ALLOWED = true
            } else {
                // getString and the dialog below need an attached fragment, so the method stops
                // once the activity is gone.
                if (activity == null) return
                // True after a plain denial, so a toast explains why storage is needed. False
                // after a denial means the system will no longer show the prompt, so the user is
                // sent to app settings instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(
                        mContext,
                        "دسترسی به حافظه برای دانلود لازم است",
                        true,
                        true
                    )
                } else {
                    var builder: AlertDialog.Builder? = null
                    builder = AlertDialog.Builder(mContext)
                    builder.setTitle(getString(R.string.change_permmision_in_app_settings_title))
                    builder.setMessage(getString(R.string.change_permmision_in_app_settings))
                        .setCancelable(true)
                        .setNegativeButton(
                            getString(R.string.never_mind)
                        ) { dialog, id ->
                            dialog.dismiss()
                            // Declining keeps the flag false, so the adapter's next call will
                            // request the permission again.
                            IS_PERMISSION_ALLOWED = false
                        }
                        .setPositiveButton(getString(R.string.settings)) { dialog, id ->
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // The "package" scheme with this app's package name opens this app's
                            // own details page in settings.
                            val uri: Uri = Uri.fromParts("package", mContext.packageName, null)
                            intent.data = uri
                            // The result of this settings screen is not read here. The next
                            // callPermission call runs checkSelfPermission again, which picks up
                            // any change made in settings.
                            @Suppress("DEPRECATION")
                            startActivityForResult(intent, 1000)
                        }
                    val alert = builder.create()
                    alert.show()
                }
            }
        }
    }


}
