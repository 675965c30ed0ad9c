/*
 * Lists payment gateways as rows with a title, a description and a radio button, and keeps at most
 * one row checked. A tap records the row's position and id, reports the id and title through
 * OnRadioButtonSelected, then rebinds every row so only the tapped one shows as checked.
 */
package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.databinding.ItemPaymentGatewayBinding
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem

class PaymentGatewayAdapter(
    val mContext: Context, var dataList: List<PaymentGatewaysModelItem>,
    val onRadioButtonSelected: OnRadioButtonSelected
) :
    RecyclerView.Adapter<PaymentGatewayAdapter.ViewHolder>() {
    /**
     * -1 means no row has been chosen yet, so every radio starts unchecked.
     */
    private var lastCheckedPosition = -1
    private var checkedPaymentId: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPaymentGatewayBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewTitle.text = dataList[position].title
        holder.binding.textViewDescription.text = dataList[position].description
        holder.binding.radioPayment.isChecked = lastCheckedPosition == position

        holder.binding.radioPayment.setOnClickListener {
            lastCheckedPosition = position
            checkedPaymentId = dataList[lastCheckedPosition].id!!
            onRadioButtonSelected.onRadioButtonSelected(
                checkedPaymentId,
                dataList[lastCheckedPosition].title!!
            )
            // Rebinding all rows recomputes isChecked from lastCheckedPosition, which unchecks the
            // row that was tapped before.
            notifyDataSetChanged()
        }
    }

    /**
     * Giving each position its own view type keeps RecyclerView from reusing one row's view for
     * another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ViewHolder(val binding: ItemPaymentGatewayBinding) :
        RecyclerView.ViewHolder(binding.root)
}
