package ir.ixsanex.adapter

/**
 * Called by the payment gateway adapter when the user checks a gateway.
 */
interface OnRadioButtonSelected {
    fun onRadioButtonSelected(checkedPaymentId: String, checkedPaymentTitle: String)
}
