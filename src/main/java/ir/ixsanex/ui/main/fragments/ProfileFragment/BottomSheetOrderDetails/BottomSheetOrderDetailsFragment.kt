/*
 * Shows one order's details in a bottom sheet. newInstance stores the order id, creation date,
 * status, total and a wallet-charging flag in the fragment's arguments. onCreate copies them into
 * fields, then onCreateView inflates the binding and calls setData to fill it. Because the values
 * travel in the arguments Bundle, they come back when the system recreates the fragment.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetOrderDetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetOrderDetailsBinding
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * These Bundle keys are written by newInstance and read by onCreate, so renaming one means
 * changing both sides.
 */
private const val ORDER_ID = "ORDER_ID"
private const val DATE_Created = "DATE_CREATED"
private const val STATUS = "STATUS"
private const val TOTAL = "TOTAL"
private const val IS_CHARGING_WALLET = "IS_CHARGING_WALLET"

class BottomSheetOrderDetailsFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetOrderDetailsBinding
    private var mContext: Context? = null

    private var orderId: Int = 0
    private var dateCreated: String = ""
    private var status: String = ""
    private var total: String = ""
    private var isChargingWallet: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults; if the date, status or total string is
        // missing, !! throws.
        arguments?.let {
            isChargingWallet = it.getBoolean(IS_CHARGING_WALLET)
            orderId = it.getInt(ORDER_ID)
            dateCreated = it.getString(DATE_Created)!!
            status = it.getString(STATUS)!!
            total = it.getString(TOTAL)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomSheetOrderDetailsBinding.inflate(inflater, container, false)
        // setData reads binding, so it must run after inflate.
        setData()
        return binding.root
    }

    private fun setData() {
        val format = DecimalFormat("###,###")

        var statuses = ""

        // When the flag is false, the charging-wallet row is shown and the total fills its
        // discount and payment fields; when it is true, the total fills the total-price and
        // payment fields.
        if (!isChargingWallet) {
            binding.layoutChargingWallet.visibility = View.VISIBLE
            binding.textViewDiscountName.text = getString(R.string.charging_wallet)
            binding.textViewTotalDiscount.text = getString(R.string.product_price,
                format.format(total.toDouble()))
            binding.textViewPayment.text = getString(R.string.product_price,
                format.format(total.toDouble()))
        } else {
            binding.textViewTotalPrice.text = getString(R.string.product_price,
                format.format(total.toDouble()))
            binding.textViewPayment.text = getString(R.string.product_price,
                format.format(total.toDouble()))
        }

        // "pending" and "on-hold" share one string; any unlisted status leaves statuses empty.
        when (status) {
            "completed" -> {
                statuses = getString(R.string.completed)
            }

            "processing" -> {
                statuses = getString(R.string.processing)
            }

            "pending", "on-hold" -> {
                statuses = getString(R.string.pending)
            }

            "cancelled" -> {
                statuses = getString(R.string.cancelled)
            }

            "refunded" -> {
                statuses = getString(R.string.refunded)
            }

            "failed" -> {
                statuses = getString(R.string.failed)
            }

            "trash" -> {
                statuses = getString(R.string.trash)
            }
        }

        binding.textViewStatus.text =
            getString(R.string.order_status,
                orderId.toString(),
                convertTime(dateCreated),
                statuses)
    }

    companion object {
        fun newInstance(
            orderId: Int,
            dataCompleted: String,
            status: String,
            total: String,
            isChargingWallet: Boolean,
        ): BottomSheetOrderDetailsFragment {
            val myFragment = BottomSheetOrderDetailsFragment()

            val args = Bundle()
            args.putInt(ORDER_ID, orderId)
            // The dataCompleted parameter is stored under the creation-date key and read back as
            // dateCreated.
            args.putString(DATE_Created, dataCompleted)
            args.putString(STATUS, status)
            args.putString(TOTAL, total)
            args.putBoolean(IS_CHARGING_WALLET, isChargingWallet)
            myFragment.setArguments(args)
            return myFragment
        }
    }
}

// Converts an ISO-like date string to a Persian (Jalali) date "Y/m/d".
private fun convertTime(date: String): String {
    // The input must match this pattern with no zone suffix; it is read in the device's default
    // time zone, and a mismatch makes parse throw ParseException.
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val inDate: Date = inputFormat.parse(date)
    val pdfInput = PersianDate(inDate)
    val pdfFormat = PersianDateFormat("Y/m/d")
    return pdfFormat.format(pdfInput)
}
