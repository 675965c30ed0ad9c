/*
 * Lists the subscription plans held in one Data object as rows, each with a title, description,
 * price, duration and a buy button tinted with the accent color read from Prefs. Rows are reused,
 * so each bind either marks the active plan (badge shown, buy button disabled) or restores the
 * layout defaults that ViewHolder captured at creation. A buy click passes the plan id and the
 * row's holder to BuyNewPlan and replaces the button with a spinner. Because the adapter is also a
 * BuyPlanStatus, calling buyPlanDoneLoading with that same holder brings the button back.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemSpecialSubscriptionsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.plans_list.Data
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import java.text.DecimalFormat

/**
 * dataList.plans must stay non-null while the adapter is attached, because getItemCount
 * dereferences it with !!.
 */
class PlanInProfileAdapter(
    val mContext: Context,
    var dataList: Data,
    private val buyNewPlan: BuyNewPlan
) : RecyclerView.Adapter<PlanInProfileAdapter.ViewHolder>(), BuyPlanStatus {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val binding = ItemSpecialSubscriptionsBinding.inflate(layoutInflater, parent, false)

        // The stored value goes straight into Color.parseColor, so it must be a color string such
        // as #FF4081; parseColor throws IllegalArgumentException on an empty or malformed value.
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")

        // init color object of Accent theme-------------------------------
        binding.buttonBuy.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        //------------------------------------------------------------------

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.plans!!.size
    }


    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val formatter = DecimalFormat("###,###") // groups digits by thousands (like 100,000)


        // The active flag is forced with !!, so a plan whose active value is null throws here.
        if (dataList.plans?.get(position)?.active!!) {
            holder.binding.textViewActive.visibility = View.VISIBLE
            holder.binding.buttonBuy.text = mContext.getString(R.string.this_plane_is_avtive_for_you)
            holder.binding.buttonBuy.isEnabled = false
        } else {
            // Both branches set all three properties because a recycled holder may still show the
            // active state of the plan it was last bound to.
            holder.binding.textViewActive.visibility = holder.defaultActiveVisibility
            holder.binding.buttonBuy.text = holder.defaultBuyText
            holder.binding.buttonBuy.isEnabled = true
        }

        holder.binding.textViewTitle.text = dataList.plans?.get(position)?.name
        holder.binding.textViewDescription.text = dataList.plans?.get(position)?.text
        // The price has the entity-encoded suffix replaced with a single space before the result
        // fills the product_price format argument.
        holder.binding.textViewPrice.text = mContext.getString(
            R.string.product_price,
            dataList.plans?.get(position)?.price?.replace(
                "&nbsp;&#x062A;&#x0648;&#x0645;&#x0627;&#x0646;",
                " ",
                false
            )     // remove TOMAN from price
        )

        holder.binding.textViewDays.text =
            mContext.getString(R.string.days, dataList.plans?.get(position)?.time)

        holder.binding.buttonBuy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bottomSheetMembership = BottomSheetMembership()
                bottomSheetMembership.initInterfaceForBuyPlanStatus(this@PlanInProfileAdapter)

                // The holder is passed along so the later buyPlanDoneLoading call can hide the
                // spinner on this same row; position is the value captured when this row was
                // bound.
                buyNewPlan.buyNewPlan(dataList.plans?.get(position)?.id!!, holder)
                showProgress(true, holder)
            }
        })


        // click  show products button------------------------------------------------------------------------------
        holder.binding.buttonShowProducts.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the products screen for this plan, and both its id and name are required
                // to be non-null.
                PlansProductsActivity().start(
                    mContext, dataList.plans?.get(position)?.id!!,
                    dataList.plans?.get(position)?.name!!
                )

            }
        })
        //------------------------------------------------------------------------------------------------------------
    }

    // show loading--------------------------------------------
    private fun showProgress(isShow: Boolean, holder: ViewHolder) {
        // While loading, the buy button is GONE rather than only disabled, so it cannot be tapped
        // again until showProgress(false, holder) runs.
        if (isShow) {
            holder.binding.progressCircular.visibility = View.VISIBLE
            holder.binding.buttonBuy.visibility = View.GONE
        } else {
            holder.binding.progressCircular.visibility = View.GONE
            holder.binding.buttonBuy.visibility = View.VISIBLE
        }
    }
    //---------------------------------------------------------

    override fun buyPlanDoneLoading(holder: RecyclerView.ViewHolder) {
        // The cast requires the holder to come from this adapter, which holds when it is the one
        // handed to buyNewPlan in the click listener.
        showProgress(false, holder as ViewHolder)
    }

    class ViewHolder(val binding: ItemSpecialSubscriptionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Layout defaults, restored when a row is rebound to an inactive plan.
        val defaultBuyText: CharSequence = binding.buttonBuy.text
        /**
         * Both defaults are read in the constructor, before any bind changes them, so they always
         * reflect the freshly inflated layout.
         */
        val defaultActiveVisibility: Int = binding.textViewActive.visibility
    }
}
