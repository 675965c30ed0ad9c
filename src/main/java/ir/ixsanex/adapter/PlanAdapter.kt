/*
 * Shows subscription plans as cards with an item count, name, text, thousands-grouped price and
 * duration, and tints each card by its position. The buy button hands this adapter to
 * MembershipFragment as BuyPlanStatus, asks BuyNewPlan to buy the plan with the tapped holder, and
 * swaps the button for a spinner. buyPlanDoneLoading takes that holder back and restores the
 * button. The products button opens PlansProductsActivity with the plan's id and name.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPlanBinding
import ir.ixsanex.model.output.plans.Data
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import java.text.DecimalFormat

class PlanAdapter(
    val mContext: Context, var dataList: Data,
    buyNewPlan: BuyNewPlan
) : RecyclerView.Adapter<PlanAdapter.ViewHolder>(), BuyPlanStatus {
    /**
     * Set once in init from the constructor argument; it receives the plan id and holder on each
     * buy tap.
     */
    private val buyNewPlan: BuyNewPlan
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlanBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // plans must be non-null: a null list throws here, while the binds below use safe calls.
        return dataList.plans!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Groups digits in threes with the default locale's separator, so a price of 1500000 shows
        // as 1,500,000.
        val decimalFormat = DecimalFormat("###,###")
        // toString on a null plan or count gives the text null rather than throwing.
        holder.binding.textViewProductCount.text = dataList.plans?.get(position)?.count.toString()
        holder.binding.textViewTitle.text = dataList.plans?.get(position)?.name
        holder.binding.textViewDescription.text = dataList.plans?.get(position)?.text
        holder.binding.textViewPrice.text = decimalFormat.format(dataList.plans?.get(position)?.price)
        holder.binding.textViewDays.text =
            mContext.getString(R.string.days, dataList.plans?.get(position)?.time)
        // The recommended badge shows only for the plan whose name equals this exact string; any
        // other name hides it, which also clears a badge left on a recycled view by an earlier
        // bind.
        if (dataList.plans?.get(position)?.name == "اشتراک الماسی") {
            holder.binding.textViewRecommended.visibility = View.VISIBLE
        } else {
            holder.binding.textViewRecommended.visibility = View.GONE
        }
        // Positions 0 to 4 each get their own color on the card background, the buy button stroke
        // and text, and the count card stroke. Position 5 and beyond fall back to orange, the same
        // as position 1, so a sixth plan at position 5 looks like the second.
        if (position == 0) {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorBlue
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorBlue))
            holder.binding.buttonBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue))
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorBlue)))
        } else if (position == 1) {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorOrange
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorOrange))
            holder.binding.buttonBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorOrange))
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorOrange)))
        } else if (position == 2) {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorPurple
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPurple))
            holder.binding.buttonBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorPurple))
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorPurple)))
        } else if (position == 3) {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorRedDark
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorRedDark))
            holder.binding.buttonBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorRedDark))
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorRedDark)))
        } else if (position == 4) {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorGreenLight
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGreenLight))
            holder.binding.buttonBuy.setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.colorGreenLight
                )
            )
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorGreenLight)))
        } else {
            holder.binding.cardView1.setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorOrange
                )
            )
            holder.binding.buttonBuy.strokeColor =
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorOrange))
            holder.binding.buttonBuy.setTextColor(ContextCompat.getColor(mContext, R.color.colorOrange))
            holder.binding.cardViewProductCount.setStrokeColor(
                ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorOrange)))
        }
        holder.binding.buttonBuy.setOnClickListener {
            // Passes this adapter, as BuyPlanStatus, to a new MembershipFragment instance before
            // the purchase request is made.
            MembershipFragment().initInterfaceForBuyPlanStatus(this)
            // The holder travels with the id because buyPlanDoneLoading needs it to know which
            // row's spinner to hide; a null plan or id throws before the spinner shows.
            buyNewPlan.buyNewPlan(dataList.plans?.get(position)?.id!!, holder)
            showProgress(isShow = true, holder)
        }
        holder.binding.buttonShowProducts.setOnClickListener {
            // The id is converted to Int and the name must be non-null; start gets the adapter's
            // context to launch from.
            PlansProductsActivity()
                .start(
                    mContext,
                    dataList.plans?.get(position)?.id!!.toInt(),
                    dataList.plans?.get(position)?.name!!
                )
        }
    }

    /**
     * The spinner and the buy button are never visible together: true hides the button behind the
     * spinner, false restores it.
     */
    private fun showProgress(isShow: Boolean, holder: ViewHolder) {
        if (isShow) {
            holder.binding.progressCircular.visibility = View.VISIBLE
            holder.binding.buttonBuy.visibility = View.GONE
        } else {
            holder.binding.progressCircular.visibility = View.GONE
            holder.binding.buttonBuy.visibility = View.VISIBLE
        }
    }

    /**
     * The holder arrives as the base ViewHolder type and is cast back to this adapter's
     * ViewHolder; a holder from another adapter throws ClassCastException.
     */
    override fun buyPlanDoneLoading(holder: RecyclerView.ViewHolder) {
        showProgress(isShow = false, holder as ViewHolder)
    }

    class ViewHolder(val binding: ItemPlanBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        this.buyNewPlan = buyNewPlan
    }
}
