package ir.ixsanex.model.input.create_order

/**
 * An order meta entry, e.g. "_mlm_charge" = "1" for a wallet charge.
 */
data class MetaData(
    val key: String,
    val value: String
)
