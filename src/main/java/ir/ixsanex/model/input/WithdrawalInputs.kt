package ir.ixsanex.model.input

/**
 * Body of wallet/withdrawal: amount and card number as digit strings, the IBAN (sheba) and the
 * card holder's name.
 */
data class WithdrawalInputs(
    val amount: String,
    val card_number: String,
    val sheba_number: String,
    val holder_name: String
)
