/*
 * Shows orders in a RecyclerView as a paged list, adding one footer row below the loaded items
 * while the next page loads or after a paging error. Paged items come from the PagedListAdapter
 * base and are diffed by order id. Whether the footer exists depends on the private state field,
 * which callers change through setState. Each order row maps its status to localized text and to
 * which action buttons show; it can open a detail bottom sheet, start payment, or cancel through a
 * ViewModel scoped to the hosting bottom sheet, whose status LiveData then drives a toast and, on
 * success, a call to refreshData.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemMyOrdersBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.CancelOrderViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetOrderDetails.BottomSheetOrderDetailsFragment
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * bottomSheetDialogFragment serves both as the ViewModel scope and as the lifecycle owner of
 * cancel observers, while fragmentManager is only used to show the order detail sheet.
 */
class OrdersPagedListAdapter(
    val context: Context,
    val bottomSheetDialogFragment: BottomSheetDialogFragment,
    val fragmentManager: FragmentManager,
    val refreshData: RefreshData
) :
    PagedListAdapter<OrdersModelItem, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Starts as LOADING, which gives no footer row; only LOADING_NEXT_PAGE and ERROR make
     * hasFooter true.
     */
    private var state = NetworkStatusPaging.LOADING

    /**
     * Created on the first cancel click and scoped to the bottom sheet, so every row shares one
     * ViewModel and one status LiveData.
     */
    private val viewModelCancelOrder: CancelOrderViewModel by lazy {
        ViewModelProvider(bottomSheetDialogFragment).get(CancelOrderViewModel::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> {
                // The accent color is read when a holder is created, not on each bind, so recycled
                // holders keep the color they were inflated with; the stored value must be a
                // string Color.parseColor accepts, such as #RRGGBB, or parseColor throws.
                val accentColor = Prefs.getString(context, "COLOR_ACCENT")
                val binding = ItemMyOrdersBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                binding.textViewStatus.setTextColor(Color.parseColor(accentColor))
                binding.textViewAmount.setTextColor(Color.parseColor(accentColor))
                return ViewHolder(binding)
            }
            VIEW_TYPE_LOADING -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_loading, parent, false)

                return FooterHolder(
                    view
                )
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // A normal position must hold a loaded item; a null placeholder would fail the !!
            // check.
            VIEW_TYPE_NORMAL -> (holder as ViewHolder).bind(getItem(position)!!)
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Parses with the device's default time zone, converts to the Persian calendar and keeps only
     * year/month/day; a string that doesn't match the pattern makes parse throw ParseException out
     * of bind.
     */
    private fun convertTime(date: String): String {
        // e.g. 2020-04-19T22:11:40
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val pd = PersianDate(sdf.parse(date))
        val pdformater1 = PersianDateFormat("Y/m/d")
        return pdformater1.format(pd)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the paged items belong to the footer: with 10 loaded orders and state
        // LOADING_NEXT_PAGE, getItemCount returns 11 and position 10 gets VIEW_TYPE_LOADING.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // Requires at least one loaded item, so an empty list in ERROR shows no footer row at all.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // The old footer presence is captured before state changes so notifyFooterChanged can
        // compare it with the new one and know whether the footer row appears, disappears or just
        // needs rebinding.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }

    inner class ViewHolder(val binding: ItemMyOrdersBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OrdersModelItem) {
            // Groups thousands and drops the fraction, so a total of 1234567 shows as 1,234,567
            // with the default locale's separator.
            val df = DecimalFormat("###,###")
            binding.textViewStatus.text = item.status
            // completed, cancelled, refunded and trash hide both cancel and pay; processing,
            // pending, on-hold and failed show both. Any other status keeps its raw text and
            // leaves the button visibility as the reused holder last set it.
            if (item.status == "completed") {
                binding.buttonCancel.visibility = View.GONE
                binding.buttonPay.visibility = View.GONE
                binding.textViewStatus.text = context.getString(R.string.completed)
            } else if (item.status == "processing") {
                binding.textViewStatus.text = context.getString(R.string.processing)
                binding.buttonCancel.visibility = View.VISIBLE
                binding.buttonPay.visibility = View.VISIBLE
            } else if (item.status == "pending" || item.status == "on-hold") {
                binding.textViewStatus.text = context.getString(R.string.pending)
                binding.buttonCancel.visibility = View.VISIBLE
                binding.buttonPay.visibility = View.VISIBLE
            } else if (item.status == "cancelled") {
                binding.buttonCancel.visibility = View.GONE
                binding.buttonPay.visibility = View.GONE
                binding.textViewStatus.text = context.getString(R.string.cancelled)
            } else if (item.status == "refunded") {
                binding.buttonCancel.visibility = View.GONE
                binding.buttonPay.visibility = View.GONE
                binding.textViewStatus.text = context.getString(R.string.refunded)
            } else if (item.status == "failed") {
                binding.textViewStatus.text = context.getString(R.string.failed)
                binding.buttonCancel.visibility = View.VISIBLE
                binding.buttonPay.visibility = View.VISIBLE
            } else if (item.status == "trash") {
                binding.buttonCancel.visibility = View.GONE
                binding.buttonPay.visibility = View.GONE
                binding.textViewStatus.text = context.getString(R.string.trash)
            }

            // The arguments fill the orders_total string with the formatted total, an empty string
            // and the number of line items, or the text "null" when lineItems is null.
            binding.textViewAmount.text =
                context.getString(
                    R.string.orders_total,
                    df.format(item.total?.toDouble()),
                    "",
                    item.lineItems?.size.toString()
                )
            binding.textViewOrderTrack.text =
                context.getString(R.string.order_track, item.number?.toInt())
            // dateCreated must be non-null here and again when the detail button is pressed.
            binding.textViewDate.text = convertTime(item.dateCreated!!)

            binding.buttonView.setOnClickListener {
                // The last argument is true when feeLines is null or empty, since a null list
                // makes isEmpty() != false evaluate to true.
                val orderDetailsFragment =
                    BottomSheetOrderDetailsFragment.newInstance(
                        item.id!!,
                        item.dateCreated!!,
                        item.status!!,
                        item.total!!,
                        (item.feeLines?.isEmpty() != false)
                    )
                orderDetailsFragment.show(
                    fragmentManager,
                    "Order_Details"
                )
            }

            binding.buttonCancel.setOnClickListener {
                // The action row is hidden before the request starts so the same order can't be
                // cancelled twice while the call is pending.
                showProgressBar(true, binding)
                viewModelCancelOrder.deleteOrder(item.id!!)
                observeRequest(binding)
            }

            binding.buttonPay.setOnClickListener {
                // The fee flag here is the opposite of the detail sheet's: it is true only when
                // feeLines is non-null and has at least one entry.
                FinalizePurchaseActivity().start(
                    context, true, item.id!!, item.orderKey.toString(),
                    (item.feeLines?.isEmpty() == false),
                    item.total!!, item.total, item.billing!!, item.shipping!!
                )
            }
        }
    }

    private fun observeRequest(
        binding: ItemMyOrdersBinding
    ) {
        // The observer lives until the next cancel replaces it, or the bottom sheet's lifecycle
        // ends; any status other than LOADING, including null, restores the action buttons.
        viewModelCancelOrder.status.removeObservers(bottomSheetDialogFragment)
        // Removing earlier observers keeps only one, tied to the binding of the row clicked most
        // recently, so only that row gets its buttons back when the result arrives.
        viewModelCancelOrder.status.observe(bottomSheetDialogFragment, Observer {
            if (it != NetworkStatus.LOADING)
                showProgressBar(false, binding)
            if (it != null)
                when (it) {
                    // Only DONE triggers refreshData, so the list reloads after a successful
                    // cancel and stays as it is after any error.
                    NetworkStatus.DONE -> {
                        ToastUtils.showToast(context, context.getString(R.string.order_canceld_seccessfuly), false, true)
                        refreshData.refreshData()
                    }
                    NetworkStatus.ERROR -> {
                        ToastUtils.showToast(context, context.getString(R.string.there_is_a_problem_please_try_agian), true, true)
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(context, context.getString(R.string.request_error_401), true, true)
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(context, context.getString(R.string.request_error_400), true, true)
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(context, context.getString(R.string.request_not_found), true, true)
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(context, context.getString(R.string.server_error_500), true, true)
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        ToastUtils.showToast(
                            context, context.getString(R.string.server_error_please_try_again),
                            true, true
                        )
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        ToastUtils.showToast(
                            context, context.getString(R.string.device_not_connected_to_internet),
                            true, true
                        )
                    }
                    else -> {
                    }
                }
        })
    }

    /**
     * Switches between the action row and the progress bar, so exactly one of the two is visible
     * after each call.
     */
    private fun showProgressBar(isShowing: Boolean, binding: ItemMyOrdersBinding) {
        if (isShowing) {
            binding.layoutActions.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.layoutActions.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    /**
     * Always used for the footer row; bind receives the adapter's state, not an order item.
     */
    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // An ERROR state keeps the footer row but hides its spinner, so only LOADING_NEXT_PAGE
            // shows progress.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility = if (item === NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * These are the only two view types; onCreateViewHolder and onBindViewHolder throw for any
         * other value.
         */
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_LOADING = 0

        var adapterDataList: List<OrdersModelItem> = ArrayList()

        /**
         * Rows count as the same order when their ids match; their content counts as unchanged
         * when the items are equal by ==, which decides whether DiffUtil rebinds the row.
         */
        val TradesDifUtils: DiffUtil.ItemCallback<OrdersModelItem> =
            object : DiffUtil.ItemCallback<OrdersModelItem>() {
                override fun areItemsTheSame(
                    oldItem: OrdersModelItem,
                    newItem: OrdersModelItem
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: OrdersModelItem,
                    newItem: OrdersModelItem
                ): Boolean {
                    return oldItem == newItem
                }
            }

    }


}
